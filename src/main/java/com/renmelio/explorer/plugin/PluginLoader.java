package com.renmelio.explorer.plugin;

import android.content.Context;

import com.renmelio.pay.KsPay;
import com.renmelio.pay.PayListener;
import com.renmelio.pay.PayUtils;

/** Hands out the pay plug-in's client and utils. */
public class PluginLoader {

	private final Context context;

	public PluginLoader(Context context) {
		this.context = context;
	}

	public KsPay loadPay(PayListener listener) {
		return new KsPay(context, listener);
	}

	public PayUtils loadUtils() {
		return new PayUtils();
	}
}

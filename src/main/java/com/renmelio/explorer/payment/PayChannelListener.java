package com.renmelio.explorer.payment;

import com.renmelio.explorer.activity.ChargeActivity;
import com.renmelio.pay.PayListener;

import java.util.List;
import java.util.Map;

/** Pay channels for the charge screen: the list, or the plug-in's error text. */
public class PayChannelListener implements PayListener {
	private final ChargeActivity activity;

	public PayChannelListener(ChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetChannel(List list, String type) {
		activity.onChannelsLoaded(list);
	}

	@Override
	public void onResult(Map map) {
		if (!"100".equals(map.get("code"))) {
			activity.showError(String.valueOf(map.get("msg")));
		}
	}
}

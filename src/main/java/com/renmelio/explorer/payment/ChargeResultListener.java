package com.renmelio.explorer.payment;

import com.renmelio.explorer.activity.ChargeActivity;
import com.renmelio.pay.PayListener;

import java.util.List;
import java.util.Map;

/** Result of an alipay or card charge: code "100" is paid, anything else is not. */
public class ChargeResultListener implements PayListener {
	private final ChargeActivity activity;

	public ChargeResultListener(ChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetChannel(List list, String type) {
	}

	@Override
	public void onResult(Map map) {
		String msg = String.valueOf(map.get("msg"));
		if ("100".equals(map.get("code"))) {
			activity.onPaySuccess(msg);
		} else {
			activity.onPayFailure(msg);
		}
	}
}

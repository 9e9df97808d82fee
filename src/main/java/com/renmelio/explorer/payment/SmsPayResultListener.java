package com.renmelio.explorer.payment;

import com.renmelio.explorer.activity.SmsSendActivity;
import com.renmelio.pay.PayListener;

import java.util.List;
import java.util.Map;

/**
 * SMS payment. The first answer is to the request without sending: paid ("100") ends it, else the
 * SMS to send ("number", "content") is shown. Later answers are to the sending.
 */
public class SmsPayResultListener implements PayListener {
	private final SmsSendActivity activity;
	private boolean tipShown;

	public SmsPayResultListener(SmsSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetChannel(List list, String type) {
	}

	@Override
	public void onResult(Map map) {
		boolean ok = "100".equals(map.get("code"));
		String msg = String.valueOf(map.get("msg"));
		if (!tipShown) {
			if (ok) {
				activity.initAll();
			} else {
				tipShown = true;
				activity.showTip((String) map.get("number"), (String) map.get("content"));
			}
		} else if (ok) {
			activity.showResultSuccess(msg);
		} else {
			activity.showResultFailure(msg);
		}
	}
}

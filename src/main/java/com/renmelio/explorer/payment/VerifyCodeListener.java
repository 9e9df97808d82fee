package com.renmelio.explorer.payment;

import com.renmelio.explorer.activity.InputCodeActivity;
import com.renmelio.pay.PayListener;

import java.util.List;
import java.util.Map;

/**
 * Verify-code payment. The first answer is to the code request (webmmPay), later ones to the
 * verification (verifyCode). Code "100" is success.
 */
public class VerifyCodeListener implements PayListener {
	private final InputCodeActivity activity;
	private boolean codeSent;

	public VerifyCodeListener(InputCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetChannel(List list, String type) {
	}

	@Override
	public void onResult(Map map) {
		boolean ok = "100".equals(map.get("code"));
		String msg = String.valueOf(map.get("msg"));
		if (!codeSent) {
			codeSent = true;
			if (ok) {
				activity.onCodeSent(msg);
			} else {
				activity.showError(msg);
			}
		} else if (ok) {
			activity.initAll();
		} else {
			activity.showFailure(msg);
		}
	}
}

// Stand-in for the pay plug-in (billing). No payment is made: every payment call answers onResult with
// code "101" and "支付未完成" (unpaid), unless a test made it answer paid (code "100") with
// setAnswerPaid(true). The answer to smsPay without sending also carries the SMS to send: "number",
// the stand-in's service number, and "content", made from the fee point id and the uid. getChannel
// answers a fixed list of channels and fee points. Answers are posted to the main looper; a call
// without a listener answers the one given at construction.
package com.renmelio.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsPay {
	private static final String SMS_NUMBER = "10690000";
	private static boolean answerPaid;

	private final PayListener listener;
	private final Handler main = new Handler(Looper.getMainLooper());

	/** Test hook: true makes every payment answer paid (code "100"). */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	public KsPay(Context context, PayListener listener) {
		this.listener = listener;
	}

	public void getChannel(String appId, String phone, final String type) {
		final List channels = Arrays.asList(
				new ChannelData("1", "1001", "2", "200"),
				new ChannelData("1", "1002", "5", "500"),
				new ChannelData("1", "1003", "10", "1000"),
				new ChannelData("1", "1004", "20", "2000"),
				new ChannelData("2", "2001", "10", "1000"),
				new ChannelData("3", "3001", "30", "3000"));
		main.post(new Runnable() {
			public void run() {
				listener.onGetChannel(channels, type);
			}
		});
	}

	public void getChannel(String appId, String phone, String type, boolean refresh) {
		getChannel(appId, phone, type);
	}

	public void alipay(Activity activity, String uid, String amount, String subject, String body,
			PayListener l) {
		answer(l);
	}

	public void card(String number, String password, String uid, String channelId, PayListener l) {
		answer(l);
	}

	public void webmmPay(String id, String money, String uid, String phone, PayListener l) {
		answer(l);
	}

	public void verifyCode(String code) {
		answer(null);
	}

	public void smsPay(String id, String money, String uid, String phone, boolean send, PayListener l) {
		Map<String, String> result = new HashMap<String, String>();
		if (!send) {
			result.put("number", SMS_NUMBER);
			result.put("content", "KS" + id + "#" + uid);
		}
		answer(l, result);
	}

	private void answer(PayListener l) {
		answer(l, new HashMap<String, String>());
	}

	private void answer(PayListener l, final Map<String, String> result) {
		final PayListener target = l != null ? l : listener;
		result.put("code", answerPaid ? "100" : "101");
		result.put("msg", answerPaid ? "支付成功" : "支付未完成");
		main.post(new Runnable() {
			public void run() {
				target.onResult(result);
			}
		});
	}
}

/*
 * Validates the amount typed on the Alipay charge page. If it is a positive whole number, it
 * starts an Alipay payment for the current user, with a result listener bound to the activity.
 */
package com.renmelio.explorer.activity;

import android.text.TextUtils;
import android.view.View;

import com.renmelio.explorer.payment.ChargeResultListener;
import com.renmelio.explorer.utils.ToastUtils;

// 充值金额页面"确认充值"按钮点击事件
class AmountSubmitListener implements View.OnClickListener {
	
	final ChargeActivity activity;
	
	AmountSubmitListener(ChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String amount = activity.alipayNumInput.getText().toString().trim();
		if (TextUtils.isEmpty(amount)) {
			ToastUtils.showToast(activity, "输入金额");
		} else if (amount.contains(".")) {
			ToastUtils.showToast(activity, "金额不能有小数");
		} else {
			int result = 0;
			try {
				// Text such as "abc", or a number outside int range, throws here, shows a toast
				// and stops.
				result = Integer.valueOf(amount);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				ToastUtils.showToast(activity, "数字格式不正确");
				return;
			}
			// Zero and negatives such as "-5" parse but are still refused.
			if (result <= 0) {
				ToastUtils.showToast(activity, "数字格式不正确");
				return;
			}
			// The trimmed text, not the parsed int, is sent as the amount and in both
			// descriptions, so an input of "007" goes out as "007".
			activity.payClient.alipay(activity, activity.userManager.getUid(), amount, "看书网" + amount + "元充值", "看书网" + amount + "元充值", new ChargeResultListener(activity));
		}
	}

}

/*
 * Submits a prepaid card charge. It trims the card number and password, rejects the submit if
 * either is empty, and picks a channel id from the selected card type. It then shows the loading
 * indicator and passes everything to the payment client with a result listener bound to the
 * activity.
 */
package com.renmelio.explorer.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renmelio.explorer.payment.ChargeResultListener;
import com.renmelio.explorer.ui.CardSelector;
import com.renmelio.explorer.utils.ToastUtils;

// 卡号充值页面"提交"按钮点击事件
class CardSubmitListener implements View.OnClickListener {
	
	final ChargeActivity activity;
	
	private final CardSelector cardTypeSelector;
	private final EditText passwordInput;
	private final EditText cardNumberInput;
	
	CardSubmitListener(ChargeActivity activity, EditText cardNumber, EditText password, CardSelector selector) {
		this.activity = activity;
		this.cardNumberInput = cardNumber;
		this.passwordInput = password;
		this.cardTypeSelector = selector;
	}

	@Override
	public void onClick(View v) {
		final String cardNumber = cardNumberInput.getText().toString().trim();
		final String password = passwordInput.getText().toString().trim();

		if (TextUtils.isEmpty(cardNumber)
				|| TextUtils.isEmpty(password)) {
			ToastUtils.showToast(activity, "输入卡号和密码");
			return;
		}
		// Card type 0 maps to channel "1" and every other value to "2". The choice is stored on
		// the activity rather than kept locally.
		if (cardTypeSelector.selectedCard == 0) {
			activity.selectedChannelId = "1";
		} else {
			activity.selectedChannelId = "2";
		}
		// Loading is shown only after validation passes, so an empty field never leaves the
		// indicator up.
		activity.showLoading();
		activity.payClient.card(cardNumber, password, activity.userManager.getUid(), activity.selectedChannelId,
				new ChargeResultListener(activity));
	}

}

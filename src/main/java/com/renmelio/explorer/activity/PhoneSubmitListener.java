/*
 * Checks the phone number typed on the SMS charge page against a pattern supplied by the plugin
 * loader's utilities. If it matches, it opens the fee selection screen with the phone number and a
 * TransData holding an empty SMS channel list.
 */
package com.renmelio.explorer.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.renmelio.explorer.plugin.PluginLoader;
import com.renmelio.explorer.utils.ToastUtils;
import com.renmelio.explorer.vo.TransData;

import java.util.ArrayList;

// 短信充值页提交手机号按钮点击事件
class PhoneSubmitListener implements View.OnClickListener {
	
	final ChargeActivity activity;
	
	PhoneSubmitListener(ChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phone = activity.smsPhoneInput.getText().toString();
		String phoneFormat = new PluginLoader(activity).loadUtils().getPhoneFormat();
		// matches requires the whole string to fit the pattern, and the input is not trimmed, so
		// surrounding spaces fail unless the pattern allows them.
		if (TextUtils.isEmpty(phone) || !phone.matches(phoneFormat)) {
			ToastUtils.showToast(activity, "手机号不正确");
			return;
		}
		
		ArrayList list = new ArrayList();
		TransData data = new TransData();
		data.setSmsChannelList(list);
		Intent i = new Intent(activity, FeeSelectActivity.class);
		i.putExtra("phone", phone);
		i.putExtra("channel", data);
		activity.startActivity(i);
	}
	
}

/*
 * Buy button for the VIP page. When the activity allows buying, it checks the month count typed
 * into goldNumInput and starts openVip. Otherwise it sends the user to ChargeActivity and closes
 * this page.
 */
package com.renmelio.explorer.activity;

import android.content.Intent;
import android.view.View;

import com.renmelio.explorer.utils.ToastUtils;

class OpenVipClickListener implements View.OnClickListener {
	final OpenVipActivity activity;

	OpenVipClickListener(OpenVipActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (activity.canBuy) {
			String monthText = activity.goldNumInput.getText().toString();
			int months = 0;
			try {
				months = Integer.parseInt(monthText);
			} catch (NumberFormatException numberFormatException) {
				ToastUtils.showToast(activity, "格式不正确");
				return;
			}
			// A zero or negative count, such as "0" or "-2", goes to the must-be-positive toast
			// and sends no request.
			if (months > 0) {
				activity.showLoading();
				OpenVipActivity.openVip(activity, months);
				return;
			}
			ToastUtils.showToast(activity, "月数要大于0");
			return;
		}
		Intent intent = new Intent(activity,
				ChargeActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}

/*
 * Handler for the messages posted by QihooPayOrderTask. What 111 starts the Qihoo payment. What
 * 222 hides the loading view and shows a toast for the status in arg1: -10001 to -10003 each get
 * their own message, and any other status gets the net_error text.
 */
package com.renmelio.explorer.activity;

import android.os.Handler;
import android.os.Message;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.utils.ToastUtils;

class QihooPayHandler extends Handler {
	final QihooPayActivity activity;

	QihooPayHandler(QihooPayActivity activity) {
		super();
		this.activity = activity;
	}

	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		default:
			return;
		case 111:
			activity.startQihooPay();
			return;
		case 222:
			activity.hideLoading();
			switch (msg.arg1) {
			case -10003:
				ToastUtils.showToast(activity.context,
						"订单已经存在!");
				return;
			case -10002:
				ToastUtils.showToast(activity.context,
						"调用API出错，请重试!");
				return;
			case -10001:
				ToastUtils.showToast(activity.context,
						"请求参数不正确，请重试!");
				return;
			}
			ToastUtils.showToast(activity.context,
					R.string.net_error);
		}
	}
}

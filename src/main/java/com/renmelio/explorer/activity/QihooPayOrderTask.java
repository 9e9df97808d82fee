/*
 * Sends the order request for QihooPayActivity. A status of 0 saves the returned token and seckey
 * on the activity and posts what 111 to its handler; any other status posts what 222 with the
 * status in arg1.
 */
package com.renmelio.explorer.activity;

import android.os.Message;

import com.renmelio.explorer.utils.HttpRequester;
import com.renmelio.explorer.utils.ToastUtils;
import com.renmelio.explorer.vo.RequestVo;

import java.util.Map;

class QihooPayOrderTask implements Runnable {
	final QihooPayActivity activity;
	private final RequestVo request;
	QihooPayOrderTask(QihooPayActivity activity, RequestVo request) {
		this.activity = activity;
		this.request = request;
	}

	public void run() {
		Map resultMap = (Map) HttpRequester.request(this.request);
		// A null map means no usable reply, so the loading view is hidden and a retry toast is
		// shown without messaging the handler.
		if (resultMap != null) {
			int status = ((Integer) resultMap.get("status")).intValue();
			Message message = this.activity.handler
					.obtainMessage();
			if (status == 0) {
				message.what = 111;
				// Token and seckey are set before sendToTarget, so they are already in place when
				// the 111 message reaches startQihooPay.
				activity.token = ((String) resultMap.get("token"));
				activity.secKey = ((String) resultMap.get("seckey"));
			} else {
				message.what = 222;
				message.arg1 = status;
			}
			message.sendToTarget();
			return;
		}
		this.activity.hideLoading();
		ToastUtils.showToast(this.activity.context, "网络请求错误,请稍后重试!");
	}
}

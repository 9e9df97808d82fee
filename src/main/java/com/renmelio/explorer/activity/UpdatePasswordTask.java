/*
 * Sends a password-change request and reacts to the raw string reply. It hides the loading
 * indicator, then toasts success and closes the activity on a reply containing "0000". Any other
 * reply gets a failure toast.
 */
package com.renmelio.explorer.activity;

import com.renmelio.explorer.utils.HttpRequester;
import com.renmelio.explorer.utils.ToastUtils;
import com.renmelio.explorer.vo.RequestVo;

class UpdatePasswordTask implements Runnable {

	private final RequestVo request;
	final UpdatePasswdActivity activity;

	UpdatePasswordTask(UpdatePasswdActivity activity, RequestVo requestVo) {
		super();
		this.activity = activity;
		this.request = requestVo;
	}

	@Override
	public void run() {
		String result = (String) HttpRequester.request(request);
		activity.hideLoading();
		// A null reply counts as failure, just like a reply without "0000".
		if (result != null && result.contains("0000")) {
			ToastUtils.showToast(activity.getApplicationContext(), "密码修改成功");
			activity.finish();
		} else {
			ToastUtils.showToast(activity.getApplicationContext(), "密码修改失败,请核对后重试");
		}
	}

}

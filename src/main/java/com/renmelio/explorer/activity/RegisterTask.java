/*
 * Registration job. It sends the request, and if the reply contains sucess it shows a success
 * toast and logs in with the same username and password plus the second |-separated field of the
 * reply.
 */
package com.renmelio.explorer.activity;

import com.renmelio.explorer.utils.HttpRequester;
import com.renmelio.explorer.utils.ToastUtils;
import com.renmelio.explorer.vo.RequestVo;

class RegisterTask implements Runnable {
	private final RequestVo request;
	private final String username;
	private final String password;
	final RegestActivity activity;

	RegisterTask(RegestActivity activity,
			RequestVo request, String username,
			String password) {
		this.activity = activity;
		this.request = request;
		this.username = username;
		this.password = password;
	}

	public void run() {
		String response = (String) HttpRequester.request(this.request);
		// A null reply, or one without that marker, is reported as a taken username and hides the
		// loading view.
		if ((response == null) || (!response.contains("sucess"))) {
			this.activity.hideLoading();
			ToastUtils.showToast(activity.getApplicationContext(),
					"注册失败，用户名已存在");
			return;
		}
		ToastUtils.showToast(activity.getApplicationContext(), "注册成功");
		// For a reply such as sucess|abc, parts[1] is abc.
		String[] parts = response.split("\\|");
		this.activity.login(username, password, parts[1]);
	}
}

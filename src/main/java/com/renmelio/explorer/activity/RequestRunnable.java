/*
 * Performs one request and reports the outcome to the given handler. Message what 1 carries
 * HttpRequester.request's result as obj; what 2 with a null obj means no network was available.
 */
package com.renmelio.explorer.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.renmelio.explorer.utils.HttpRequester;
import com.renmelio.explorer.vo.RequestVo;

class RequestRunnable implements Runnable {

	final BaseActivity activity;
	private Context context;
	private RequestVo requestVo;
	private Handler handler;

	public RequestRunnable(final BaseActivity activity, Context context,
			RequestVo requestVo, Handler handler) {

		this.activity = activity;
		this.context = context;
		this.requestVo = requestVo;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = new Message();
		// The network check comes first, so no request is attempted offline. The request is sent
		// with an empty params string.
		if (HttpRequester.isNetworkAvailable(context)) {
			msg.what = 1;
			msg.obj = HttpRequester.request(requestVo, "", -1, -1);
			handler.sendMessage(msg);

		} else {

			msg.what = 2;
			msg.obj = null;
			handler.sendMessage(msg);
		}

	}
}

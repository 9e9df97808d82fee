/*
 * Turns a network result message into a callback or a toast. A what of 1 with a non-null obj goes
 * to callback.onResult with true, and a what of 1 with a null obj shows a can't-load toast. A what
 * of 2 shows a network-error toast, and any other code is ignored.
 */
package com.renmelio.explorer.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.utils.ToastUtils;
import com.renmelio.explorer.vo.RequestVo;

class CallbackHandler extends Handler {

	final BaseActivity activity;
	private Context context;
	private ResultCallback callback;
	private RequestVo request;

	public CallbackHandler(BaseActivity activity, Context context,
			ResultCallback callback, RequestVo request) {
		// The no-argument Handler constructor binds to the Looper of the thread that builds it, so
		// the callback and toasts run on that thread.
		super();
		this.activity = activity;
		this.context = context;
		this.callback = callback;
		this.request = request;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (msg.obj == null) {
				ToastUtils.showToast(context, activity.getString(R.string.cannot_loaddata));
			} else{
				callback.onResult(msg.obj, true);
			}
		} else if(msg.what == 2) {
			ToastUtils.showToast(context, activity.getString(R.string.net_error));
		}
	}
}

/*
 * Handles the message that moves past the splash screen when no splash URL was set. It starts
 * WebViewActivity if the network is available and NoNetActivity otherwise, both with the same
 * slide transition. It then finishes the splash activity so Back does not return to it.
 */
package com.renmelio.explorer.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.utils.HttpRequester;

class SplashHandler extends Handler {

	final SplashActivity activity;

	SplashHandler(SplashActivity splashActivity) {
		super();
		this.activity = splashActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Acts only when no splash URL is set and the splash is still open; otherwise this message
		// does nothing.
		if (activity.splashUrl == null && !activity.isFinishing()) {
			if (HttpRequester.isNetworkAvailable(activity.context)) {
				Intent intent = new Intent(activity.getApplicationContext(),
						WebViewActivity.class);
				activity.startActivity(intent);
				// overridePendingTransition must follow startActivity directly for the slide
				// animation to apply to this switch.
				activity.overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);
				activity.finish();
			} else {
				Intent intent = new Intent(activity.getApplicationContext(),
						NoNetActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);
				activity.finish();
			}

		}
	}
}

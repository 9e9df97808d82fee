/*
 * Dispatches WebViewActivity's messages: what 321456 shows the update dialog if one has been
 * created, what 101 runs the version check, and other codes are ignored.
 */
package com.renmelio.explorer.activity;

import android.os.Handler;
import android.os.Message;

class WebViewHandler extends Handler {

	final WebViewActivity activity;

	WebViewHandler(WebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 321456:
			if (activity.updateDialog != null)
				activity.updateDialog.show();
			break;

		case 101:
			activity.checkVersionUpdate();
			break;

		default:
			break;
		}
	}
}

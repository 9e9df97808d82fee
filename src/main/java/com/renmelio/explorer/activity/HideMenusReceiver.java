/*
 * On each broadcast it receives, closes the activity's pages panel, and also hides the exit bar
 * and the pop-up menu when each is visible.
 */
package com.renmelio.explorer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class HideMenusReceiver extends BroadcastReceiver {
	final WebViewActivity activity;

	HideMenusReceiver(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.hidePagesPanel();
		// hidePagesPanel is called unconditionally, while the other two hide methods run only for
		// a visible view.
		if (activity.exitBar.getVisibility() == View.VISIBLE)
			activity.hideExitBar();
		if (activity.popMenu.getVisibility() == View.VISIBLE)
			activity.hidePopMenu();
	}

}

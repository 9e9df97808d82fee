/*
 * On a long press over a link or linked image in a WebView, shows the activity's tips pop-up at
 * the last touch point, passing the hit test's extra string. Other hit types produce nothing.
 */
package com.renmelio.explorer.activity;

import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.View;
import android.view.View.OnCreateContextMenuListener;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;

class WebViewContextMenuListener implements OnCreateContextMenuListener {

	final WebViewActivity activity;

	WebViewContextMenuListener(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {

		HitTestResult result = ((WebView) v).getHitTestResult();

		final int type = result.getType();

		switch (type) {
		case HitTestResult.IMAGE_ANCHOR_TYPE:
		case HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
		case HitTestResult.SRC_ANCHOR_TYPE:
		case HitTestResult.ANCHOR_TYPE:

			// downX and downY come from WebViewTouchListener's last touch, so that listener has to
			// be set on the same view. y is measured up from the bottom: height 1000 and downY 300
			// give 700.
			final int x = (int) activity.downX;
			final int y = v.getHeight() - (int) activity.downY;

			final String extra = result.getExtra();

			activity.showTipsPopup(x, y, extra);

			break;
		default:
			break;
		}
	}
}

/*
 * Records each touch position on the activity for the context menu, hides the pages panel and any
 * visible pop-up menu, and returns false so the WebView still handles the touch itself.
 */
package com.renmelio.explorer.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class  WebViewTouchListener implements OnTouchListener{
	final WebViewActivity activity;
	
	WebViewTouchListener(final WebViewActivity activity) {
		this.activity = activity;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.downX = event.getX();
		activity.downY = event.getY();

		activity.hidePagesPanel();
		
		if (activity.popMenu.getVisibility() == View.VISIBLE)
			activity.hidePopMenu();

		return false;
	}

}

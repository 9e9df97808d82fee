/*
 * Closes the tab whose index is stored in the clicked view's tag. When the closed tab is the
 * current one, the display moves to a neighbouring tab; the tab list is then redrawn into the
 * container given at construction.
 */
package com.renmelio.explorer.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.LinearLayout;

class TabCloseListener implements OnClickListener {
	final WebViewActivity activity;
	private LinearLayout container;

	public TabCloseListener(final WebViewActivity activity,LinearLayout container) {
		this.activity = activity;
		this.container = container;
	}

	@Override
	public void onClick(View v) {
		// The tag must hold an Integer index into webViews.
		int position = (Integer) v.getTag();
		// The last tab is never removed. It is reloaded with the getHomeUrl() URL and the panel
		// closes.
		if (activity.webViews.size() == 1) {
			activity.webViews.get(0).loadUrl(activity.getHomeUrl());
			activity.hidePagesPanel();
		} else {
			WebView newWebView = null;
			// The neighbour is picked before removal so its index is still valid. With three tabs,
			// closing the current index 2 shows index 1, and closing the current index 0 also
			// shows index 1.
			WebView oldWebView = activity.webViews.get(position);
			if (oldWebView == activity.webView) {
				if (position < activity.webViews.size() - 1) {
					newWebView = activity.webViews.get(position + 1);
				} else
					newWebView = activity.webViews.get(position - 1);
				activity.webView = newWebView;
				activity.container.removeAllViews();
				activity.container.addView(activity.webView);
			}
			// position is an int, so this calls remove by index, not by object.
			activity.webViews.remove(position);
			WebViewActivity.renderPageListFor(activity, container);
		}

	}
}

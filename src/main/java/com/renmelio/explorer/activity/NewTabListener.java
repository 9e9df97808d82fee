/*
 * Opens a new tab. It builds a RenmelioWebView, configures it with setupWebViewFor, makes it both
 * the current view and the last entry in webViews, shows it alone in the container, loads
 * getBookInfoUrl() and hides the pages panel.
 */
package com.renmelio.explorer.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.renmelio.explorer.ui.RenmelioWebView;

class NewTabListener implements OnClickListener {

	final WebViewActivity activity;

	NewTabListener(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		RenmelioWebView tmpWebView = new RenmelioWebView(activity);
		WebViewActivity.setupWebViewFor(activity, tmpWebView);
		activity.webView = tmpWebView;
		activity.webViews.add(activity.webView);
		activity.container.removeAllViews();
		activity.container.addView(activity.webView);
		activity.webView.loadUrl(activity.getBookInfoUrl());
		activity.hidePagesPanel();
	}

}

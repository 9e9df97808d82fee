/*
 * Opens a link in a background tab. The new WebView is configured, appended to webViews and
 * loaded, but activity.webView and the container stay unchanged, so the page appears only once
 * that tab is switched to.
 */
package com.renmelio.explorer.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.renmelio.explorer.ui.RenmelioWebView;

class OpenInNewWindowListener implements OnClickListener {
	final WebViewActivity activity;
	private final String url;
	private final PopupWindow popupWindow;

	OpenInNewWindowListener(final WebViewActivity activity,
			final String url, final PopupWindow popupWindow) {
		this.activity = activity;
		this.url = url;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		WebView tmpWebView = new RenmelioWebView(activity);
		WebViewActivity.setupWebViewFor(activity, tmpWebView);
		activity.webViews.add(tmpWebView);
		tmpWebView.loadUrl(url);
		// The pop-up closes last, after the background load has been started.
		popupWindow.dismiss();
	}
}

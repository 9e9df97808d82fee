/*
 * Opens a link from the pop-up in a new foreground WebView. The view is configured, loaded with
 * the given URL, appended to webViews, made current and shown alone in the container, and then the
 * pop-up closes.
 */
package com.renmelio.explorer.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.renmelio.explorer.ui.RenmelioWebView;

class  NewWindowShowListener implements OnClickListener{

	final WebViewActivity activity;
	private final String url;
	private final PopupWindow popupWindow;
	
	NewWindowShowListener(final WebViewActivity activity, final String url, final PopupWindow popupWindow) {
		this.activity = activity;
		this.url = url;
		this.popupWindow = popupWindow;
	}


	@Override
	public void onClick(View v) {
		WebView tmpWebView = new RenmelioWebView(activity);
		WebViewActivity.setupWebViewFor(activity, tmpWebView);
		// Loading starts before the view is attached. Unlike OpenInNewWindowListener, this
		// listener switches the visible view.
		tmpWebView.loadUrl(url);
		activity.webViews.add(tmpWebView);
		activity.webView = tmpWebView;
		activity.container.removeAllViews();
		activity.container.addView(activity.webView);
		popupWindow.dismiss();
	
	}

}

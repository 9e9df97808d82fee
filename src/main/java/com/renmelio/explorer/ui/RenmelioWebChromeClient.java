package com.renmelio.explorer.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.renmelio.explorer.activity.WebViewActivity;

public class RenmelioWebChromeClient extends WebChromeClient {

	private final WebViewActivity activity;

	public RenmelioWebChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
	}
}

/*
 * Hands each WebView download to DownloadService, passing the URL and a name cut from it.
 */
package com.renmelio.explorer.activity;

import android.content.Intent;
import android.webkit.DownloadListener;

import com.renmelio.explorer.service.DownloadService;

class DownloadStartListener implements DownloadListener {
	final WebViewActivity activity;

	DownloadStartListener(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimeType, long contentLength) {

		String appName = url.substring(url.lastIndexOf("/") + 1, url.length());
		Intent intent = new Intent(activity, DownloadService.class);
		intent.putExtra("appName", appName);
		intent.putExtra("url", url);
		activity.startService(intent);
	}
}

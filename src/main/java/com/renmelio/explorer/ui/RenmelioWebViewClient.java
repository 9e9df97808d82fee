package com.renmelio.explorer.ui;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.exception.DbException;
import com.renmelio.explorer.activity.CrashApplication;
import com.renmelio.explorer.activity.WebViewActivity;
import com.renmelio.explorer.vo.History;

public class RenmelioWebViewClient extends WebViewClient {

	private final WebViewActivity activity;
	private final Context context;

	public RenmelioWebViewClient(WebViewActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (CrashApplication.dbUtils != null) {
			try {
				History history = new History();
				history.setTitle(view.getTitle());
				history.setUrl(url);
				history.setTimestamp(System.currentTimeMillis() + "");
				CrashApplication.dbUtils.saveBindingId(history);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		String action = null;
		if (view.canGoBack() && view.canGoForward()) {
			action = "com.renmelio.explorer.can.go.forward.back";
		} else if (view.canGoBack()) {
			action = "com.renmelio.explorer.can.go.back";
		} else if (view.canGoForward()) {
			action = "com.renmelio.explorer.can.go.forward";
		}
		if (action != null) {
			context.sendBroadcast(new Intent(action));
		}
		activity.onRefreshFinished();
	}
}

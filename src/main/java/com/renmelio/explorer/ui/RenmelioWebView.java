package com.renmelio.explorer.ui;

import android.content.Context;
import android.webkit.WebView;

public class RenmelioWebView extends WebView {

	public RenmelioWebView(Context context) {
		super(context);
	}
}

/*
 * Switches to the tab whose index is in the clicked view's tag. It puts that WebView alone in the
 * container, makes it current and hides the pages panel.
 */
package com.renmelio.explorer.activity;

import android.view.View;
import android.view.View.OnClickListener;

class TabSwitchListener implements OnClickListener {
	final WebViewActivity activity;

	TabSwitchListener(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		int position = (Integer) view.getTag();
		activity.container.removeAllViews();
		activity.container.addView(activity.webViews.get(position));
		activity.webView = activity.webViews.get(position);

		activity.hidePagesPanel();
	}
}

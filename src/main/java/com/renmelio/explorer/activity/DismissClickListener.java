/*
 * Click listener that closes the activity's update dialog, read from the activity at click time.
 */
package com.renmelio.explorer.activity;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final WebViewActivity activity;

	DismissClickListener(WebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.updateDialog.dismiss();
	}

}

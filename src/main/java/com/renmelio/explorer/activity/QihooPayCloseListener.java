/*
 * Click handler that closes QihooPayActivity when its view is tapped.
 */
package com.renmelio.explorer.activity;

import android.view.View;

class QihooPayCloseListener implements View.OnClickListener {
	final QihooPayActivity activity;

	QihooPayCloseListener(QihooPayActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}

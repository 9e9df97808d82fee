/*
 * Closes the given BookmarkDialog when the clicked view is tapped, without reading the dialog's
 * title, URL or target.
 */
package com.renmelio.explorer.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.renmelio.explorer.ui.BookmarkDialog;

class DialogDismissListener implements OnClickListener {

	final WebViewActivity activity;
	private final BookmarkDialog dialog;



	DialogDismissListener(final WebViewActivity activity, final BookmarkDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

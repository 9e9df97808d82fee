/*
 * Click handler that closes the CommonDialog it was built with; onClick does not read the
 * BaseActivity reference.
 */
package com.renmelio.explorer.activity;

import android.view.View;

import com.renmelio.explorer.utils.CommonDialog;

class DismissDialogListener implements View.OnClickListener {
	final BaseActivity activity;
	private final CommonDialog dialog;

	DismissDialogListener(BaseActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		this.dialog.dismiss();
	}
}

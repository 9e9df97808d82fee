/*
 * Click handler for a CommonDialog button that calls the activity's onReady, then shows the
 * optional toast, then finishes the activity if finishAfter is set.
 */
package com.renmelio.explorer.activity;

import android.view.View;

import com.renmelio.explorer.utils.CommonDialog;
import com.renmelio.explorer.utils.ToastUtils;

class DialogClickListener implements View.OnClickListener {
    final BaseActivity activity;
    private final String message;
    private final boolean finishAfter;
    private final CommonDialog dialog;

    DialogClickListener(BaseActivity activity, String message,
            boolean finishAfter, CommonDialog dialog) {
        this.activity = activity;
        this.message = message;
        this.finishAfter = finishAfter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.onReady();
        if (message != null) {
            ToastUtils.showToast(activity, message);
        }
        if (finishAfter) {
            activity.finish();
        }
        // The dialog is dismissed last, after finish() has been requested, so the dialog still
        // closes when the activity ends.
        dialog.dismiss();
    }
}

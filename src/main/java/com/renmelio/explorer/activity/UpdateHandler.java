/*
 * Handler for update-check results that holds QihooPayActivity only weakly, so a message that
 * arrives after the activity is gone is dropped. Each handled message first dismisses the progress
 * dialog. Then what 1 shows the install dialog, 3 and 2 show version toasts, and 4 shows msg.obj
 * as text when it is present.
 */
package com.renmelio.explorer.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class UpdateHandler extends Handler {
	private WeakReference activityRef;

	public UpdateHandler(QihooPayActivity activity) {
		activityRef = new WeakReference(activity);
	}

	public void handleMessage(Message msg) {
		QihooPayActivity activity = (QihooPayActivity) activityRef
				.get();
		if (activity == null)
			return;
		int code = msg.what;
		activity.dismissProgressDialog();
		if (code == 1)
			QihooPayActivity.showInstallDialog(activity, activity);
		else if (code == 3)
			Toast.makeText(activity, "下载的版本过低", Toast.LENGTH_SHORT).show();
		else if (code == 2)
			Toast.makeText(activity, "已经是最新的版本了", Toast.LENGTH_SHORT).show();
		else if ((code == 4) && (msg.obj != null))
			Toast.makeText(activity, msg.obj.toString(),
					Toast.LENGTH_SHORT).show();
	}
}

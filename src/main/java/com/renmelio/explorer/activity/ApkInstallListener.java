/*
 * Dialog click handler that hands the APK stored at AppConfig.apkSavePath to the system package
 * installer, whichever dialog button was pressed, starting it from the stored context.
 */
package com.renmelio.explorer.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.renmelio.explorer.utils.AppConfig;
import com.renmelio.explorer.utils.ShellUtils;

class ApkInstallListener implements DialogInterface.OnClickListener {
	final QihooPayActivity activity;
	private final Context context;

	ApkInstallListener(QihooPayActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	public void onClick(DialogInterface dialog,
			int which) {
		// Sets mode 644 on the saved file so that a reader outside this app can open it through
		// the file URI built below.
		ShellUtils.chmod("644", AppConfig.apkSavePath);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is needed because the stored context may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(
				Uri.parse("file://" + AppConfig.apkSavePath),
				"application/vnd.android.package-archive");
		this.context.startActivity(intent);
	}
}

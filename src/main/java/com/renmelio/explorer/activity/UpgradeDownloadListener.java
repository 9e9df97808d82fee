/*
 * Starts DownloadService for the app upgrade when clicked, passing the app id and URL from
 * activity.updateInfo and the app name resource, then closes activity.updateDialog.
 */
package com.renmelio.explorer.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.service.DownloadService;

class UpgradeDownloadListener implements OnClickListener {
	final WebViewActivity activity;

	UpgradeDownloadListener(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Toast.makeText(activity, "正在为您下载升级包", Toast.LENGTH_SHORT).show();

		final Intent intent = new Intent(activity, DownloadService.class);
		// updateInfo must be non-null here; LoadConfigTask is where this code assigns it.
		intent.putExtra("appId", activity.updateInfo.getAppid());
		intent.putExtra("appName", activity.getString(R.string.app_name));
		intent.putExtra("url", activity.updateInfo.getUrl());
		activity.startService(intent);

		activity.updateDialog.dismiss();
	}
}

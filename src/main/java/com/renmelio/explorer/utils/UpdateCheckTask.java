/*
 * Runs one update check off the main thread. It asks the server with version "0", downloads the
 * APK when the result code is "0000", verifies the saved file, and reports each outcome to the
 * updater's handler as a message code.
 */
package com.renmelio.explorer.utils;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateCheckTask implements Runnable {
	final ApkUpdater updater;
	private final String merCode;

	UpdateCheckTask(ApkUpdater updater, String merCode) {
		this.updater = updater;
		this.merCode = merCode;
	}

	@Override
	public void run() {
		JSONObject json = updater.requestUpdateInfo(merCode, "0");
		// When json is null nothing is downloaded, and control skips straight to verifying
		// whatever file is already at apkSavePath.
		if (json != null) {
			// A missing result_code leaves this empty, which falls through to the error branch
			// below.
			String result_code = "";
			String result_msg = null;
			try {
				result_code = json.getString("result_code");
				result_msg = json.getString("result_msg");
			} catch (JSONException e) {
				LogUtil.logErrorWithException("DemoApkDownload", "JSONException", e);
			}
			if (result_code.equals("0000")) {
				try {
					String newApkdlUrl = json.getString("apk_url");
					LogUtil.logDebug("DemoApkDownload", "newApkdlUrl = " + newApkdlUrl);
					if (newApkdlUrl != null) {
						updater.downloadApk(updater.context, newApkdlUrl, AppConfig.apkSavePath);
					}
				} catch (JSONException e) {
					LogUtil.logErrorWithException("DemoApkDownload", "JSONException", e);
				}
			} else if (result_code.equals("9999")) {
				updater.handler.sendEmptyMessage(2);
				return;
			} else {
				LogUtil.logError("DemoApkDownload",
						"异常错误： " + result_code + " ; " + result_msg);
				updater.handler.obtainMessage(4,
						"异常错误： " + result_code + " ; " + result_msg).sendToTarget();
				return;
			}
		}
		// 下载完成验证
		if (updater.verifyApkVersion(
				0,
				updater.context, AppConfig.apkSavePath)) {
			// Verification uses version 0, so any parsable APK at apkSavePath with a versionCode
			// above 0 sends 1, and anything else sends 3.
			updater.handler.sendEmptyMessage(1);
		} else {
			updater.handler.sendEmptyMessage(3);
		}
	}
}

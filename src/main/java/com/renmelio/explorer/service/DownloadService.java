package com.renmelio.explorer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renmelio.explorer.utils.AppConfig;
import com.renmelio.explorer.utils.ToastUtils;

import java.io.File;

/** Downloads the intent's url into AppConfig.downloadDir under the name appName. */
public class DownloadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String appName = intent.getStringExtra("appName");
		String url = intent.getStringExtra("url");
		new File(AppConfig.downloadDir).mkdirs();
		new HttpUtils().download(url, AppConfig.downloadDir + appName, false, false,
				new RequestCallBack() {
					@Override
					public void onSuccess(ResponseInfo responseInfo) {
						ToastUtils.showToast(DownloadService.this, appName + " 下载完成");
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtils.showToast(DownloadService.this, appName + " 下载失败");
					}
				});
		return START_NOT_STICKY;
	}
}

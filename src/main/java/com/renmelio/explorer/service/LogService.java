package com.renmelio.explorer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.renmelio.explorer.utils.AppConfig;

import java.io.File;

/** Keeps the log folder AppConfig.logDir while the browser runs. */
public class LogService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		new File(AppConfig.logDir).mkdirs();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

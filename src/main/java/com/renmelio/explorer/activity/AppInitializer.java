package com.renmelio.explorer.activity;

import android.content.Context;

import com.renmelio.explorer.utils.AppConfig;

import java.io.File;

/** Prepares the app's folders at start. */
public class AppInitializer {

	private static final AppInitializer instance = new AppInitializer();

	public static AppInitializer getInstance() {
		return instance;
	}

	public void init(Context context) {
		new File(AppConfig.downloadDir).mkdirs();
		new File(AppConfig.logDir).mkdirs();
	}
}

/*
 * Posted to the UI thread by LoadConfigTask when a splash image is present. It asks the activity
 * to download that image, then stores the splash link under the "splash_url" key of the activity's
 * preferences.
 */
package com.renmelio.explorer.activity;

import com.alibaba.fastjson.util.SharedPreferenceUtil;

class DownloadSplashTask implements Runnable {
	final LoadConfigTask loadConfigTask;
	private final String splashImg;
	private final String splashUrl;


	DownloadSplashTask(final LoadConfigTask loadConfigTask,String splashImg,String splashUrl) {
		this.loadConfigTask = loadConfigTask;
		this.splashImg = splashImg;
		this.splashUrl = splashUrl;
	}


	@Override
	public void run() {
		// The download call runs first and the preference write second.
		this.loadConfigTask.activity.downloadSplash(splashImg);
		SharedPreferenceUtil.SharedPreferencePutString(this.loadConfigTask.activity.prefs, "splash_url",
				splashUrl);
		
	}
	
}

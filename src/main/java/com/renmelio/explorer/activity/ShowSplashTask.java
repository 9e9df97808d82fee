package com.renmelio.explorer.activity;

import com.alibaba.fastjson.util.SharedPreferenceUtil;

/**
 * On the UI thread, fetches the splash image and saves its click target to preferences.
 */
class ShowSplashTask implements Runnable {
	final LoadConfigTask outer;
	private final String splashImg;
	private final String splashUrl;


	ShowSplashTask(final LoadConfigTask outer,String splashImg,String splashUrl) {
		this.outer = outer;
		this.splashImg = splashImg;
		this.splashUrl = splashUrl;
	}


	@Override
	public void run() {
		this.outer.activity.downloadSplash(splashImg);
		// A null splash URL is stored as is.
		SharedPreferenceUtil.SharedPreferencePutString(this.outer.activity.prefs, "splash_url",
				splashUrl);
		
	}
	
}

package com.renmelio.explorer.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppManager {

	private List activities = new ArrayList();

	private static AppManager instance = null;
	private String token;
	private String channelCode;

	private AppManager() {
	}

	/**
	 * @return the token
	 */
	public String getToken() {
		return token;
	}

	/**
	 * @param token
	 *            the token to set
	 */
	public void setToken(String token) {
		this.token = token;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void finishAll() {

		for (Iterator iterator = activities.iterator(); iterator.hasNext();) {
			((Activity) iterator.next()).finish();
		}
		activities.clear();

	}

	public static AppManager getInstance() {
		if (null == instance) {
			instance = new AppManager();
		}
		return instance;
	}
}

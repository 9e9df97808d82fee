/*
 * Lazily created singleton that holds the user's name and uid plus a list of open activities, so
 * finishAll can close them all at once.
 */
package com.renmelio.explorer.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppManager {

	private List activities = new ArrayList();

	private static AppManager instance = null;
	private String userName;
	private String uid;

	private AppManager() {
	}

	/**
	 * @return the user name
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName
	 *            the user name to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void finishAll() {

		// Activities finish in the order they were added. The list keeps strong references until
		// this runs, and clearing it afterwards lets the same manager collect a new set.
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

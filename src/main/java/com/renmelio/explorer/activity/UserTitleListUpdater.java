/*
 * Runnable posted to the UI thread by UserTitleLoadTask. It sets a new UserTitleAdapter over the
 * loaded titles on the activity's honor list view, and the adapter reaches the activity back
 * through this updater.
 */
package com.renmelio.explorer.activity;

import com.renmelio.explorer.vo.UserTitle;

import java.util.List;

class UserTitleListUpdater implements Runnable {

	final UserTitleLoadTask loadTask;
	private final List<UserTitle> titles;

	UserTitleListUpdater(UserTitleLoadTask loadTask, List<UserTitle> list) {
		super();
		this.loadTask = loadTask;
		this.titles = list;
	}

	@Override
	public void run() {
		showList(titles);
	}

	private void showList(List<UserTitle> list) {
		loadTask.activity.honorListView.setAdapter(new UserTitleAdapter(this,
				list));
	}
}

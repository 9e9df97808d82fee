/*
 * On a row click, builds the novel intro URL from the title's article id and broadcasts it under
 * the "com.renmelio.explorer.to.intro" action with an intro_url extra. It then finishes the
 * user-center activity; the broadcast goes out before finish.
 */
package com.renmelio.explorer.activity;

import android.content.Intent;
import android.view.View;

import com.renmelio.explorer.utils.AppConfig;
import com.renmelio.explorer.vo.UserTitle;

class UserTitleClickListener implements View.OnClickListener {

	final UserTitleAdapter adapter;

	private final UserTitle title;

	UserTitleClickListener(UserTitleAdapter adapter, UserTitle title) {
		super();
		this.adapter = adapter;
		this.title = title;
	}

	@Override
	public void onClick(View v) {

		String aid = title.getArticleid();

		String url = AppConfig.getNovelInfoUrl(aid);
		Intent intent = new Intent("com.renmelio.explorer.to.intro");
		intent.putExtra("intro_url", url);
		adapter.updater.loadTask.activity.context.sendBroadcast(intent);

		adapter.updater.loadTask.activity.finish();
	}
}

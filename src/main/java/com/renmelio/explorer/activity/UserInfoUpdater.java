/*
 * Copies a loaded User into the user-center screen on the UI thread. It stores the name in
 * AppManager, keeps gold and the VIP end date on the activity, and fills the text fields. The VIP
 * flag picks the label, the badge image folder, and whether the VIP button or the validity row is
 * shown.
 */
package com.renmelio.explorer.activity;

import android.view.View;

import com.renmelio.explorer.utils.AppManager;
import com.renmelio.explorer.vo.User;

class UserInfoUpdater implements Runnable {

	final UserInfoLoadTask loadTask;
	private final User user;

	UserInfoUpdater(UserInfoLoadTask loadTask, User user) {
		super();
		this.loadTask = loadTask;
		this.user = user;
	}

	@Override
	public void run() {
		AppManager.getInstance().setUserName(user.getUname());
		loadTask.activity.goldAmount = user.getGold();
		loadTask.activity.userNameText.setText(user.getUname());
		loadTask.activity.gradeNameText.setText(user.getGradename());
		// Shows the score against its maximum, e.g. "(120/500)".
		loadTask.activity.scoreText.setText("(" + user.getScore() + "/"
				+ user.getMaxvalue() + ")");
		loadTask.activity.goldText.setText(user.getGold() + "金币");
		// A vip of 0 gets the not-opened label and a badge from img/ directly. Any other value
		// hides the VIP button, shows the validity row with the end date, and loads the badge from
		// img/vip/.
		if (user.getVip() == 0) {
			loadTask.activity.vipText.setText("未开通");
			String url = "http://wap.reader.example/public/img/" + user.getVipimgsrc();
			loadTask.activity.bitmapUtils.display(loadTask.activity.vipLevelImage, url);
		} else {
			loadTask.activity.vipText.setText("已开通");
			loadTask.activity.vipButton.setVisibility(View.GONE);
			loadTask.activity.validityLayout.setVisibility(View.VISIBLE);
			loadTask.activity.dateText.setText(user.getVipendtime());
			loadTask.activity.vipDate = user.getVipendtime();
			
			String url = "http://wap.reader.example/public/img/vip/" + user.getVipimgsrc();
			loadTask.activity.bitmapUtils.display(loadTask.activity.vipLevelImage, url);
		}
		loadTask.activity.flowerText.setText(user.getFlowernum() + "朵");
	}

}

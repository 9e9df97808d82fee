/*
 * Slides the cursor view under the three VIP tabs when the pager changes page. The constructor
 * derives each tab's x position from the activity's cursorOffset and cursorWidth. onPageSelected
 * animates from the previous tab's x to the new one and then records the new index in
 * activity.selectedTab.
 */
package com.renmelio.explorer.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class OpenVipPageChangeListener implements ViewPager.OnPageChangeListener {
	final OpenVipActivity activity;
	int tabOffset1;
	int tabOffset2;

	public OpenVipPageChangeListener(OpenVipActivity activity) {
		this.activity = activity;
		// One tab step is the cursor width plus its margin on both sides; for example,
		// cursorOffset 20 and cursorWidth 100 give 140, and tabOffset2 is then 280.
		tabOffset1 = activity.cursorOffset * 2 + activity.cursorWidth;
		tabOffset2 = tabOffset1 * 2;
	}

	// 对应TranslateAnimation（起始坐标X，结束坐标X，起始坐标Y，结束坐标Y）
	public void onPageSelected(int position) {
		// Stays null when the new page equals the previous tab or either index is outside 0 to 2,
		// so no animation starts in those cases.
		Animation animation = null;
		switch (position) {
		case 0: // 表示当前在第一页面
			if (activity.selectedTab == 1) {
				// 表示上次在第二页
				animation = new TranslateAnimation(tabOffset1, 0, 0, 0);
			} else if (activity.selectedTab == 2) {
				// 表示上次在第三页
				animation = new TranslateAnimation(tabOffset2, 0, 0, 0);
			}
			break;
		case 1:
			if (activity.selectedTab == 0) {
				// 表示上次在第一页
				animation = new TranslateAnimation(activity.cursorOffset,
						tabOffset1, 0, 0);
			} else if (activity.selectedTab == 2) {
				// 表示上次在第三页
				animation = new TranslateAnimation(tabOffset2,
						tabOffset1, 0, 0);
			}
			break;
		case 2:
			if (activity.selectedTab == 0) {
				// 表示上次在第一页
				animation = new TranslateAnimation(activity.cursorOffset,
						tabOffset2, 0, 0);
			} else if (activity.selectedTab == 1) {
				// 表示上次在第二页
				animation = new TranslateAnimation(tabOffset1,
						tabOffset2, 0, 0);
			}
			break;
		}
		activity.selectedTab = position;
		if (animation != null) {
			// Fill-after keeps the cursor at its end x after the 300 ms slide, instead of letting
			// it jump back.
			animation.setFillAfter(true);
			animation.setDuration(300L);
			activity.cursorView.startAnimation(animation);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

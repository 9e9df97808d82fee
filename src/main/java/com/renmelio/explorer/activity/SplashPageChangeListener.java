/*
 * Keeps the splash activity's page index and its radio-button indicator in step with the
 * ViewPager's selected page.
 */
package com.renmelio.explorer.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

public class SplashPageChangeListener implements OnPageChangeListener {

	final SplashActivity activity;

	public SplashPageChangeListener(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int pos) {
		activity.pageIndex = pos;
		int size = activity.radioButtons.length;
		// The page index modulo the button count picks the indicator, so pages past the last
		// button wrap: with 3 buttons, page 4 checks radioButtons[1].
		activity.galleryGroup
				.check(activity.radioButtons[pos % size].getId());
	}
}

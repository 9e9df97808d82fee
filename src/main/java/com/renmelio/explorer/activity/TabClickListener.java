/*
 * Click listener that switches the user center's ViewPager to the page index fixed at
 * construction.
 */
package com.renmelio.explorer.activity;

import android.view.View;

public class TabClickListener implements View.OnClickListener {

	final UserCenterActivty activity;
	private int tabIndex = 0;

	public TabClickListener(UserCenterActivty activity, int tabIndex) {
		this.activity = activity;
		this.tabIndex = tabIndex;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(tabIndex);
	}
}

/*
 * Keeps BookmarkAndHistoryActivity's currentTab field and its checked tab button in step with the
 * ViewPager. Swiping to page 0 checks the bookmark tab, and page 1 checks the history tab.
 */
package com.renmelio.explorer.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class BookmarkPageChangeListener implements OnPageChangeListener {

	final BookmarkAndHistoryActivity activity;

	BookmarkPageChangeListener(final BookmarkAndHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Positions other than 0 and 1 leave currentTab and the tabs unchanged.
		switch (position) {
		case 0:
			activity.currentTab = 0;
			activity.bookmarkTab.setChecked(true);
			break;
		case 1:
			activity.currentTab = 1;
			activity.historyTab.setChecked(true);
			break;
		}
	}

}

package com.renmelio.explorer.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Keeps currentTab and the checked tab in step with the pager. Scroll events are ignored.
 */
class BookmarkPageChangeListener implements OnPageChangeListener {

	final BookmarkAndHistoryActivity activity;

	BookmarkPageChangeListener(final BookmarkAndHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int currentPage, float off, int offWidth) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Pages other than 0 and 1 change nothing.
		switch (arg0) {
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

/*
 * Keeps the charge screen's payment radio group and sliding cursor in step with the ViewPager.
 * When a page is selected, it checks the radio mapped to that page. It then builds a horizontal
 * translate animation from the old current page's cursor position to the new one, records the new
 * page as current and plays the animation. The cursor positions are computed once in the
 * constructor from the activity's cursor offset and width.
 */
package com.renmelio.explorer.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class PageChangeListener implements ViewPager.OnPageChangeListener {
		
		final ChargeActivity activity;
		
		
	int firstOffset;
	int secondOffset;

	PageChangeListener(ChargeActivity activity) {
		this.activity = activity;
		// For example, with cursorOffset 10 and cursorWidth 40, firstOffset is 10*2+40 = 60 and
		// secondOffset is 120; these are the cursor x positions for pages 1 and 2.
		firstOffset = activity.cursorOffset * 2 + activity.cursorWidth;
		secondOffset = firstOffset * 2;
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			// radioIdByPage maps a page index to a radio id; a position outside 0 to 2 checks
			// nothing.
			activity.paymentGroup.check(activity.radioIdByPage.get(0));
			break;
		case 1:
			activity.paymentGroup.check(activity.radioIdByPage.get(1));
			break;
		case 2:
			activity.paymentGroup.check(activity.radioIdByPage.get(2));
			break;
		}
		Animation animation = null;
		switch (position) {
		case 0:
			// The start point depends on currentPageIndex, which still holds the old page here. If
			// it already equals position, animation stays null and the cursor does not move.
			if (activity.currentPageIndex == 1) {
				animation = new TranslateAnimation(firstOffset, 0, 0, 0);
			} else if (activity.currentPageIndex == 2) {
				animation = new TranslateAnimation(secondOffset, 0, 0, 0);
			}
			break;
		case 1:
			if (activity.currentPageIndex == 0) {
				animation = new TranslateAnimation(activity.cursorOffset, firstOffset, 0, 0);
			} else if (activity.currentPageIndex == 2) {
				animation = new TranslateAnimation(secondOffset, firstOffset, 0, 0);
			}
			break;
		case 2:
			if (activity.currentPageIndex == 0) {
				animation = new TranslateAnimation(activity.cursorOffset, secondOffset, 0, 0);
			} else if (activity.currentPageIndex == 1) {
				animation = new TranslateAnimation(firstOffset, secondOffset, 0, 0);
			}
			break;
		}
		
		// This update must come after the animation is chosen, because the cases above read the
		// old value.
		activity.currentPageIndex = position;
		// 将此属性设置为true可以使动画结束时，图片停在动画结束位置
		if (animation != null) {
		animation.setFillAfter(true);
		// A 300 ms slide; each start and end is an absolute x, so the cursor lands exactly on the
		// target page's slot.
		animation.setDuration(300);
		activity.cursorImage.startAnimation(animation);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	
}

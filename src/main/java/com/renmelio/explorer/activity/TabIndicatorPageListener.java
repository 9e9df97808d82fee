/*
 * Slides the user center's tab cursor image between four tab positions when the ViewPager selects
 * a page. The offsets are precomputed from the activity's cursorOffset and cursorWidth. Each
 * animation starts from the position for activity.currentIndex, which this listener updates after
 * every selection.
 */
package com.renmelio.explorer.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TabIndicatorPageListener implements OnPageChangeListener {

	final UserCenterActivty activity;
	int tabOffsetOne;
	int tabOffsetThree;
	int tabOffsetTwo;

	public TabIndicatorPageListener(UserCenterActivty activity) {
		this.activity = activity;
		// One tab step is the cursor width plus its margin on both sides: cursorOffset 20 and
		// cursorWidth 80 give 120, so pages 2 and 3 sit at 240 and 360.
		tabOffsetOne = activity.cursorOffset * 2 + activity.cursorWidth;
		this.tabOffsetTwo = tabOffsetOne * 2;
		this.tabOffsetThree = tabOffsetOne * 3;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int pos) {
		Animation animation = null;
		switch (pos) {

		// Returning to page 0 animates from the previous page's offset back to x 0. If
		// currentIndex already equals pos, or lies outside the handled range, no animation is
		// built.
		case 0:
			if (activity.currentIndex == 1) {
				animation = new TranslateAnimation(tabOffsetOne, 0, 0, 0);
			} else {
				if (activity.currentIndex == 2) {
					animation = new TranslateAnimation(tabOffsetTwo, 0, 0, 0);
				} else {
					if (activity.currentIndex == 3) {
						animation = new TranslateAnimation(tabOffsetThree, 0,
								0, 0);
					}
				}
			}
			break;

		// Leaving page 0 starts from cursorOffset; leaving any other page starts from that page's
		// multiple of tabOffsetOne.
		case 1:
			if (activity.currentIndex == 0) {
				animation = new TranslateAnimation(activity.cursorOffset,
						tabOffsetOne, 0, 0);
			} else {
				if (activity.currentIndex == 2) {
					animation = new TranslateAnimation(tabOffsetTwo,
							tabOffsetOne, 0, 0);
				} else {
					if (activity.currentIndex == 3) {
						animation = new TranslateAnimation(tabOffsetThree,
								tabOffsetOne, 0, 0);
					}
				}
			}
			break;

		case 2:
			if (activity.currentIndex == 0) {
				animation = new TranslateAnimation(activity.cursorOffset,
						tabOffsetTwo, 0, 0);
			} else {
				if (activity.currentIndex == 1) {
					animation = new TranslateAnimation(tabOffsetOne,
							tabOffsetTwo, 0, 0);
				} else {
					if (activity.currentIndex == 3) {
						animation = new TranslateAnimation(tabOffsetThree,
								tabOffsetTwo, 0, 0);
					}
				}
			}
			break;

		case 3:
			if (activity.currentIndex == 0) {
				animation = new TranslateAnimation(activity.cursorOffset,
						tabOffsetThree, 0, 0);
			} else {
				if (activity.currentIndex == 2) {
					animation = new TranslateAnimation(tabOffsetTwo,
							tabOffsetThree, 0, 0);
				} else {
					if (activity.currentIndex == 1) {
						animation = new TranslateAnimation(tabOffsetOne,
								tabOffsetThree, 0, 0);
					}
				}
			}
			break;

		default:
			break;
		}
		// currentIndex is updated even when no animation was built, so the next selection always
		// starts from this page.
		activity.currentIndex = pos;
		if (animation != null) {
			// Fill-after keeps the cursor at its end position once the 300 ms slide finishes;
			// without it the image would jump back to its layout position.
			animation.setFillAfter(true);
			animation.setDuration(300);
			activity.cursorImage.startAnimation(animation);
		}
	}
}

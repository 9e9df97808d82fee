/*
 * Slides the tab cursor view under the selected ViewPager page with a 300 ms translate animation.
 * The distance comes from the activity's cursor offset and width, and the new index is recorded in
 * activity.tabIndex.
 */
package com.renmelio.explorer.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class  CursorPageChangeListener implements  OnPageChangeListener{

	final WebViewActivity activity;
	int tabStep;
	int doubleTabStep;

	/**
	 * One tab step is the cursor width plus its offset on both sides. For example, offset 20 and
	 * width 40 give tabStep 80 and doubleTabStep 160. Both are fixed here, so cursorOffset and
	 * cursorWidth must be set before construction.
	 */
	public CursorPageChangeListener(final WebViewActivity activity) {
		this.activity = activity;
		  this.tabStep = activity.cursorOffset * 2 + activity.cursorWidth;
	        this.doubleTabStep = tabStep * 2;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	

	}

	@Override
	public void onPageSelected(int position) {
        Animation animation = null;
        // The animation runs from the old tab's x to the new one; going from tab 2 to 0 moves from
        // 160 to 0 in the example above. Only pages 0 and 1 get an animation, and other positions
        // just update tabIndex.
        switch (position) {
            case 0:
                if (activity.tabIndex == 1) {
                    animation = new TranslateAnimation(tabStep, 0, 0, 0);
                } else if (activity.tabIndex == 2) {
                    animation = new TranslateAnimation(doubleTabStep, 0, 0, 0);
                }
                break;
            case 1:
                if (activity.tabIndex == 0) {
                    animation = new TranslateAnimation(0, tabStep, 0, 0);
                } else if (activity.tabIndex == 2) {
                    animation = new TranslateAnimation(doubleTabStep, tabStep, 0, 0);
                }
                break;
            default:
            	break;	
        }
        // tabIndex is updated after the switch because the cases read the previous value.
        activity.tabIndex = position;
        if (animation != null) {
            // setFillAfter keeps the cursor at its end position once the animation finishes.
            animation.setFillAfter(true);
            animation.setDuration(300);
            activity.cursorView.startAnimation(animation);
        }
	
	}
	

}

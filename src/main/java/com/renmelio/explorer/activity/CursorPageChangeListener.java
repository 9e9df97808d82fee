package com.renmelio.explorer.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides the tab cursor from the previous tab to the selected one.
 */
public class  CursorPageChangeListener implements  OnPageChangeListener{

	final WebViewActivity activity;
	int cursorOffset;
	int cursorOffsetDouble;

	public CursorPageChangeListener(final WebViewActivity activity) {
		this.activity = activity;
		  // One tab step is twice the margin plus the cursor width. For example, a margin of 20
		  // and a width of 100 give a step of 140 and a double step of 280.
		  this.cursorOffset = activity.cursorOffset * 2 + activity.cursorWidth;
	        this.cursorOffsetDouble = cursorOffset * 2;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	

	}

	@Override
	public void onPageSelected(int postion) {
        Animation animation = null;
        // Only pages 0 and 1 animate. Any other page just updates tabIndex.
        switch (postion) {
            case 0:
                if (activity.tabIndex == 1) {
                    animation = new TranslateAnimation(cursorOffset, 0, 0, 0);
                } else if (activity.tabIndex == 2) {
                    animation = new TranslateAnimation(cursorOffsetDouble, 0, 0, 0);
                }
                break;
            case 1:
                if (activity.tabIndex == 0) {
                    animation = new TranslateAnimation(0, cursorOffset, 0, 0);
                } else if (activity.tabIndex == 2) {
                    animation = new TranslateAnimation(cursorOffsetDouble, cursorOffset, 0, 0);
                }
                break;
            default:
            	break;	
        }
        // tabIndex is updated after the animation start is chosen, because the start depends on
        // the previous tab.
        activity.tabIndex = postion;
        if (animation != null) {
            // fillAfter keeps the cursor at its end position after the 300 ms slide.
            animation.setFillAfter(true);
            animation.setDuration(300);
            activity.cursorView.startAnimation(animation);
        }
	
	}
	

}

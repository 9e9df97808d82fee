/*
 * Moves the activity's ViewPager to the page index fixed at construction whenever the clicked view
 * is tapped.
 */
package com.renmelio.explorer.activity;

import android.view.View;
import android.view.View.OnClickListener;

public class PageSelectListener implements OnClickListener {
	final WebViewActivity activity;

    /**
     * The initial 0 is always overwritten by the constructor argument.
     */
    private int pageIndex = 0;
    
    public PageSelectListener(final WebViewActivity activity, int pageIndex) {
        this.activity = activity;
    	 this.pageIndex = pageIndex;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(pageIndex);
    }
    
}

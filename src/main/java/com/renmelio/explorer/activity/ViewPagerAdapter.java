package com.renmelio.explorer.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Serves a fixed list of Views as pages. Each page object is the View itself.
 */
public class  ViewPagerAdapter extends PagerAdapter {

	final WebViewActivity activity;
	public List views;

	public ViewPagerAdapter(final WebViewActivity activity,List views) {
		this.activity = activity;
		this.views = views;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) views
				.get(arg1));

	}

	@Override
	public void finishUpdate(View arg0) {

	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView((View) views
				.get(arg1), 0);
		return views.get(arg1);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Matches the object returned by instantiateItem, which is the View itself.
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		// No state is saved, so pages are rebuilt from the list after recreation.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {

	}

}

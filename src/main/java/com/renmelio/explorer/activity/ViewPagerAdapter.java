/*
 * Supplies a ViewPager with pages taken from a list of views, using each view itself as the page
 * key.
 */
package com.renmelio.explorer.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class  ViewPagerAdapter extends PagerAdapter {

	final WebViewActivity activity;
	public List views;

	public ViewPagerAdapter(final WebViewActivity activity,List views) {
		this.activity = activity;
		this.views = views;
	}

	/**
	 * Removes the page's view when the pager discards it. The list keeps the view, so
	 * instantiateItem can add it back later.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views
				.get(position));

	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		return views.size();
	}

	/**
	 * Adds the view at child index 0 and returns that same view, so isViewFromObject can match by
	 * identity.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views
				.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	/**
	 * Returning null means no adapter state is saved, and restoreState ignores whatever it
	 * receives.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

}

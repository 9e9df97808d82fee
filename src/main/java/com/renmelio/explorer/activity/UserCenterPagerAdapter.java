/*
 * Pager adapter over a fixed list of page views for the user center. Each page's object is the
 * View itself, and pages are added to and removed from the ViewPager container on demand. No state
 * is saved or restored.
 */
package com.renmelio.explorer.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class UserCenterPagerAdapter extends PagerAdapter {

	final UserCenterActivty activity;
	public List<View> items;

	public UserCenterPagerAdapter(UserCenterActivty activity, List<View> arrayList) {
		super();
		this.activity = activity;
		this.items = arrayList;
	}

	/**
	 * Removes the view by position from items, so the list must not change between instantiating
	 * and destroying a page.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(items.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(items.get(position), 0);
		return items.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An identity check is enough because instantiateItem returns the very view it added.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}

/*
 * Serves a list of prebuilt views to a ViewPager. Each page's key object is the view itself, which
 * is added to the pager when instantiated and removed when destroyed, and no pager state is saved
 * or restored.
 */
package com.renmelio.explorer.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    /**
     * The caller's list is kept by reference, so getCount reads its current size.
     */
    public List views;

    public ViewPagerAdapter(List mViews) {
        this.views = mViews;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == o;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) views.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) views.get(position), 0);
        return views.get(position);
    }

    @Override
    public void finishUpdate(View container) {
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

/*
 * Supplies a fixed list of prebuilt views as the pages of the charge screen's ViewPager. A page
 * view is added to the container when the pager instantiates it and removed when the pager
 * destroys it. The view itself is the key object, so matching a view to its page is a plain
 * identity check.
 */
package com.renmelio.explorer.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

// ViewPager适配器
 class ChargePagerAdapter extends PagerAdapter {

	 final ChargeActivity activity;
	 
		/**
		 * A raw list of page views; each element is cast to View when it is added or removed.
		 */
		public List pages = null;

		public ChargePagerAdapter(ChargeActivity activity, List pages) {
			super();
			this.activity = activity;
			this.pages = pages;
		}

		// 销毁position位置的界面
		@Override
		public void destroyItem(View v, int position, Object object) {
			((ViewPager) v).removeView((View) pages.get(position));
		}

		@Override
		public void finishUpdate(View v) {
		}

		// 获取当前窗体界面数
		@Override
		public int getCount() {
			return pages.size();
		}

		// 初始化position位置的界面
		@Override
		public Object instantiateItem(View v, int position) {
			((ViewPager) v).addView((View) pages.get(position), 0);
			// Returning the same view that was just added is what lets isViewFromObject match it
			// later.
			return pages.get(position);
		}

		// 判断是否由对象生成界面
		@Override
		public boolean isViewFromObject(View v, Object object) {
			return v == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No state is saved, so restoreState has nothing to read back.
			return null;
		}

		@Override
		public void startUpdate(View v) {
		}

	}

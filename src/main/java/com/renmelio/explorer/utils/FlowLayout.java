/*
 * Arranges children left to right and wraps to a new row when the next child would reach the
 * layout's width. onMeasure lets RelativeLayout measure the children, then stores each child's
 * rectangle in childBounds keyed by the child view. onLayout only places children at those stored
 * rectangles, so it depends on a measure pass having run first.
 */
package com.renmelio.explorer.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Hashtable;

public class FlowLayout extends RelativeLayout {

	Hashtable childBounds;
	int left, right;

	public FlowLayout(Context context) {
		super(context);
		childBounds = new Hashtable();
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		childBounds = new Hashtable();
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		childBounds = new Hashtable();
	}

	int lineOffset, bottom;

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			// A child with no stored bounds is logged and left unpositioned.
			ChildBounds bound = (ChildBounds) childBounds.get(child);
			if (bound != null) {
				child.layout(bound.left, bound.top, bound.right, bound.bottom);
			} else {
				Log.i("MyLayout", "error");
			}
		}
	}

	/**
	 * Recursively sums the measured width plus left and right margins of the index children just
	 * before startFrom; index 0 gives 0. With two preceding children of width 100 and 80 and
	 * margins of 5 on each side, the offset is 110 + 90 = 200.
	 */
	public int computeOffsetX(int index, int startFrom) {
		int ret = 0;
		if (index > 0) {
			RelativeLayout.LayoutParams lp = (LayoutParams) getChildAt(
					startFrom - 1).getLayoutParams();
			ret = computeOffsetX(index - 1, startFrom - 1)
					+ getChildAt(startFrom - 1).getMeasuredWidth()
					+ lp.leftMargin + lp.rightMargin;
		} else {
			ret = 0;
		}
		return ret;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measuring through RelativeLayout first is what makes getMeasuredWidth valid for every
		// child below.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int layoutWidth = MeasureSpec.getSize(widthMeasureSpec);
		left = 0;
		right = 0;
		lineOffset = 0;
		bottom = 0;
		int linePos = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			ChildBounds bound = new ChildBounds(this);
			RelativeLayout.LayoutParams lp = (LayoutParams) this
					.getChildAt(i).getLayoutParams();
			View child = getChildAt(i);
			left = computeOffsetX(i - linePos, i);
			right = left + child.getMeasuredWidth();
			// Wrap example: a width of 300 and three 120-wide children give rights of 120 and 240,
			// then 360. Since 360 reaches 300, the third child restarts at left 0, on a row
			// lowered by its own height and vertical margins.
			if (right >= layoutWidth) {
				linePos = i;
				left = computeOffsetX(i - linePos, i);
				right = left + child.getMeasuredWidth() + lp.rightMargin;
				lineOffset += getChildAt(i).getMeasuredHeight() + lp.topMargin
						+ lp.bottomMargin;
			}
			bottom = lineOffset + child.getMeasuredHeight() + lp.topMargin;
			bound.left = left;
			bound.top = lineOffset + lp.topMargin;
			bound.right = right;
			bound.bottom = bottom;
			childBounds.put(child, bound);
		}
		// The height is the bottom of the last child, or zero when there are no children.
		setMeasuredDimension(layoutWidth, bottom);
	}
}

/*
 * Hides the charge activity's soft keyboard on any touch and returns false, so the event still
 * goes on to the view's normal handling.
 */
package com.renmelio.explorer.activity;

import android.view.MotionEvent;
import android.view.View;

// 充值页面触摸事件
class ChargeScreenTouchListener implements View.OnTouchListener {
	
	final ChargeActivity activity;
	
	ChargeScreenTouchListener(ChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.hideKeyboard();
		return false;
	}
	
}

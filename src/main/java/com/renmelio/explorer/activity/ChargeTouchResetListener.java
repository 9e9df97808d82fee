/*
 * On each touch, calls the charge activity's keyboard hiding and returns false, so the view still
 * processes the event.
 */
package com.renmelio.explorer.activity;

import android.view.MotionEvent;
import android.view.View;

class ChargeTouchResetListener implements View.OnTouchListener {
	
	final ChargeActivity activity;

	ChargeTouchResetListener(ChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.hideKeyboard();
		return false;
	}

}

/*
 * Touch handler that gives an ImageView a pressed look. ACTION_DOWN applies
 * SplashActivity.pressMatrix to its drawable, ACTION_UP or ACTION_CANCEL restores identityMatrix,
 * and other actions such as moves change nothing.
 */
package com.renmelio.explorer.activity;

import android.graphics.ColorMatrixColorFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class ImageTouchFilterListener implements View.OnTouchListener {
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ImageView imageView = (ImageView) view;
			imageView.getDrawable().setColorFilter(
					new ColorMatrixColorFilter(
							SplashActivity.pressMatrix));
			imageView.setImageDrawable(imageView.getDrawable());
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			ImageView imageView = (ImageView) view;
			imageView.getDrawable().setColorFilter(
					new ColorMatrixColorFilter(
							SplashActivity.identityMatrix));
			imageView.setImageDrawable(imageView.getDrawable());
		}
		// Returning false leaves the event unconsumed, so the view's own touch and click handling
		// still runs after the filter change.
		return false;
	}
}

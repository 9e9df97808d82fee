/*
 * Focus handler that tints an ImageView's drawable with SplashActivity.pressMatrix while the view
 * has focus and puts back SplashActivity.identityMatrix when it loses focus.
 */
package com.renmelio.explorer.activity;

import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;

class ImageFocusFilterListener implements View.OnFocusChangeListener {
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			// The cast and the getDrawable call assume an ImageView that holds a drawable; any
			// other view throws ClassCastException.
			ImageView imageView = (ImageView) view;
			imageView.getDrawable().setColorFilter(
					new ColorMatrixColorFilter(
							SplashActivity.pressMatrix));
			imageView.setImageDrawable(imageView.getDrawable());
		} else {
			ImageView imageView = (ImageView) view;
			imageView.getDrawable().setColorFilter(
					new ColorMatrixColorFilter(
							SplashActivity.identityMatrix));
			imageView.setImageDrawable(imageView.getDrawable());
		}
	}
}

package com.renmelio.explorer.activity;

import android.graphics.ColorMatrixColorFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class ImageTouchFilterListener implements View.OnTouchListener {
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == 0) {
			ImageView imageView = (ImageView) view;
			imageView.getDrawable().setColorFilter(
					new ColorMatrixColorFilter(
							SplashActivity.pressMatrix));
			imageView.setImageDrawable(imageView.getDrawable());
		} else if (event.getAction() == 1 || event.getAction() == 3) {
			ImageView imageView = (ImageView) view;
			imageView.getDrawable().setColorFilter(
					new ColorMatrixColorFilter(
							SplashActivity.identityMatrix));
			imageView.setImageDrawable(imageView.getDrawable());
		}
		return false;
	}
}

package com.renmelio.explorer.activity;

import android.view.View;
import android.view.animation.Animation;

/** When the exit-full-screen button has slid out: hide it and slide the bottom bar in. */
class ExitFullScreenAnimListener implements Animation.AnimationListener {
	final WebViewActivity activity;
	private final Animation inAnim;

	ExitFullScreenAnimListener(WebViewActivity activity, Animation inAnim) {
		this.activity = activity;
		this.inAnim = inAnim;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.exitFullScreenButton.setVisibility(View.GONE);
		activity.bottomBar.setVisibility(View.VISIBLE);
		activity.bottomBar.startAnimation(inAnim);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}

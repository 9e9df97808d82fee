package com.renmelio.explorer.activity;

import android.view.View;
import android.view.animation.Animation;

/** When the bottom bar has slid out: hide it and slide the exit-full-screen button in. */
class FullScreenAnimListener implements Animation.AnimationListener {
	final WebViewActivity activity;
	private final Animation inAnim;

	FullScreenAnimListener(WebViewActivity activity, Animation inAnim) {
		this.activity = activity;
		this.inAnim = inAnim;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.bottomBar.setVisibility(View.GONE);
		activity.exitFullScreenButton.setVisibility(View.VISIBLE);
		activity.exitFullScreenButton.startAnimation(inAnim);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}

/*
 * Drags the floating charge button held in WebViewActivity's static windowParams and
 * windowManager. On release it snaps the button to the left or right side, and a release with
 * almost no movement counts as a tap that opens the charge page. The down event saves the start
 * touch and window positions in fields that the move and up events read, so a drag depends on a
 * down event arriving first.
 */
package com.renmelio.explorer.activity;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.renmelio.GuiMeiXinNiang.R;

class FloatingButtonTouchListener implements OnTouchListener {
	int startTouchX; // 触点在屏幕的x坐标
	int startTouchY; // 触点在屏幕的y坐标
	int startParamX; // 窗口的x坐标
	int startParamY; // 窗口的y坐标

	final WebViewActivity activity;


	FloatingButtonTouchListener(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// 手指点下悬浮窗，记录手指触点的屏幕位置和窗口的位置
		case MotionEvent.ACTION_DOWN:
			startTouchX = (int) event.getRawX();
			startTouchY = (int) event.getRawY();
			// These are saved so each move sets the position as start plus total finger delta,
			// rather than adding up small steps.
			startParamX = WebViewActivity.windowParams.x;
			startParamY = WebViewActivity.windowParams.y;
			activity.floatButton.setBackgroundResource(R.drawable.charge_icon_pressed);
			WebViewActivity.windowManager.updateViewLayout(activity.floatButton, WebViewActivity.windowParams);
			break;

		// 手指离开屏幕，判断位置并整理位置
		case MotionEvent.ACTION_UP:
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int width = metrics.widthPixels; // 屏幕宽度

			// For the snap side, a 1080 px screen and 120 px button give x 480 when released right
			// of 540, otherwise -480. Integer division truncates odd widths.
			if (event.getRawX() > width / 2) {
				WebViewActivity.windowParams.x = width / 2 - activity.floatButton.getWidth()
						/ 2;
			} else {
				WebViewActivity.windowParams.x = 0 - width / 2 + activity.floatButton.getWidth()
						/ 2;

			}

			activity.floatButton.setBackgroundResource(R.drawable.charge_icon_normal);
			WebViewActivity.windowManager.updateViewLayout(activity.floatButton, WebViewActivity.windowParams);

			int endX = (int) event.getRawX();
			int endY = (int) event.getRawY();
			// A tap is less than 5 px of movement on both axes from the down point. The snap above
			// still runs first.
			if (Math.abs(endY - startTouchY) < 5
					&& Math.abs(endX - startTouchX) < 5) {
				activity.openChargePage();
			}

			break;
		// 手指移动
		case MotionEvent.ACTION_MOVE:
			int dx = (int) event.getRawX() - startTouchX;
			int dy = (int) event.getRawY() - startTouchY;
			WebViewActivity.windowParams.x = startParamX + dx;
			WebViewActivity.windowParams.y = startParamY + dy;
			// 更新悬浮窗位置
			WebViewActivity.windowManager.updateViewLayout(activity.floatButton, WebViewActivity.windowParams);
			break;
		}
		// Returning false leaves the event unconsumed for other handlers.
		return false;
	}
}

/*
 * Runs the countdown on InputCodeActivity's getCodeButton, showing the seconds left on each tick
 * and making the button clickable again when time runs out.
 */
package com.renmelio.explorer.activity;

import android.os.CountDownTimer;

class CodeCountDownTimer extends CountDownTimer {
    final InputCodeActivity activity;

    CodeCountDownTimer(InputCodeActivity activity, long millisInFuture,
            long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 4,900 ms left shows as 4.
        activity.getCodeButton.setText(millisUntilFinished / 1000L + "秒");
    }

    @Override
    public void onFinish() {
        activity.getCodeButton.setClickable(true);
        activity.getCodeButton.setText("获取验证码");
    }
}

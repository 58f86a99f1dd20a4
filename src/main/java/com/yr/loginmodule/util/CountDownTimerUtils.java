/*
 * Drives a resend Button from a CountDownTimer. Each tick disables the button and shows the
 * remaining whole seconds; finishing re-enables it with "重新发送" text and another color. Callers
 * start the countdown with CountDownTimer's start().
 */
package com.yr.loginmodule.util;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

public class CountDownTimerUtils extends CountDownTimer {

    private Button mButton;

    public CountDownTimerUtils(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture,countDownInterval);
        this.mButton = button;
    }

    @Override
    public void onFinish() {
        mButton.setClickable(true);
        mButton.setText("重新发送");
        int color = Color.parseColor("#F6AC19");
        mButton.setTextColor(color);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setClickable(false);
        // Integer division truncates, so 4,999 ms remaining shows as "4s".
        mButton.setText(millisUntilFinished /1000 + "s");
        mButton.setTextColor(Color.parseColor("#999999"));
    }
}

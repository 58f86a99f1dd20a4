/*
 * Turns a button into a resend countdown. While the timer ticks, the button is unclickable, grey,
 * and shows the remaining whole seconds. When the timer finishes, the button is clickable again,
 * with resend text in orange.
 */
package com.yr.userinfo.business.phonebind;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * description : 手机号码绑定
 */
public class CountDownTimerUtils extends CountDownTimer {
    private Button mButton;

    public CountDownTimerUtils(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mButton = button;
    }

    @Override
    public void onFinish() {//计时完毕时触发
        mButton.setClickable(true);
        mButton.setText("重新发送");
        int color = Color.parseColor("#F6AC19");
        mButton.setTextColor(color);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        mButton.setClickable(false);
        // Integer division truncates the value; for example, 59600 ms left shows "59s".
        mButton.setText(millisUntilFinished / 1000 + "s");
        mButton.setTextColor(Color.parseColor("#999999"));
    }
}

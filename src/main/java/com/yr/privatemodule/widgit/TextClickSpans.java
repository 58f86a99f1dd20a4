/*
 * Clickable span whose only behavior is drawing: a pressed flag set from outside tints its
 * background, and the click itself does nothing.
 */
package com.yr.privatemodule.widgit;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 评论里可点击的一段文字；按下时（TextMovementMethods 调 setPressed）加背景色。
 */
public class TextClickSpans extends ClickableSpan {
    private boolean mPressed;

    public void setPressed(boolean pressed) {
        mPressed = pressed;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Background 0 when not pressed. Underline is off in both states, unlike the ClickableSpan
        // default. setPressed alone does not repaint; the text view has to redraw before the
        // change shows.
        ds.bgColor = mPressed ? 0x22000000 : 0;
        ds.setUnderlineText(false);
    }
}

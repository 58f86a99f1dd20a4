/*
 * Movement method that makes TextClickSpans clickable with a pressed state. A down event finds the
 * span under the finger, marks it pressed and selects its text; an up event fires its click and
 * clears both; other actions release it the same way. isSpanClick records whether the last down
 * hit a span, for click listeners to consult.
 */
package com.yr.privatemodule.widgit;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextMovementMethods extends LinkMovementMethod {
    /**
     * Set on each ACTION_DOWN and kept until the next one, so it still holds after the up event.
     */
    private boolean isSpanClick;

    public boolean isSpanClick() {
        return isSpanClick;
    }

    public void setSpanClick(boolean spanClick) {
        isSpanClick = spanClick;
    }

    /**
     * Span pressed by the current gesture; null between gestures or when the down missed every
     * span.
     */
    private TextClickSpans mTextClickSpan;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mTextClickSpan = getTextSpan(widget, buffer, event);
            if (mTextClickSpan != null) {
                setSpanClick(true);
                mTextClickSpan.setPressed(true);
                Selection.setSelection(buffer, buffer.getSpanStart(mTextClickSpan)
                        , buffer.getSpanEnd(mTextClickSpan));
            } else {
                setSpanClick(false);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mTextClickSpan != null) {
                mTextClickSpan.onClick(widget);
                mTextClickSpan.setPressed(false);
                mTextClickSpan = null;
            }
            Selection.removeSelection(buffer);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // keep the pressed span while moving
        } else {
            // Any other action releases the press; only a cancel does not fire the span's click.
            if (mTextClickSpan != null) {
                if (event.getAction() != MotionEvent.ACTION_CANCEL) {
                    mTextClickSpan.onClick(widget);
                }
                mTextClickSpan.setPressed(false);
                mTextClickSpan = null;
            }
            Selection.removeSelection(buffer);
        }

        // Scrolling is left to Touch; LinkMovementMethod's own handling is not called.
        return Touch.onTouchEvent(widget, buffer, event);
    }

    private TextClickSpans getTextSpan(TextView widget, Spannable spannable, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Converts view coordinates to layout coordinates: padding is removed, then scroll is
        // added. A touch at x=50 with 16px left padding and no scroll gives layout x=34.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();
        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        TextClickSpans[] link = spannable.getSpans(off, off,
                TextClickSpans.class);
        TextClickSpans textClickSpan = null;
        if (link.length > 0) {
            // Where spans overlap at that offset, only the first one returned is used.
            textClickSpan = link[0];
        }
        return textClickSpan;
    }
}

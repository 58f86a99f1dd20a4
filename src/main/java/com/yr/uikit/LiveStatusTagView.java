/*
 * Shows a small pill-shaped tag with white text whose label and fill come from a LiveStatus value.
 * The enum maps server status codes to a label and a color, and setLiveStatus turns that into
 * visibility, text and a freshly built rounded background.
 */
package com.yr.uikit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 用户在线状态标签：空闲、繁忙、直播中；离线或未知时隐藏。
 */
public class LiveStatusTagView extends AppCompatTextView {

    public LiveStatusTagView(Context context) {
        this(context, null);
    }

    public LiveStatusTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int padH = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(padH, 0, padH, 0);
    }

    public void setLiveStatus(LiveStatus status) {
        // A color of 0 marks a status that has no tag. So OffLine hides the view just like null
        // does, and so does any unknown code, because getInstance maps it to OffLine.
        if (status == null || status.getColor() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setText(status.getText());
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(status.getColor());
        // A 100px corner radius fully rounds the ends of any tag up to 200px tall, giving the pill
        // shape.
        bg.setCornerRadius(100);
        setBackground(bg);
    }

    /** 服务端 online_status：1 空闲，2 离线，3 繁忙，4 直播中 */
    public enum LiveStatus {
        Free(1, "空闲", 0xFF3DD68C),
        OffLine(2, "离线", 0),
        Busy(3, "繁忙", 0xFFFF9F2E),
        Living(4, "直播中", 0xFFFF5A7E);

        private final int status;
        private final String text;
        private final int color;

        LiveStatus(int status, String text, int color) {
            this.status = status;
            this.text = text;
            this.color = color;
        }

        public int getStatus() {
            return status;
        }

        public String getText() {
            return text;
        }

        public int getColor() {
            return color;
        }

        /** 未知取值按离线处理 */
        public static LiveStatus getInstance(int status) {
            // Linear scan over the four constants; e.g. code 3 returns Busy, while 0 or 5 fall
            // through to OffLine and end up hidden.
            for (LiveStatus s : values()) {
                if (s.status == status) {
                    return s;
                }
            }
            return OffLine;
        }
    }
}

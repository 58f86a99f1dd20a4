/*
 * Builds a rounded white alert in code when the dialog is first created. It has an optional bold
 * title, a message, and a row with an optional grey cancel button and an always-present pink
 * confirm button. The Builder collects texts, message gravity and size, button style and a
 * listener. create() applies the cancel flags at once, while everything else is read in onCreate.
 * Each button calls the listener's matching method first and then dismisses.
 */
package com.yr.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yr.uikit.R;

/**
 * 通用提示框：标题（可无）、内容、取消/确定按钮，只通过 Builder 创建。
 * 点击任一按钮先回调监听，再关闭弹框。
 */
public class YRAlertDialog extends Dialog {
    private final Builder mBuilder;

    /**
     * Private: instances come only from Builder.create(), which applies the cancel flags.
     */
    private YRAlertDialog(Builder builder) {
        super(builder.mContext, R.style.UikitAlertDialogStyle);
        mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the setContentView at the end of onCreate, because Android rejects
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int pad = dp(20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        root.setBackground(bg);
        root.setPadding(pad, pad, pad, dp(16));

        // The title view is added only for non-empty text; with no title, the message is the first
        // child and its 12dp top margin sits directly under the padding.
        if (!TextUtils.isEmpty(mBuilder.mTitle)) {
            TextView tvTitle = text(context, mBuilder.mTitle, 17, Color.parseColor("#333333"));
            tvTitle.setId(R.id.tv_title);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(tvTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        // The message size comes from the Builder in sp (14 by default), and a null message shows
        // as empty text.
        TextView tvMessage = text(context, mBuilder.mMessage, mBuilder.mMessageTextSize, Color.parseColor("#666666"));
        tvMessage.setId(R.id.tv_info);
        tvMessage.setGravity(mBuilder.mMessageGravity);
        LinearLayout.LayoutParams msgLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        msgLp.topMargin = dp(12);
        root.addView(tvMessage, msgLp);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // The row is fixed at 40dp tall, and each button fills that height.
        LinearLayout.LayoutParams btnsLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(40));
        btnsLp.topMargin = dp(20);
        root.addView(buttons, btnsLp);

        // Without negative text only the confirm button exists, and with weight 1 on its own it
        // takes the full row width.
        if (!TextUtils.isEmpty(mBuilder.mNegativeText)) {
            TextView tvNeg = text(context, mBuilder.mNegativeText, 15, Color.parseColor("#666666"));
            tvNeg.setId(R.id.tv_left);
            tvNeg.setGravity(Gravity.CENTER);
            tvNeg.setBackground(round(Color.parseColor("#EEEEEE")));
            // Zero width with weight 1 splits the row evenly between the two buttons; the 12dp
            // right margin is the gap between them.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            lp.rightMargin = dp(12);
            buttons.addView(tvNeg, lp);
            tvNeg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBuilder.mListener != null) {
                        mBuilder.mListener.onNegClick();
                    }
                    // Dismiss comes after the callback, so the listener runs while the dialog is
                    // still showing.
                    dismiss();
                }
            });
        }

        // An empty or null confirm text falls back to the default label.
        String posText = TextUtils.isEmpty(mBuilder.mPositiveText) ? "确定" : mBuilder.mPositiveText;
        TextView tvPos = text(context, posText, 15, Color.WHITE);
        tvPos.setId(R.id.tv_right);
        tvPos.setGravity(Gravity.CENTER);
        // Only the value 2 selects the light style; 1 and any other value keep the pink fill with
        // white text.
        if (mBuilder.mPositiveButtonStyle == 2) {
            // 样式 2：白底粉字加粗
            tvPos.setTextColor(Color.parseColor("#FF5A7E"));
            tvPos.setTypeface(Typeface.DEFAULT_BOLD);
            tvPos.setBackground(round(Color.parseColor("#FFF0F4")));
        } else {
            tvPos.setBackground(round(Color.parseColor("#FF5A7E")));
        }
        buttons.addView(tvPos, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tvPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBuilder.mListener != null) {
                    mBuilder.mListener.onPosClick();
                }
                dismiss();
            }
        });

        // The 280dp width is applied through the content layout params; the height wraps the
        // content.
        setContentView(root, new LinearLayout.LayoutParams(dp(280), LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private TextView text(Context context, CharSequence text, float sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        return tv;
    }

    /**
     * Button background; the 20dp radius is half the 40dp row height, which gives pill-shaped
     * ends.
     */
    private GradientDrawable round(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(dp(20));
        return d;
    }

    /**
     * Rounds to the nearest pixel: at density 2.625, dp(20) is 52.5 + 0.5 = 53 px.
     */
    private int dp(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Defaults are a centred 14sp message, button style 1, cancelable, and cancelled by an outside
     * touch.
     */
    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private CharSequence mMessage;
        private int mMessageGravity = Gravity.CENTER;
        private float mMessageTextSize = 14;
        private String mPositiveText;
        private String mNegativeText;
        private int mPositiveButtonStyle = 1;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        /**
         * When null, both buttons only dismiss.
         */
        private OnClickListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            mMessageGravity = gravity;
            return this;
        }

        /** 单位 sp */
        public Builder setMessageTextSize(float textSize) {
            mMessageTextSize = textSize;
            return this;
        }

        /** 确定按钮文字；不设时为“确定” */
        public Builder setPositiveButton(String text) {
            mPositiveText = text;
            return this;
        }

        /** 取消按钮文字；不设时只有确定按钮 */
        public Builder setNegativeButton(String text) {
            mNegativeText = text;
            return this;
        }

        /** 1：粉底白字（默认）；2：浅底粉字 */
        public Builder setPositiveButtonStyle(int style) {
            mPositiveButtonStyle = style;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setOnClickListener(OnClickListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * The cancel flags are applied here, so changing them on the Builder after create() has no
         * effect; the title, texts and listener are read later, in onCreate.
         */
        public YRAlertDialog create() {
            YRAlertDialog dialog = new YRAlertDialog(this);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            return dialog;
        }
    }

    /** 只需重写用到的按钮回调 */
    public static abstract class OnClickListener {
        public void onPosClick() {
        }

        public void onNegClick() {
        }
    }
}

/*
 * Builds, when first created, a 290dp-wide rounded white card. It holds an optional bold title, a
 * message inside a ScrollView, and a full-width pink button that only dismisses. The Builder holds
 * the title, message, gravity and sp size; no listener is offered.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.yr.uikit.R;

/**
 * 说明类提示框：标题、可滚动的说明文字、“我知道了”按钮。
 */
public class YRCommonTipDialog extends Dialog {
    private final Builder mBuilder;

    /**
     * Private; create() is the only way to get an instance.
     */
    private YRCommonTipDialog(Builder builder) {
        super(builder.mContext, R.style.UikitAlertDialogStyle);
        mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the setContentView below, since feature requests fail once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes here truncate: at density 2.625, 20dp is 52.5 and becomes 52 px.
        int pad = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * density);
        root.setBackground(bg);

        // The title view exists only for non-empty text, so without one the scroll area is the
        // first child.
        if (!TextUtils.isEmpty(mBuilder.mTitle)) {
            TextView tvTitle = new TextView(context);
            tvTitle.setId(R.id.tv_title);
            tvTitle.setText(mBuilder.mTitle);
            tvTitle.setTextColor(Color.parseColor("#333333"));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tvTitle.setGravity(Gravity.CENTER);
            root.addView(tvTitle);
        }

        // Wrapping the message in a ScrollView lets text taller than the available space scroll
        // instead of being cut off.
        ScrollView scrollView = new ScrollView(context);
        TextView tvMessage = new TextView(context);
        tvMessage.setId(R.id.tv_info);
        tvMessage.setText(mBuilder.mMessage);
        tvMessage.setTextColor(Color.parseColor("#666666"));
        // The Builder default is 14sp when setMessageTextSize is not called.
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.mMessageTextSize);
        tvMessage.setGravity(mBuilder.mMessageGravity);
        scrollView.addView(tvMessage);
        LinearLayout.LayoutParams wrapLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        wrapLp.topMargin = (int) (12 * density);
        root.addView(scrollView, wrapLp);

        TextView tvOk = new TextView(context);
        tvOk.setId(R.id.tv_right);
        tvOk.setText("我知道了");
        tvOk.setTextColor(Color.WHITE);
        tvOk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvOk.setGravity(Gravity.CENTER);
        GradientDrawable okBg = new GradientDrawable();
        okBg.setColor(Color.parseColor("#FF5A7E"));
        // A 20dp radius on a 40dp-tall button gives fully rounded ends.
        okBg.setCornerRadius(20 * density);
        tvOk.setBackground(okBg);
        LinearLayout.LayoutParams okLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (40 * density));
        // The top margin reuses the 20dp padding value.
        okLp.topMargin = pad;
        root.addView(tvOk, okLp);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses; nothing is reported to the caller.
                dismiss();
            }
        });

        // The width is applied through these params, with 290dp converted by truncation; the
        // height wraps the content.
        setContentView(root, new LinearLayout.LayoutParams((int) (290 * density), LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private CharSequence mMessage;
        /**
         * Message defaults are centred and 14sp.
         */
        private int mMessageGravity = Gravity.CENTER;
        private float mMessageTextSize = 14;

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

        public YRCommonTipDialog create() {
            return new YRCommonTipDialog(this);
        }
    }
}

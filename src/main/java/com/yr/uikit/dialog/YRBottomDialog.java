/*
 * Bottom-sheet dialog. On first creation it builds a white vertical layout with an optional
 * centred title above a caller-supplied view. It then stretches the window to full width and pins
 * it to the screen bottom. The Builder only stores the title, the view and the outside-touch flag,
 * and create() just wraps it.
 */
package com.yr.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yr.uikit.R;

/**
 * 底部弹框：可选标题 + 调用方给出的内容 View。弹框在 onCreate 时才读取 Builder，
 * 所以 create() 之后、首次 show() 之前对 mBuilder 的修改仍然生效。
 */
public class YRBottomDialog extends Dialog {
    /**
     * Public so callers can still adjust the Builder through the dialog before it is first shown.
     */
    public final Builder mBuilder;

    private YRBottomDialog(Builder builder) {
        super(builder.mContext, R.style.UikitAlertDialogStyle_FromBottom);
        mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Dialog.onCreate runs once per instance, so Builder changes made after the first show no
        // longer apply.
        setCanceledOnTouchOutside(mBuilder.mCanceledOnTouchOutside);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(mBuilder.mTitle)) {
            TextView tvTitle = new TextView(getContext());
            tvTitle.setId(R.id.tv_title);
            tvTitle.setText(mBuilder.mTitle);
            tvTitle.setTextColor(Color.parseColor("#333333"));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvTitle.setGravity(Gravity.CENTER);
            // Truncates instead of rounding: at density 2.625, 12dp gives 31.5, stored as 31 px.
            int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
            tvTitle.setPadding(pad, pad, pad, pad);
            root.addView(tvTitle);
        }
        if (mBuilder.mBottomView != null) {
            // A View can have only one parent, so it is detached from any earlier container first;
            // otherwise addView throws IllegalStateException, for example when the same view is
            // reused across dialogs.
            if (mBuilder.mBottomView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mBuilder.mBottomView.getParent()).removeView(mBuilder.mBottomView);
            }
            root.addView(mBuilder.mBottomView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);

        // Window attributes are set after setContentView, so the sheet spans the full width, wraps
        // its height and sits at the bottom.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(lp);
        }
    }

    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private View mBottomView;
        private boolean mCanceledOnTouchOutside = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setBottomView(View bottomView) {
            mBottomView = bottomView;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public YRBottomDialog create() {
            return new YRBottomDialog(this);
        }
    }
}

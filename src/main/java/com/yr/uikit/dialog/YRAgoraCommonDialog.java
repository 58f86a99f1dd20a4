/*
 * Shows a confirmation dialog with a title, a message and left/right buttons, all configured
 * through a Builder. create() picks the theme, falling back to a default when no style was set,
 * and applies the cancel flags. onCreate inflates the layout and copies only the non-empty texts
 * from the Builder, so anything left empty keeps the text from the layout. The message can be
 * parsed as HTML. A single-button mode hides the left button and its background. Either button
 * calls the optional listener and then dismisses.
 */
package com.yr.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yr.uikit.R;

public class YRAgoraCommonDialog extends Dialog {
    private TextView mTvTitle;
    private TextView mTvInfo;
    private TextView mTvLeft;
    private TextView mTvRight;
    private FrameLayout fl_left_bg;

    private Builder mBuilder;

    /**
     * The builder must be non-null, because its context is read before anything else.
     */
    public YRAgoraCommonDialog(Builder builder, int themeResId) {
        super(builder.mContext, themeResId);
        this.mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the default title bar; Android requires requestWindowFeature to run before
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Applies the outside-touch flag from the Builder again, the same value create() set; with
        // no Builder, outside touches do not cancel.
        setCanceledOnTouchOutside(mBuilder != null && mBuilder.mCanceledOnTouchOutside);
        setContentView(R.layout.uikit_agora_dialog_commom);
        mTvInfo = findViewById(R.id.tv_info);
        mTvTitle = findViewById(R.id.tv_title);
        mTvLeft = findViewById(R.id.tv_left);
        mTvRight = findViewById(R.id.tv_right);
        fl_left_bg = findViewById(R.id.fl_left_bg);
        if (mBuilder == null) return;
        // Each text is applied only when it is non-null and non-empty; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(mBuilder.mTitle)) {
            mTvTitle.setText(mBuilder.mTitle);
        }
        if (!TextUtils.isEmpty(mBuilder.mInfo)) {
            // With isHtml, the message is parsed by Html.fromHtml, so "<b>OK</b>" shows OK in
            // bold. Otherwise the CharSequence is set as is and keeps any spans it carries.
            if (mBuilder.isHtml) {
                mTvInfo.setText(Html.fromHtml(mBuilder.mInfo.toString()));
            } else {
                mTvInfo.setText(mBuilder.mInfo);
            }

        }
        if (!TextUtils.isEmpty(mBuilder.mRightText)) {
            mTvRight.setText(mBuilder.mRightText);
        }
        if (!TextUtils.isEmpty(mBuilder.mLeftText)) {
            mTvLeft.setText(mBuilder.mLeftText);
        }

        // Hides both the left text and its background frame, so only the right button is left.
        if (mBuilder.mShowSingleBtn) {
            fl_left_bg.setVisibility(View.GONE);
            mTvLeft.setVisibility(View.GONE);
        } else {
            fl_left_bg.setVisibility(View.VISIBLE);
            mTvLeft.setVisibility(View.VISIBLE);
        }

        // The listener runs before dismiss; with no listener, the button only closes the dialog.
        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBuilder.mBtnListener != null) {
                    mBuilder.mBtnListener.OnLeftClickListener();
                }
                dismiss();
            }
        });

        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBuilder.mBtnListener != null) {
                    mBuilder.mBtnListener.OnRightClickListener();
                }
                dismiss();
            }
        });
    }

    public static final class Builder {
        private Context mContext;
        private CharSequence mTitle;
        private CharSequence mInfo;
        private CharSequence mLeftText;
        private CharSequence mRightText;
        private int mStyleResId;
        private OnCommonDialogListener mBtnListener;
        private boolean isHtml = false;
        private boolean mShowSingleBtn = false;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * A style id of 0 counts as unset and falls back to UikitAlertDialogStyle. For example,
         * never calling setStyle, or calling setStyle(0), gives the default theme.
         */
        public YRAgoraCommonDialog create() {
            YRAgoraCommonDialog dialog = new YRAgoraCommonDialog(this,
                    mStyleResId == 0 ? R.style.UikitAlertDialogStyle : mStyleResId);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            return dialog;
        }

        public Builder setBtnListener(OnCommonDialogListener mBtnListener) {
            this.mBtnListener = mBtnListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.mCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setInfo(CharSequence info) {
            this.mInfo = info;
            return this;
        }

        /**
         * Only the message is affected; the title and button texts are always set as plain text.
         */
        public Builder setIsHtml(boolean isHtml) {
            this.isHtml = isHtml;
            return this;
        }

        public Builder setLeftText(CharSequence leftText) {
            this.mLeftText = leftText;
            return this;
        }

        public Builder setRightText(CharSequence rightText) {
            this.mRightText = rightText;
            return this;
        }

        public Builder setSingleBtn(boolean showSingleBtn) {
            this.mShowSingleBtn = showSingleBtn;
            return this;
        }

        public Builder setStyle(int styleResId) {
            this.mStyleResId = styleResId;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.mTitle = title;
            return this;
        }
    }

    /**
     * The left callback is fired by tv_left and the right callback by tv_right, each before the
     * dialog dismisses.
     */
    public interface OnCommonDialogListener {
        void OnLeftClickListener();

        void OnRightClickListener();
    }

}

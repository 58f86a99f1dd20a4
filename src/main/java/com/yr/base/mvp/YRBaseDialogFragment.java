/*
 * Base for MVP dialog fragments. onAttach keeps the host activity, and onCreateView removes the
 * dialog title, applies the outside-touch rule and inflates the layout. onActivityCreated builds
 * the presenter and runs the subclass setup, and onStart sizes and places the window from the
 * overridable hooks, reading them again each time the dialog starts. onDestroy hides the loading
 * dialog and lets the presenter release its work.
 */
package com.yr.base.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.yr.tool.YRToastUtil;

/**
 * 弹窗基类：按子类给出的宽度比例、位置、遮罩透明度显示布局
 */
public abstract class YRBaseDialogFragment<T extends YRBaseContract.BasePresenter> extends DialogFragment
        implements YRBaseContract.BaseView {
    protected Activity mActivity;
    protected View mRootView;
    protected T mPresenter;
    private final LoadingDialogHelper mLoading = new LoadingDialogHelper();

    protected abstract int getLayoutId();

    protected abstract T initPresenter();

    protected abstract void initEventAndData(Bundle savedInstanceState);

    /**
     * 宽度占屏幕宽度的比例，0 或负数表示包裹内容
     */
    protected float getLayoutWidth() {
        return 0.8f;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected float getDimAmount() {
        return 0.5f;
    }

    protected boolean getCanceledOnTouchOutside() {
        return true;
    }

    /**
     * Set by setDefaultDimAmount; it stays 0, meaning no window animation is applied, until that
     * call.
     */
    private int mDefaultAnimationStyle;

    /**
     * 由打开者给定窗口动画样式（子类未重写 getAnimationStyle 时使用）
     */
    public void setDefaultDimAmount(int animationStyle) {
        mDefaultAnimationStyle = animationStyle;
    }

    /**
     * 窗口动画样式，0 表示无
     */
    protected int getAnimationStyle() {
        return mDefaultAnimationStyle;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires an Activity host context; any other context type throws
        // ClassCastException here.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // requestWindowFeature has to run before the dialog's content is set, which is why it
            // is called here, before the inflated view is returned.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(getCanceledOnTouchOutside());
        }
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = initPresenter();
        initEventAndData(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        // A transparent background and zero decor padding let the layout's own shape and the
        // computed width fill the window without the default frame inset.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float ratio = getLayoutWidth();
        // For example, on a screen 1080 pixels wide the default 0.8 gives (int)(1080 * 0.8) = 864
        // pixels; a ratio of 0 or less gives WRAP_CONTENT.
        lp.width = ratio > 0 ? (int) (dm.widthPixels * ratio) : ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = getGravity();
        lp.dimAmount = getDimAmount();
        // A style of 0 leaves the window's existing windowAnimations unchanged.
        if (getAnimationStyle() != 0) {
            lp.windowAnimations = getAnimationStyle();
        }
        window.setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        mLoading.hide();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void toastMessage(String message) {
        YRToastUtil.showMessage(mActivity, message);
    }

    @Override
    public void showLoadingView() {
        mLoading.show(mActivity, null);
    }

    @Override
    public void hideLoadingView() {
        mLoading.hide();
    }

    @Override
    public void closeCurrPage() {
        // dismissAllowingStateLoss still closes after the host state is saved, where dismiss would
        // throw.
        dismissAllowingStateLoss();
    }
}

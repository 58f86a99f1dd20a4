/*
 * Adds a section to an activity page that can be shown and hidden: the constructor inflates the
 * subclass layout, hides it, adds it to the given container and only then calls initView, so
 * initView can find views inside mRootView.
 */
package com.yr.base.mvp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 页面中一块可显示/隐藏的视图：构造时把布局加入容器（先隐藏）并调用 initView
 */
public abstract class YRBaseViewHelper<T extends YRBaseActivity> {
    protected T mActivity;
    /**
     * The constructor points all three activity fields at the same activity, and both root view
     * fields at the same view.
     */
    protected T activity;
    protected T context;
    protected View mRootView;
    protected View rootView;

    public YRBaseViewHelper(T activity, ViewGroup container) {
        this.mActivity = activity;
        this.activity = activity;
        this.context = activity;
        mRootView = LayoutInflater.from(activity).inflate(getLayoutId(), container, false);
        rootView = mRootView;
        mRootView.setVisibility(View.GONE);
        container.addView(mRootView);
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    public void show() {
        mRootView.setVisibility(View.VISIBLE);
        // bringToFront moves the view above the container's other children so it draws over them.
        mRootView.bringToFront();
    }

    public void hide() {
        mRootView.setVisibility(View.GONE);
    }
}

/*
 * Base presenter that holds the page context and view, plus one CompositeDisposable that gathers
 * subscriptions so onDestroy can cancel them all together.
 */
package com.yr.base.mvp;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter 基类：持有 View 与 Context，页面销毁时统一取消进行中的请求
 */
public class YRBasePresenter<V> implements YRBaseContract.BasePresenter {
    protected Context mContext;
    protected V mView;
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public YRBasePresenter(Context context, V view) {
        this.mContext = context;
        this.mView = view;
    }

    public V getView() {
        return mView;
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onDestroy() {
        // clear disposes every member but leaves the container usable for new additions, unlike
        // dispose.
        mCompositeDisposable.clear();
    }
}

/*
 * Flowable version: each item goes to handleResult, and errors go through ErrorDispatcher with the
 * same view, so toasts and code mapping match the Observable subscriber.
 */
package com.yr.base.rxjava.network;

import com.yr.base.mvp.YRBaseContract;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Flowable 版的通用请求订阅者，处理方式与 CommObservableSubscriber 相同
 */
public abstract class CommSubscriber<T> extends DisposableSubscriber<T> implements ErrorDispatcher.Handler<T> {
    private final YRBaseContract.BaseView mView;

    public CommSubscriber(YRBaseContract.BaseView view) {
        this.mView = view;
    }

    /**
     * Once in the container, this subscriber is disposed, cancelling its subscription, when the
     * container is cleared.
     */
    public CommSubscriber(YRBaseContract.BaseView view, CompositeDisposable compositeDisposable) {
        this.mView = view;
        if (compositeDisposable != null) {
            compositeDisposable.add(this);
        }
    }

    @Override
    public abstract void handleResult(T t);

    @Override
    public void handleException(Throwable e, String code, String msg) {
    }

    @Override
    public boolean isToastBusinessError() {
        return true;
    }

    @Override
    public boolean isToastCommError() {
        return true;
    }

    @Override
    public void onNext(T t) {
        handleResult(t);
    }

    @Override
    public void onError(Throwable e) {
        ErrorDispatcher.dispatch(this, mView, e);
    }

    /**
     * An empty stream completes here, so it calls neither handleResult nor handleException.
     */
    @Override
    public void onComplete() {
    }
}

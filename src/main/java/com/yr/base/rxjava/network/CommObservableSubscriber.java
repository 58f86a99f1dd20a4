/*
 * Observable subscriber that passes each item to handleResult and hands any error, together with
 * the view, to ErrorDispatcher, which chooses between a toast, handleResult(null) and
 * handleException.
 */
package com.yr.base.rxjava.network;

import com.yr.base.mvp.YRBaseContract;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

/**
 * 通用请求订阅者：成功交给 handleResult；失败交给 handleException(e, code, msg)。
 * 业务错误（ApiException）的 code 为服务端 code，网络等其它错误的 code 为 {@link ErrorDispatcher#CODE_COMM_ERROR}。
 * 默认会把错误信息 toast 出来，子类可通过 isToastBusinessError / isToastCommError 关闭。
 */
public abstract class CommObservableSubscriber<T> extends DisposableObserver<T> implements ErrorDispatcher.Handler<T> {
    private final YRBaseContract.BaseView mView;

    public CommObservableSubscriber(YRBaseContract.BaseView view) {
        this.mView = view;
    }

    /**
     * Adding this subscriber to the presenter's CompositeDisposable lets the presenter's onDestroy
     * dispose it, so no callbacks arrive after the page is gone.
     */
    public CommObservableSubscriber(YRBaseContract.BaseView view, CompositeDisposable compositeDisposable) {
        this.mView = view;
        if (compositeDisposable != null) {
            compositeDisposable.add(this);
        }
    }

    @Override
    public abstract void handleResult(T t);

    /**
     * Empty by default, so a subclass overrides it only when it must react beyond the toast.
     */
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

    @Override
    public void onComplete() {
    }
}

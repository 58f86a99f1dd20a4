/*
 * Shared error routing for both subscriber types. An ApiException flagged as empty data becomes
 * handleResult(null). Other ApiExceptions are toasted with the server message and passed on with
 * the server code. Any other throwable gets the fixed network message and CODE_COMM_ERROR.
 */
package com.yr.base.rxjava.network;

import android.content.Context;
import android.text.TextUtils;

import com.yr.base.YRBaseBizAppLike;
import com.yr.base.mvp.YRBaseContract;
import com.yr.tool.YRToastUtil;

/**
 * 订阅者共用的错误分发：ApiException 按业务错误（服务端 code）处理，其它按网络错误处理
 */
final class ErrorDispatcher {
    static final String CODE_COMM_ERROR = "-1";
    private static final String MSG_COMM_ERROR = "网络异常，请检查网络后重试";

    interface Handler<T> {
        void handleResult(T t);

        void handleException(Throwable e, String code, String msg);

        boolean isToastBusinessError();

        boolean isToastCommError();
    }

    static <T> void dispatch(Handler<T> handler, YRBaseContract.BaseView view, Throwable e) {
        if (e instanceof ApiException) {
            ApiException ex = (ApiException) e;
            if (ex.isEmptyData()) {
                handler.handleResult(null);
                return;
            }
            if (handler.isToastBusinessError()) {
                toast(view, ex.getMessage());
            }
            // For example, a response with code 500 becomes ApiException("500", msg), so
            // handleException receives "500" and the server's message.
            handler.handleException(e, ex.getCode(), ex.getMessage());
        } else {
            if (handler.isToastCommError()) {
                toast(view, MSG_COMM_ERROR);
            }
            handler.handleException(e, CODE_COMM_ERROR, MSG_COMM_ERROR);
        }
    }

    private static void toast(YRBaseContract.BaseView view, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The toast uses the page view when there is one and otherwise the application context; an
        // empty message shows nothing.
        if (view != null) {
            view.toastMessage(msg);
            return;
        }
        Context context = YRBaseBizAppLike.getInstance().getApplicationContext();
        if (context != null) {
            YRToastUtil.showMessage(context, msg);
        }
    }
}

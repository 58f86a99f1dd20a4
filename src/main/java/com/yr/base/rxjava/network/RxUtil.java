/*
 * Supplies map functions for the response wrappers. Each function checks the code through check,
 * which throws ApiException for any code other than 200, and handleResponseEx also unwraps data. A
 * thrown exception ends the stream and reaches the subscriber's onError, where ErrorDispatcher
 * handles it.
 */
package com.yr.base.rxjava.network;

import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;

import io.reactivex.functions.Function;

/**
 * 把接口返回的外层结构转换为结果：code 为 200 时成功，其它 code 变成携带 code 与 message 的 ApiException
 */
public class RxUtil {
    public static final int CODE_SUCCESS = 200;

    /**
     * 取出 data；成功但 data 为空时交给订阅者 handleResult(null)
     */
    public static <T> Function<BaseNewRespBean<T>, T> handleResponseEx() {
        return new Function<BaseNewRespBean<T>, T>() {
            @Override
            public T apply(BaseNewRespBean<T> resp) {
                check(resp.getCode(), resp.getMessage());
                // A 200 response with null data throws the emptyData ApiException, because an
                // RxJava map function may not emit null; ErrorDispatcher then turns this into
                // handleResult(null).
                if (resp.getData() == null) {
                    throw new ApiException(String.valueOf(resp.getCode()), resp.getMessage(), true);
                }
                return resp.getData();
            }
        };
    }

    /**
     * 保留整个返回（需要展示服务端 message 时使用）
     */
    public static <T extends BaseNewRespBean> Function<T, T> handleResponseMessage() {
        return new Function<T, T>() {
            @Override
            public T apply(T resp) {
                check(resp.getCode(), resp.getMessage());
                return resp;
            }
        };
    }

    /**
     * 旧结构 BaseRespBean 的检查，成功时原样返回
     */
    public static <T extends BaseRespBean> Function<T, T> handleResponse() {
        return new Function<T, T>() {
            @Override
            public T apply(T resp) {
                check(resp.getCode(), resp.getMessage());
                return resp;
            }
        };
    }

    /**
     * For example, code 401 throws ApiException("401", message), while 200 returns normally.
     */
    private static void check(int code, String message) {
        if (code != CODE_SUCCESS) {
            throw new ApiException(String.valueOf(code), message);
        }
    }
}

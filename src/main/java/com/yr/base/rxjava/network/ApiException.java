/*
 * Unchecked exception that carries the server code as a string alongside the message, plus a flag,
 * settable only within this package, that marks a successful response with no data rather than a
 * real error.
 */
package com.yr.base.rxjava.network;

/**
 * 接口返回的业务错误（code 不是 200）；emptyData 表示成功但没有 data
 */
public class ApiException extends RuntimeException {
    private final String code;
    private final boolean emptyData;

    public ApiException(String code, String message) {
        this(code, message, false);
    }

    ApiException(String code, String message, boolean emptyData) {
        super(message);
        this.code = code;
        this.emptyData = emptyData;
    }

    public String getCode() {
        return code;
    }

    boolean isEmptyData() {
        return emptyData;
    }
}

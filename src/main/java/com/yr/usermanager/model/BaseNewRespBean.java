/*
 * Generic reply wrapper that holds a status code, a message and a payload of type T.
 */
package com.yr.usermanager.model;

/**
 * 带数据的服务端应答外壳：{code, message, data}，code 为 200 表示成功。
 */
public class BaseNewRespBean<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Compares against BaseRespBean.SUCCESS_CODE, so both wrappers share one success rule. A code
     * that was never set stays 0 and reads as failure.
     */
    public boolean isSuccess() {
        return code == BaseRespBean.SUCCESS_CODE;
    }

    public String getErrorMsg() {
        return message;
    }
}

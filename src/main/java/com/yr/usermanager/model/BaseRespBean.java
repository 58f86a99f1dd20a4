/*
 * Base reply wrapper with a status code and a message. Subclasses such as
 * GetUserDynamicDataRespBean add their own payload fields beside these two.
 */
package com.yr.usermanager.model;

/**
 * 服务端应答外壳：code 为 200 表示成功，message 为提示文字。
 */
public class BaseRespBean {
    public static final int SUCCESS_CODE = 200;

    private int code;
    private String message;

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

    /**
     * Only an exact match counts as success. A code that was never set stays 0 and reads as
     * failure.
     */
    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    /** 失败时的提示，即服务端的 message */
    public String getErrorMsg() {
        return message;
    }

    /** 成功时的提示，即服务端的 message */
    public String getSuccessMsg() {
        return message;
    }
}

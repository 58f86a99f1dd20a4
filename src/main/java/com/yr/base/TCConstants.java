/*
 * App ids passed to the WeChat and QQ login services.
 */
package com.yr.base;

/**
 * 第三方登录的应用 id（本构建没有正式申请的 id，登录服务按不可用处理）
 */
public class TCConstants {
    public static final String LOGIN_WECHAT_APP_ID = "wx0000000000000000";
    public static final String LOGIN_QQ_APP_ID = "100000000";
}

package com.yr.base;

import android.content.Context;

/**
 * 各业务模块的初始化入口，由 Application 依次调用 onCreate
 */
public interface BaseAppLike {
    void onCreate(Context context);
}

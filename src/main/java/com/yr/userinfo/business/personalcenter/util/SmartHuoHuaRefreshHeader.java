/*
 * Subclasses ClassicsHeader with only a Context constructor, so the header can be created from
 * code with the library's default look.
 */
package com.yr.userinfo.business.personalcenter.util;

import android.content.Context;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * 个人主页下拉刷新的头部
 */
public class SmartHuoHuaRefreshHeader extends ClassicsHeader {

    public SmartHuoHuaRefreshHeader(Context context) {
        super(context);
    }
}

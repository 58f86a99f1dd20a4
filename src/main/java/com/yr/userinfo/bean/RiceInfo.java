/*
 * Read-only holder for two privacy switches, each an int flag with a getter; unset flags read as
 * 0.
 */
package com.yr.userinfo.bean;

/**
 * 隐身等特权设置（/v1/init/index）：各项 1 开启 0 关闭
 */
public class RiceInfo {

    private int hide_visit_status;
    private int hide_enter_status;

    public int getHide_visit_status() {
        return hide_visit_status;
    }

    public int getHide_enter_status() {
        return hide_enter_status;
    }
}

/*
 * Holds a drawable resource id, a name and a remark; all three are set only in the constructor and
 * are read through getters afterwards.
 */
package com.yr.userinfo.business.level.bean;

/**
 * 等级特权里的一项：图标、名称与说明
 */
public class PrivilegeBean {

    private int icon;
    private String title;
    private String remark;

    public PrivilegeBean(int icon, String title, String remark) {
        this.icon = icon;
        this.title = title;
        this.remark = remark;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }
}

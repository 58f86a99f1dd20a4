/*
 * Lists the menu entries of the user info page, each pairing an icon resource with a display
 * label. The setters make the constants mutable and shared by the whole app, and
 * showUserFunctionList changes NODISTURB's icon on each build. Declaration order does not set the
 * menu order; the presenter adds entries in its own order.
 */
package com.yr.userinfo.business.index.dict;

import com.yr.userinfo.R;

/**
 * 功能类型（业务用字典）
 */
public enum  FunctionTypeEnum {

    VIP(R.mipmap.userinfo_star_icon_vip, "私房会员"),
    MYCALL(R.mipmap.userinfo_star_icon_mycall, "我的通话"),
    BAG(R.mipmap.userinfo_star_icon_bag, "我的背包"),
    WELFARE(R.mipmap.userinfo_star_icon_welfare, "福利中心"),
    OPENLIVE(R.mipmap.userinfo_star_icon_kb, "我的直播"),
    ANCHOR(R.mipmap.userinfo_star_icon_anchor, "女神认证"), 
    LEVEL(R.mipmap.userinfo_star_icon_level, "我的等级"),
    BEAUTY(R.mipmap.userinfo_star_icon_beauty, "美颜设置"),

    PRIVILEGE(R.mipmap.userinfo_star_icon_privilege_set, "特权管理"),
    /**
     * Starts with the unselected icon; the presenter swaps in the selected one when is_disturb is
     * 2 or 3.
     */
    NODISTURB(R.mipmap.userinfo_star_icon_nodisturb_unselect, "勿扰模式"),

    SERVICE(R.mipmap.userinfo_star_icon_service, "联系客服"),
    FEEDBACK(R.mipmap.userinfo_star_icon_feedback, "问题反馈"),
    SYSTEM(R.mipmap.userinfo_star_icon_set, "系统设置"),
    /**
     * Shares SYSTEM's icon and is only added to the menu in debug builds.
     */
    WEBVIEWTEST(R.mipmap.userinfo_star_icon_set, "网页测试");

    FunctionTypeEnum(int resId, String functionName) {
        this.resId = resId;
        this.functionName = functionName;
    }

    private int resId;
    private String functionName;

    public String getFunctionName() {
        return functionName;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }
}

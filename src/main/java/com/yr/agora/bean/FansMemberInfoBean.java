/*
 * Read-only fan club member record. It does not implement Serializable, so unlike most beans here
 * it cannot go into a Java-serialized object graph.
 */
package com.yr.agora.bean;

/**
 * 粉丝团的一个成员：亲密值、加入天数、守护标识和团简称。
 */
public class FansMemberInfoBean {
    private String nickname;
    private String avatar;
    private int familiarity;
    private int days;
    private String icon;
    private String short_name;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getFamiliarity() {
        return familiarity;
    }

    public int getDays() {
        return days;
    }

    public String getIcon() {
        return icon;
    }

    public String getShort_name() {
        return short_name;
    }
}

/*
 * Read-only holder for one recommended user: two strings and three int fields, each exposed only
 * through a getter and never set inside the class.
 */
package com.yr.userinfo.bean;

/**
 * 推荐关注的一个用户。online_status 4 表示正在直播，record_id 是直播记录id。
 */
public class LiveInfoBean {

    /**
     * The user id is kept as a string, while record_id is numeric.
     */
    private String user_id;
    private String avatar;
    private int online_status;
    private int live_status;
    private int record_id;

    public String getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getOnline_status() {
        return online_status;
    }

    public int getLive_status() {
        return live_status;
    }

    public int getRecord_id() {
        return record_id;
    }
}

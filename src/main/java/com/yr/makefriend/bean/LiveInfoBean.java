/*
 * Plain data holder for one live entry in the list returned by MakeFriendApi.getSearchRecommend.
 * Every field has a getter and a setter that read or write it directly with no checks. A caller
 * can therefore build or patch entries as well as read them.
 */
package com.yr.makefriend.bean;

public class LiveInfoBean {

    /**
     * The two record ids are ints and default to 0 when unset, while the ids below are kept as
     * Strings.
     */
    private int live_record_id;
    private int record_id;
    private String nickname;
    /**
     * user_id, online_num and room_id are Strings, so callers must parse them if they need
     * numbers. An unset one is null.
     */
    private String user_id;
    private String online_num;
    private String room_id;
    private String mark_url;
    private String cover_url;
    private String live_cover;
    private String avatar;
    private String call_images;
    /**
     * The field is named isMore, with getter isMore() and setter setMore(), so JavaBean-style
     * tools see a property called more, not isMore.
     */
    private boolean isMore;
    private int pk_status;
    /**
     * The status fields are raw ints. This class gives them no meaning, and they default to 0.
     */
    private int online_status;
    private int goddess_status;

    public String getAvatar() {
        return avatar;
    }

    public String getCall_images() {
        return call_images;
    }

    public String getCover_url() {
        return cover_url;
    }

    public int getGoddess_status() {
        return goddess_status;
    }

    public String getLive_cover() {
        return live_cover;
    }

    public int getLive_record_id() {
        return live_record_id;
    }

    public String getMark_url() {
        return mark_url;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOnline_num() {
        return online_num;
    }

    public int getOnline_status() {
        return online_status;
    }

    public int getPk_status() {
        return pk_status;
    }

    public int getRecord_id() {
        return record_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCall_images(String call_images) {
        this.call_images = call_images;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setGoddess_status(int goddess_status) {
        this.goddess_status = goddess_status;
    }

    public void setLive_cover(String live_cover) {
        this.live_cover = live_cover;
    }

    public void setLive_record_id(int live_record_id) {
        this.live_record_id = live_record_id;
    }

    public void setMark_url(String mark_url) {
        this.mark_url = mark_url;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOnline_num(String online_num) {
        this.online_num = online_num;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public void setPk_status(int pk_status) {
        this.pk_status = pk_status;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}

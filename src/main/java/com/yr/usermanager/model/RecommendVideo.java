/*
 * Serializable record for one recommended video post, with its author, live and media status
 * values, and its like and comment counts. Most fields are read-only. pay_status, follow_status,
 * is_praise and praise_num have setters, so those four values can be changed on a loaded entry
 * without fetching it again.
 */
package com.yr.usermanager.model;

import java.io.Serializable;

/**
 * 推荐的视频动态。
 */
public class RecommendVideo implements Serializable {
    /**
     * id and user_id are distinct ints. Do not confuse the entry's id with its author's id.
     */
    private int id;
    private String video;
    private String yunxin_accid;
    private String live_record_id;
    private int user_id;
    private String nickname;
    private String avatar;
    private String title;
    private String images;
    private String price_name;
    private int online_status;
    private int audio_status;
    private int video_status;
    private int live_status;
    private int follow_status;
    private int pay_status;
    private int is_praise;
    private String praise_num;
    private String comment_num;

    public int getId() {
        return id;
    }

    public String getVideo() {
        return video;
    }

    public String getYunxin_accid() {
        return yunxin_accid;
    }

    public String getLive_record_id() {
        return live_record_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getImages() {
        return images;
    }

    public String getPrice_name() {
        return price_name;
    }

    public int getOnline_status() {
        return online_status;
    }

    public int getAudio_status() {
        return audio_status;
    }

    public int getVideo_status() {
        return video_status;
    }

    public int getLive_status() {
        return live_status;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public int getPay_status() {
        return pay_status;
    }

    /**
     * UserDynamicData has no pay field, so this setter has no counterpart there.
     */
    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    /**
     * Stores the new count as given. Nothing here recomputes it from is_praise.
     */
    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public String getComment_num() {
        return comment_num;
    }
}

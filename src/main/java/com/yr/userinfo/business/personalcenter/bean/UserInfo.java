/*
 * Carries the profile shown on a user's home page as plain fields with getters only. Field names
 * use snake_case, matching the response keys. Nothing in the class assigns the fields, so each
 * keeps its Java default (0 or null) until it is filled from outside.
 */
package com.yr.userinfo.business.personalcenter.bean;

import java.util.List;

/**
 * 个人主页上的用户资料（/v1/home-page/main）。my_roles 是看的人自己的角色，user_roles 是主页主人的角色（3 女神）。
 */
public class UserInfo {

    /**
     * The numeric user id; PersonalFragment shows it as a string.
     */
    private int user_id;
    private String nickname;
    private String avatar;
    private String yunxin_accid;
    /**
     * PersonalFragment shows 1 as "男" and any other value, including the default 0, as "女".
     */
    private int gender;
    private String per_sign;
    private int my_roles;
    private int user_roles;
    private String user_grade;
    private String anchor_grade;
    private int rice_level;
    private int follow_num;
    private int fans_num;
    private int follow_status;
    private int black_status;
    private int online_status;
    private String live_record_id;
    private int audio_status;
    private int video_status;
    private String say_hello_text;
    /**
     * Can be null if the response did not fill it; callers should check before iterating.
     */
    private List<String> album_lists;
    /**
     * The four prices are kept as strings, exactly as received, so no number parsing happens here.
     */
    private String video_price;
    private String audio_price;
    private String rice_video_price;
    private String rice_audio_price;
    private String price_gold_name;

    public int getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getYunxin_accid() {
        return yunxin_accid;
    }

    public int getGender() {
        return gender;
    }

    public String getPer_sign() {
        return per_sign;
    }

    public int getMy_roles() {
        return my_roles;
    }

    public int getUser_roles() {
        return user_roles;
    }

    public String getUser_grade() {
        return user_grade;
    }

    public String getAnchor_grade() {
        return anchor_grade;
    }

    public int getRice_level() {
        return rice_level;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public int getFans_num() {
        return fans_num;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public int getBlack_status() {
        return black_status;
    }

    public int getOnline_status() {
        return online_status;
    }

    public String getLive_record_id() {
        return live_record_id;
    }

    public int getAudio_status() {
        return audio_status;
    }

    public int getVideo_status() {
        return video_status;
    }

    public String getSay_hello_text() {
        return say_hello_text;
    }

    public List<String> getAlbum_lists() {
        return album_lists;
    }

    public String getVideo_price() {
        return video_price;
    }

    public String getAudio_price() {
        return audio_price;
    }

    public String getRice_video_price() {
        return rice_video_price;
    }

    public String getRice_audio_price() {
        return rice_audio_price;
    }

    public String getPrice_gold_name() {
        return price_gold_name;
    }


}

/*
 * Plain data holder for one user or feed item. Each snake_case field has a matching getter and
 * setter that read or write it directly, with no checks, defaults or conversion. Counts such as
 * comment and praise numbers are held as strings, while ids, flags and grades are held as ints.
 * Nothing in the class relates one field to another, so callers must keep related values such as
 * the single image and the full image list consistent themselves.
 */
package com.yr.userinfo.bean;

import java.util.ArrayList;

public class UserItemData {

    /**
     * Counts are strings, so callers must parse them before doing arithmetic; they stay null until
     * set.
     */
    private String comment_num;
    private String praise_num;
    /**
     * Int ids default to 0 when never set, so an unset id reads the same as an id of 0.
     */
    private int record_id;
    private int user_id;
    private String yunxin_accid;
    private String nickname;
    /**
     * Type, gender and status codes are raw ints; this class gives their values no meaning and
     * accepts any number.
     */
    private int detail_type;
    private int gender;
    private int age;
    /**
     * A single image string is kept next to the full images_all list, and nothing here keeps the
     * two in step.
     */
    private String images;
    private ArrayList<String> images_all;
    /**
     * The praise and follow markers are ints rather than booleans, so any value other than the
     * expected codes passes through unchanged.
     */
    private int is_praise;
    private int is_follow;
    private int follow_status;
    private int anchor_grade;
    private int live_status;
    private String video;


    private String describe;
    private int dynamic_id;
    /**
     * Unlike record_id, this id is a String, so the two must not be compared directly.
     */
    private String live_record_id;
    private String pub_time;
    private String avatar;
    private int online_status;

    /**
     * Extra info is kept as one opaque string and is never parsed here.
     */
    private String ext_info;
    private int user_grade;
    private String video_price_text;
    private int video_status;
    private int star_rating;
    private int audio_status;

    public int getAge() {
        return age;
    }


    public int getAnchor_grade() {
        return anchor_grade;
    }

    public int getAudio_status() {
        return audio_status;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getDescribe() {
        return describe;
    }

    public int getDetail_type() {
        return detail_type;
    }

    public int getDynamic_id() {
        return dynamic_id;
    }

    public String getExt_info() {
        return ext_info;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public int getGender() {
        return gender;
    }

    public String getImages() {
        return images;
    }

    /**
     * Returns the stored list object itself, so changes made by a caller show up in this item.
     */
    public ArrayList<String> getImages_all() {
        return images_all;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public String getLive_record_id() {
        return live_record_id;
    }

    public int getLive_status() {
        return live_status;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOnline_status() {
        return online_status;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public String getPub_time() {
        return pub_time;
    }

    public int getRecord_id() {
        return record_id;
    }

    public int getStar_rating() {
        return star_rating;
    }

    public int getUser_grade() {
        return user_grade;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getVideo() {
        return video;
    }

    public String getVideo_price_text() {
        return video_price_text;
    }

    public int getVideo_status() {
        return video_status;
    }

    public String getYunxin_accid() {
        return yunxin_accid;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAnchor_grade(int anchor_grade) {
        this.anchor_grade = anchor_grade;
    }

    public void setAudio_status(int audio_status) {
        this.audio_status = audio_status;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setDetail_type(int detail_type) {
        this.detail_type = detail_type;
    }

    public void setDynamic_id(int dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public void setExt_info(String ext_info) {
        this.ext_info = ext_info;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setImages(String images) {
        this.images = images;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list are
     * seen here too.
     */
    public void setImages_all(ArrayList<String> images_all) {
        this.images_all = images_all;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public void setLive_record_id(String live_record_id) {
        this.live_record_id = live_record_id;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    /**
     * The publish time is stored as given, with no parsing or format check.
     */
    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }

    public void setStar_rating(int star_rating) {
        this.star_rating = star_rating;
    }

    public void setUser_grade(int user_grade) {
        this.user_grade = user_grade;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideo_price_text(String video_price_text) {
        this.video_price_text = video_price_text;
    }

    public void setVideo_status(int video_status) {
        this.video_status = video_status;
    }

    /**
     * Stored as given; an empty or null account id is accepted.
     */
    public void setYunxin_accid(String yunxin_accid) {
        this.yunxin_accid = yunxin_accid;
    }
}

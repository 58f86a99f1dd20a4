/*
 * Serializable profile of the signed-in user. It holds login and IM credentials, display data,
 * boolean role and feature flags, int status values, two enums and a nested ChatFrameBean. Every
 * field has a plain getter and setter with no checks, so callers build or update an instance field
 * by field, as MainActivityTest does before saving it through UserManager. The check methods at
 * the end read the same booleans as the matching getIs getters.
 */
package com.yr.usermanager.model;

import com.yr.usermanager.enums.LoginGenderTypeEnum;
import com.yr.usermanager.enums.PerfectInfoStatusEnum;

import java.io.Serializable;

/**
 * 当前登录用户的信息，由 UserManager 以 JSON 形式保存在 SharedPreferences 中。
 */
public class UserInfo implements Serializable {
    private String userId;
    private String phoneNumber;
    /**
     * accessToken and authorization are separate strings, and setting one does not set the other.
     */
    private String accessToken;
    private String authorization;
    /**
     * MainActivityTest sets this IM account id before start-up and checks that the IM login uses
     * it.
     */
    private String yunxinAccid;
    private String yunxinToken;
    private String nickname;
    private String avatar;
    /**
     * The first three flags use getIsX getters while the later flags use isX getters. Both forms
     * exist side by side.
     */
    private boolean isVip;
    private boolean isVipRecharge;
    private boolean isRecharge;
    private boolean goddess;
    private boolean liveGoddess;
    private boolean miZuVip;
    /**
     * rice_day_gift is a boolean here, while UserInfoIndexData holds an int of the same name, so
     * the value cannot be copied across unchanged.
     */
    private boolean rice_day_gift;
    private boolean isshowspeaker;
    /**
     * The getters for these two flags double the prefix: isIsshowspeaker and isIsyoungsters.
     */
    private boolean isyoungsters;
    /**
     * Enum fields stay null until set, so callers that compare them should expect null.
     */
    private PerfectInfoStatusEnum perfectInfoStatus;
    private LoginGenderTypeEnum loginGender;
    /**
     * balance is an int here and in UserInfoIndexData, and neither class range-checks it.
     */
    private int balance;
    /**
     * isFistCalls is an int, not a boolean, in both this class and UserInfoIndexData.
     */
    private int isFistCalls;
    /**
     * The two grade fields are strings, unlike the int status fields beside them.
     */
    private String user_grade;
    private String anchor_grade;
    /**
     * These four statuses are ints whose values this class does not interpret.
     */
    private int video_status;
    private int audio_status;
    private int gentry_status;
    private int player_status;
    /**
     * mz_level is an int here, while ChatTagBean keeps mz_level as a string.
     */
    private int mz_level;
    private int prop_num;
    private String user_medal;
    /**
     * This field is null unless set. ChatFrameBean has no setters, so a frame is changed only by
     * assigning a whole object.
     */
    private ChatFrameBean chat_frame;

    public String getUserId() {
        return userId;
    }

    /**
     * userId is a string here, while UserInfoIndexData.user_id is an int, so a value needs
     * converting when copied between them.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getYunxinAccid() {
        return yunxinAccid;
    }

    public void setYunxinAccid(String yunxinAccid) {
        this.yunxinAccid = yunxinAccid;
    }

    public String getYunxinToken() {
        return yunxinToken;
    }

    public void setYunxinToken(String yunxinToken) {
        this.yunxinToken = yunxinToken;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean getIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public boolean getIsVipRecharge() {
        return isVipRecharge;
    }

    public void setIsVipRecharge(boolean isVipRecharge) {
        this.isVipRecharge = isVipRecharge;
    }

    public boolean getIsRecharge() {
        return isRecharge;
    }

    public void setIsRecharge(boolean isRecharge) {
        this.isRecharge = isRecharge;
    }

    public boolean isGoddess() {
        return goddess;
    }

    public void setGoddess(boolean goddess) {
        this.goddess = goddess;
    }

    public boolean isLiveGoddess() {
        return liveGoddess;
    }

    public void setLiveGoddess(boolean liveGoddess) {
        this.liveGoddess = liveGoddess;
    }

    public boolean isMiZuVip() {
        return miZuVip;
    }

    public void setMiZuVip(boolean miZuVip) {
        this.miZuVip = miZuVip;
    }

    public boolean isRice_day_gift() {
        return rice_day_gift;
    }

    public void setRice_day_gift(boolean rice_day_gift) {
        this.rice_day_gift = rice_day_gift;
    }

    public boolean isIsshowspeaker() {
        return isshowspeaker;
    }

    public void setIsshowspeaker(boolean isshowspeaker) {
        this.isshowspeaker = isshowspeaker;
    }

    public boolean isIsyoungsters() {
        return isyoungsters;
    }

    public void setIsyoungsters(boolean isyoungsters) {
        this.isyoungsters = isyoungsters;
    }

    public PerfectInfoStatusEnum getPerfectInfoStatus() {
        return perfectInfoStatus;
    }

    public void setPerfectInfoStatus(PerfectInfoStatusEnum perfectInfoStatus) {
        this.perfectInfoStatus = perfectInfoStatus;
    }

    public LoginGenderTypeEnum getLoginGender() {
        return loginGender;
    }

    public void setLoginGender(LoginGenderTypeEnum loginGender) {
        this.loginGender = loginGender;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getIsFistCalls() {
        return isFistCalls;
    }

    public void setIsFistCalls(int isFistCalls) {
        this.isFistCalls = isFistCalls;
    }

    public String getUser_grade() {
        return user_grade;
    }

    public void setUser_grade(String user_grade) {
        this.user_grade = user_grade;
    }

    public String getAnchor_grade() {
        return anchor_grade;
    }

    public void setAnchor_grade(String anchor_grade) {
        this.anchor_grade = anchor_grade;
    }

    public int getVideo_status() {
        return video_status;
    }

    public void setVideo_status(int video_status) {
        this.video_status = video_status;
    }

    public int getAudio_status() {
        return audio_status;
    }

    public void setAudio_status(int audio_status) {
        this.audio_status = audio_status;
    }

    public int getGentry_status() {
        return gentry_status;
    }

    public void setGentry_status(int gentry_status) {
        this.gentry_status = gentry_status;
    }

    public int getPlayer_status() {
        return player_status;
    }

    public void setPlayer_status(int player_status) {
        this.player_status = player_status;
    }

    public int getMz_level() {
        return mz_level;
    }

    public void setMz_level(int mz_level) {
        this.mz_level = mz_level;
    }

    public int getProp_num() {
        return prop_num;
    }

    public void setProp_num(int prop_num) {
        this.prop_num = prop_num;
    }

    public String getUser_medal() {
        return user_medal;
    }

    public void setUser_medal(String user_medal) {
        this.user_medal = user_medal;
    }

    public ChatFrameBean getChat_frame() {
        return chat_frame;
    }

    /**
     * Stores the reference as given, so the caller and this object share the same ChatFrameBean
     * instance.
     */
    public void setChat_frame(ChatFrameBean chat_frame) {
        this.chat_frame = chat_frame;
    }

    /** 是否 VIP */
    public boolean checkIsVip() {
        // Returns the same field as getIsVip.
        return isVip;
    }

    /** 是否已做过 VIP 充值 */
    public boolean checkIsVipRecharge() {
        // Returns the same field as getIsVipRecharge.
        return isVipRecharge;
    }

    /** 是否已充值过 */
    public boolean checkIsRecharge() {
        // Returns the same field as getIsRecharge.
        return isRecharge;
    }
}

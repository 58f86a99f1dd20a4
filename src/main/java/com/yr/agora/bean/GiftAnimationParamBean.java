/*
 * Builds the parameter object for a gift animation. It extends BaseGiftBean with display text,
 * images, sender and recipient names, counts, flags and ids. Fields are filled in one of two ways:
 * through the thirteen-argument constructor, which also hands a stay value to the inherited
 * setTheGiftStay, or one by one through setters after the no-argument constructor. The public
 * clone method copies an instance.
 */
package com.yr.agora.bean;

import com.zhangyf.gift.bean.BaseGiftBean;
import java.io.Serializable;

/**
 * Implements Cloneable so the super.clone() call in clone does not throw
 * CloneNotSupportedException when it reaches Object.clone.
 */
public class GiftAnimationParamBean extends BaseGiftBean implements Cloneable, Serializable {
    private String tip;
    /**
     * currentRoomFlag is a primitive boolean, so an instance from the no-argument constructor
     * starts with false.
     */
    private boolean currentRoomFlag;
    /**
     * enter_type, userGrade and user_guardian are not constructor arguments, so they change only
     * through their setters.
     */
    private int enter_type;
    private int msgType;
    private String topContent;
    private String toname;
    private String imgUrl;
    private int scene;
    private int big_prize;
    private int number;
    private String lucky_get;
    private String fromImages;
    private String userName;
    private String giftName;
    private String userAvatar;
    /**
     * The accessors for this field are spelled getsVagUrl and setsVagUrl, with a lowercase s, and
     * callers must use that spelling.
     */
    private String sVagUrl;
    private String text2;
    /**
     * nickname, user_nickname, userName and toname are four independent name fields. The
     * constructor sets only toname.
     */
    private String nickname;
    private String user_nickname;
    private String avatar;
    /**
     * uid, user_Id and record_id are separate ids, each with its own setter; setting one never
     * updates the others.
     */
    private String uid;
    private String record_id;
    private int userGrade;
    private int user_guardian;
    private String images_bg;
    private String user_Id;
    private String anchor_id;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public boolean isCurrentRoomFlag() {
        return currentRoomFlag;
    }

    public void setCurrentRoomFlag(boolean currentRoomFlag) {
        this.currentRoomFlag = currentRoomFlag;
    }

    public int getEnter_type() {
        return enter_type;
    }

    public void setEnter_type(int enter_type) {
        this.enter_type = enter_type;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getTopContent() {
        return topContent;
    }

    public void setTopContent(String topContent) {
        this.topContent = topContent;
    }

    public String getToname() {
        return toname;
    }

    public void setToname(String toname) {
        this.toname = toname;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getBig_prize() {
        return big_prize;
    }

    public void setBig_prize(int big_prize) {
        this.big_prize = big_prize;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getLucky_get() {
        return lucky_get;
    }

    public void setLucky_get(String lucky_get) {
        this.lucky_get = lucky_get;
    }

    public String getFromImages() {
        return fromImages;
    }

    public void setFromImages(String fromImages) {
        this.fromImages = fromImages;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getsVagUrl() {
        return sVagUrl;
    }

    public void setsVagUrl(String sVagUrl) {
        this.sVagUrl = sVagUrl;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public int getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(int userGrade) {
        this.userGrade = userGrade;
    }

    public int getUser_guardian() {
        return user_guardian;
    }

    public void setUser_guardian(int user_guardian) {
        this.user_guardian = user_guardian;
    }

    public String getImages_bg() {
        return images_bg;
    }

    public void setImages_bg(String images_bg) {
        this.images_bg = images_bg;
    }

    public String getUser_Id() {
        return user_Id;
    }

    public void setUser_Id(String user_Id) {
        this.user_Id = user_Id;
    }

    public void setAnchor_id(String anchor_id) {
        this.anchor_id = anchor_id;
    }

    /**
     * Leaves every field at its default: null strings, 0 ints and false for currentRoomFlag.
     * Nothing is passed to setTheGiftStay.
     */
    public GiftAnimationParamBean() {
    }

    /**
     * Arguments must come in this order: topContent, toname, number, tip, imgUrl, sVagUrl,
     * lucky_get, fromImages, msgType, stay, big_prize, scene, currentRoomFlag. Several String
     * parameters sit side by side, so swapping two still compiles and stores text in the wrong
     * field. Fields outside this list, such as userName, avatar, uid or record_id, stay null until
     * their setters run.
     */
    public GiftAnimationParamBean(String topContent, String toname, int number, String tip, String imgUrl, String sVagUrl, String lucky_get,
                                  String fromImages, int msgType, long stay, int big_prize, int scene, boolean currentRoomFlag) {
        this.topContent = topContent;
        this.toname = toname;
        this.number = number;
        this.tip = tip;
        this.imgUrl = imgUrl;
        this.sVagUrl = sVagUrl;
        this.lucky_get = lucky_get;
        this.fromImages = fromImages;
        this.msgType = msgType;
        // stay is not stored in any field of this class; it goes to the inherited setTheGiftStay,
        // so its value lives in BaseGiftBean.
        setTheGiftStay(stay);
        this.big_prize = big_prize;
        this.scene = scene;
        this.currentRoomFlag = currentRoomFlag;
    }

    /**
     * Makes clone public and returns super.clone(). If that call reaches Object.clone, the copy is
     * made field by field. This class's own fields are only Strings and primitives, so calling a
     * setter on the copy leaves the original unchanged.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}

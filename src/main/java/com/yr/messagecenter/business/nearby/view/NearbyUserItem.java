/*
 * Row of the nearby-people list. The private fields keep the response key names, while the getters
 * expose them under other names, for example uid through getIUserId and area through getAddress.
 */
package com.yr.messagecenter.business.nearby.view;

import java.util.List;

/**
 * 附近的人列表的一项（字段为接口返回的键名）
 */
public class NearbyUserItem {
    private String uid;
    private String nickname;
    private String avatar;
    private String per_sign;
    /**
     * Gender and online_status are strings, so compare them with "1" or "4" as text.
     */
    private String gender;
    private int age;
    private String distance;
    private String area;
    /**
     * 1 可聊，4 直播中
     */
    private String online_status;
    private Dynamic dynamic;

    public String getIUserId() {
        return uid;
    }

    public String getIUserName() {
        return nickname;
    }

    public String getIUserAvatar() {
        return avatar;
    }

    public String getIUserSign() {
        return per_sign;
    }

    public String GetGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getDistance() {
        return distance;
    }

    public String getAddress() {
        return area;
    }

    public String getLiveStatus() {
        return online_status;
    }

    /**
     * 最新动态的图片，没有动态时为null
     */
    public List<String> getDynamicImage() {
        // Even when a dynamic exists, images_all itself may be null.
        return dynamic == null ? null : dynamic.images_all;
    }

    public int getDynamicId() {
        // Returns 0 when no dynamic was sent.
        return dynamic == null ? 0 : dynamic.dynamic_id;
    }

    /**
     * Private, so its two fields are reachable only through getDynamicImage and getDynamicId.
     */
    private static class Dynamic {
        private int dynamic_id;
        private List<String> images_all;
    }
}

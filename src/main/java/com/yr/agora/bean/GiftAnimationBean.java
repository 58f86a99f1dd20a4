/*
 * Holds the read-only fields of one gift animation message: sender and recipient names, gift
 * images and name, count, gold values, message type, prize flag, scene and source room. Every
 * field has only a getter, so nothing in this class changes a value once it is assigned.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class GiftAnimationBean implements Serializable {
    private String gift_animation;
    private String gift_images;
    private String to_user_id;
    private String user_nickname;
    private String gold;
    /**
     * to_user_nickname and to_nickname are distinct fields with distinct getters; neither falls
     * back to the other when empty.
     */
    private String to_user_nickname;
    private int gift_num;
    private String lucky_get;
    private String from_gift_images;
    /**
     * msg_type, big_prize and scene are ints whose unset value is 0.
     */
    private int msg_type;
    private String gift_name;
    private String user_avatar;
    private int big_prize;
    private int scene;
    private String from_roomid;
    private String gold_name;
    /**
     * gift_price_text is an int, so it reads 0 when unset, unlike the String fields gold and
     * gold_name.
     */
    private int gift_price_text;
    private String to_nickname;

    public String getGift_animation() {
        return gift_animation;
    }

    public String getGift_images() {
        return gift_images;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getGold() {
        return gold;
    }

    public String getTo_user_nickname() {
        return to_user_nickname;
    }

    public int getGift_num() {
        return gift_num;
    }

    public String getLucky_get() {
        return lucky_get;
    }

    public String getFrom_gift_images() {
        return from_gift_images;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public int getBig_prize() {
        return big_prize;
    }

    public int getScene() {
        return scene;
    }

    public String getFrom_roomid() {
        return from_roomid;
    }

    public String getGold_name() {
        return gold_name;
    }

    public int getGift_price_text() {
        return gift_price_text;
    }

    public String getTo_nickname() {
        return to_nickname;
    }
}

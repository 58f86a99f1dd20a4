/*
 * Holds one gift's picture, name and count as strings. It is Serializable so it can travel as an
 * Intent extra.
 */
package com.yr.pay.bean;

import java.io.Serializable;

/**
 * 签到奖励的一件礼物（图、名称、数量），随 Intent 传给领取结果页
 */
public class SignGiftInfo implements Serializable {
    private String picUrl;
    private String giftName;
    /**
     * The count is a String and is shown as sent.
     */
    private String giftNum;

    public SignGiftInfo(String picUrl, String giftName, String giftNum) {
        this.picUrl = picUrl;
        this.giftName = giftName;
        this.giftNum = giftNum;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftNum() {
        return giftNum;
    }
}

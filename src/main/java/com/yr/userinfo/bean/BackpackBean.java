/*
 * Read-only holder for one backpack item. The ints id, gift_num and status read 0 when unfilled,
 * so an unset status is never taken as 1.
 */
package com.yr.userinfo.bean;

/**
 * 背包里的一件物品（坐骑、聊天框、进场通知、头像框、勋章）。status 1 表示使用中；animation 是可预览的动效地址
 */
public class BackpackBean {

    private int id;
    private String name;
    private String images;
    private String remark;
    /**
     * The expiry is kept as text and is not parsed into a date here.
     */
    private String expire_time;
    private int gift_num;
    private int status;
    private String animation;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImages() {
        return images;
    }

    public String getRemark() {
        return remark;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public int getGift_num() {
        return gift_num;
    }

    public int getStatus() {
        return status;
    }

    public String getAnimation() {
        return animation;
    }
}

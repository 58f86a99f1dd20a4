/*
 * One tab of the gift panel, with its label, send type and gifts.
 */
package com.yr.messagecenter.bean.resp;

import com.yr.messagecenter.bean.AvchatGiftData;

import java.util.List;

/**
 * 礼物面板的一个分类标签及其礼物
 */
public class GiftTabBean {

    private String name;
    /**
     * 赠送类型：0 为普通礼物，其他为背包礼物
     */
    private int type;
    /**
     * May be null; the dialog then shows an empty pager.
     */
    private List<AvchatGiftData> gift_lists;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<AvchatGiftData> getGift_lists() {
        return gift_lists;
    }
}

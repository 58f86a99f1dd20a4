/*
 * Wraps the backpack gift list; the getter returns the field itself, which reads null when
 * unfilled.
 */
package com.yr.userinfo.bean;

import java.util.List;

/**
 * 背包礼物列表（/v1/gift/bag-list）
 */
public class GetAvchatGiftListResp {

    private List<AvchatGiftData> user_bag_gift_lists;

    public List<AvchatGiftData> getUser_bag_gift_lists() {
        return user_bag_gift_lists;
    }
}

/*
 * Balance is kept as a String, not a number, so arithmetic on it needs parsing, and prize_list is
 * null when absent.
 */
package com.yr.agora.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 开宝箱（/v1/lottery-activity/draw）的结果：开出的礼物和余额
 */
public class TreasureGiftBean implements Serializable {
    private String balance;
    private List<GiftInfo> prize_list;

    public String getBalance() {
        return balance;
    }

    public List<GiftInfo> getPrize_list() {
        return prize_list;
    }
}

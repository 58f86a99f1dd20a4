/*
 * Holds the gift wall counts and two lists of MedalInfo, all read-only through getters.
 */
package com.yr.agora.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 礼物墙（/v1/gift/gift-wall）：已点亮和未点亮的礼物
 */
public class GiftInfoResult implements Serializable {
    /**
     * received_num and total_num are stored on their own, so nothing here makes them match the
     * sizes of bright_list and dark_list.
     */
    private int received_num;
    private int total_num;
    private List<MedalInfo> bright_list;
    private List<MedalInfo> dark_list;

    public int getReceived_num() {
        return received_num;
    }

    public int getTotal_num() {
        return total_num;
    }

    public List<MedalInfo> getBright_list() {
        return bright_list;
    }

    public List<MedalInfo> getDark_list() {
        return dark_list;
    }
}

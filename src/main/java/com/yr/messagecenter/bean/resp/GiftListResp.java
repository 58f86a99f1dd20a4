/*
 * Gift panel response. SendRequestGiftDialog.showGiftListInfo shows the balance and level fields
 * in the header and turns lists into tabs.
 */
package com.yr.messagecenter.bean.resp;

import java.util.List;

/**
 * 礼物列表
 */
public class GiftListResp {

    private String balance_text;
    private int user_current_exp;
    /**
     * Used as the progress-bar maximum; the dialog raises 0 to 1.
     */
    private int user_level_exp;
    private int user_grade;
    private List<GiftTabBean> lists;

    public String getBalance_text() {
        return balance_text;
    }

    public int getUser_current_exp() {
        return user_current_exp;
    }

    public int getUser_level_exp() {
        return user_level_exp;
    }

    public int getUser_grade() {
        return user_grade;
    }

    public List<GiftTabBean> getLists() {
        return lists;
    }
}

/*
 * One page of recharge records, held as a list of Items whose title, amount text and create_time
 * are all strings.
 */
package com.yr.userinfo.bean;

import java.util.List;

/**
 * 充值记录的一页（/v1/wallet/recharge-log）
 */
public class GetAccountDataResp {

    /**
     * Reads null, not empty, when no list was filled in.
     */
    private List<Item> lists;

    public List<Item> getLists() {
        return lists;
    }

    /**
     * 一条充值记录：说明、金额文字、时间
     */
    public static class Item {

        private String title;
        private String amount;
        private String create_time;

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}

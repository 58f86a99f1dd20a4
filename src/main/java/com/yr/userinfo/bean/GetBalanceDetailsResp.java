/*
 * Same shape as GetAccountDataResp but with its own Item type: a page of records whose title,
 * amount text and create_time are strings.
 */
package com.yr.userinfo.bean;

import java.util.List;

/**
 * 消费 / 获得记录的一页（/v1/wallet/consume-log、obtain-log）
 */
public class GetBalanceDetailsResp {

    /**
     * Reads null rather than empty when the page holds no list.
     */
    private List<Item> lists;

    public List<Item> getLists() {
        return lists;
    }

    /**
     * 一条收支记录：说明、米币数文字、时间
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

/*
 * Holds today's recharged amount as a String, plus the RechargeTask tiers.
 */
package com.yr.pay.bean;

import java.util.List;

/**
 * 每日充值奖励：今日已充值金额与各档任务
 */
public class RechargeInfoRespBean {
    private String user_money;
    private List<RechargeTask> list;

    public String getUser_money() {
        return user_money;
    }

    public List<RechargeTask> getList() {
        return list;
    }
}

package com.yr.pay.bean;

/**
 * 签到 / 领取连续签到奖励的返回（调用方只看是否成功）
 */
public class SignRespBean {
}

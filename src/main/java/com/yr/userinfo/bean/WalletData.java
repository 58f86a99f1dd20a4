package com.yr.userinfo.bean;

/**
 * 钱包数据（本页面范围内只作为接口返回类型出现）
 */
public class WalletData {
}

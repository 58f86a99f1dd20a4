package com.yr.userinfo.bean;

/**
 * 米粒收入明细（本页面范围内只作为接口返回类型出现）
 */
public class MiLiIncomeDetailBean {
}

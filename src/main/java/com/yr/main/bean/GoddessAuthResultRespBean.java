package com.yr.main.bean;

/**
 * 女神认证结果
 */
public class GoddessAuthResultRespBean {
}

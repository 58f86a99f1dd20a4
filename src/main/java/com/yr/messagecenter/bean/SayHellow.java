package com.yr.messagecenter.bean;

/**
 * 打招呼结果
 */
public class SayHellow {
}

package com.yr.usermanager.event;

/** 退出登录（EventBus） */
public class LoginOutEvent {
}

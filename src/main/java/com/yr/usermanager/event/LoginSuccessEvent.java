package com.yr.usermanager.event;

/** 登录成功（EventBus） */
public class LoginSuccessEvent {
}

package com.yr.usermanager.event;

/** 通知重新拉取用户信息（EventBus） */
public class RefreshUserInfoEvent {
}

package com.yr.agora.event;

/**
 * 美颜参数恢复默认
 */
public class ResetBeautyOptionsEvent {
}

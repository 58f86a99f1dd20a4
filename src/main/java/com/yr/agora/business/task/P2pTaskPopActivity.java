package com.yr.agora.business.task;

/**
 * 通话中的邀请好友任务页（通话界面的任务按钮打开）：与直播间任务页相同，
 * TaskPopFragment 按女神身份与开关显示好友任务
 */
public class P2pTaskPopActivity extends TaskPopActivity {
}

/*
 * Getter-only holder for the task-center response. Unlike the other beans here it is not
 * Serializable, so it cannot be put into an Intent extra as it stands.
 */
package com.yr.agora.bean;

import com.yr.usermanager.model.UserInfo;
import java.util.List;

/**
 * 任务中心数据：每日、每周、新人任务组，任务配置（status 1 显示米粉按钮，newer_status 1 显示新人任务）和用户信息。
 */
public class AnchorTaskInfo {
    private ConfigInfo config;
    private UserInfo user_info;
    /**
     * The three groups use the same ReceiveInfo element type; they differ only in which list a row
     * comes from.
     */
    private List<ReceiveInfo> daily_task;
    private List<ReceiveInfo> week_task;
    private List<ReceiveInfo> new_task;

    public ConfigInfo getConfig() {
        return config;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public List<ReceiveInfo> getDaily_task() {
        return daily_task;
    }

    public List<ReceiveInfo> getWeek_task() {
        return week_task;
    }

    public List<ReceiveInfo> getNew_task() {
        return new_task;
    }

    /**
     * 任务配置
     */
    public static class ConfigInfo {
        /**
         * Both flags default to 0 when the key is absent, which falls outside the value 1 that
         * turns a feature on.
         */
        private int status;
        private int newer_status;

        public int getStatus() {
            return status;
        }

        public int getNewer_status() {
            return newer_status;
        }
    }
}

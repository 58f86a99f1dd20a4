/*
 * Response of the version check. It has only getters, so its values come only from deserialised
 * response data. haveNewVersion, forceUpdate and up_mode tell callers whether to prompt, whether
 * the update can be skipped, and how to show it.
 */
package com.yr.base.bean;

/**
 * 检查新版本的返回
 */
public class UpdateAppInfoRespBean {
    private boolean haveNewVersion;
    private String newVersion;
    private String apkFileUrl;
    private String updateLog;
    private int type;
    private String md5_code;
    /**
     * The update screen hides its dismiss option when this is true.
     */
    private boolean forceUpdate;
    /**
     * 1 只弹窗，2 只显示红点，3 弹窗并显示红点
     */
    private int up_mode;

    public boolean isHaveNewVersion() {
        return haveNewVersion;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public int getType() {
        return type;
    }

    public String getMd5_code() {
        return md5_code;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public int getUp_mode() {
        return up_mode;
    }
}

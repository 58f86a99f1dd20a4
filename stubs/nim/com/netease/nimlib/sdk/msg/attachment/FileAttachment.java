/* Stand-in for the NetEase IM SDK (NIM): in-process IM, no network; see com.netease.nimlib.sdk.StubInbound. */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/** 文件类附件：本地路径、缩略图路径、下载地址 */
public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String thumbPath;
    protected String url;
    protected String displayName;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    /** 缩略图保存位置：原文件旁的 .thumb 文件 */
    public String getThumbPathForSave() {
        return path == null ? null : path + ".thumb";
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    protected void putExtra(JSONObject o) throws JSONException {
    }

    @Override
    public String toJson(boolean send) {
        try {
            JSONObject o = new JSONObject();
            o.putOpt("path", send ? null : path);
            o.putOpt("url", url);
            o.putOpt("name", displayName);
            putExtra(o);
            return o.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}

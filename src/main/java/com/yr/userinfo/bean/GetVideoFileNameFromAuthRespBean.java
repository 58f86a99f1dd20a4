/*
 * A single String field, which reads null when the response lacked it.
 */
package com.yr.userinfo.bean;

/**
 * 视频上传后服务端保存的文件名
 */
public class GetVideoFileNameFromAuthRespBean {

    private String video;

    public String getVideo() {
        return video;
    }
}

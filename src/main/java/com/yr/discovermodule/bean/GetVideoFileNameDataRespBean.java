/*
 * One string field, video, exposed read-only through its getter.
 */
package com.yr.discovermodule.bean;

/**
 * 视频上传后服务器给出的文件名
 */
public class GetVideoFileNameDataRespBean {

    private String video;

    public String getVideo() {
        return video;
    }
}

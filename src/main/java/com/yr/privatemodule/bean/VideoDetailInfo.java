/*
 * Mutable IVideoInfo holding a title and a video path, both null until their setters run.
 * VideoControllerView's retry replays getVideoPath with getVideoTitle from it.
 */
package com.yr.privatemodule.bean;

import com.yr.player.bean.IVideoInfo;

/**
 * 交给播放器的视频：标题和地址
 */
public class VideoDetailInfo implements IVideoInfo {
    private String title;
    private String videoPath;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    public String getVideoTitle() {
        return title;
    }

    @Override
    public String getVideoPath() {
        return videoPath;
    }
}

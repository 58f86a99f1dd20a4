/*
 * SuperPlayerControlManager passes getVideoPath as the URL and getVideoTitle as the title to
 * playWithUrl.
 */
package com.yr.player.bean;

/**
 * 播放器控制栏展示的视频信息
 */
public interface IVideoInfo {
    String getVideoTitle();

    String getVideoPath();
}

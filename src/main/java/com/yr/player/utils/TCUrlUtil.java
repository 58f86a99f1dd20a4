/*
 * Tells live RTMP addresses apart from on-demand ones by their prefix.
 */
package com.yr.player.utils;

/**
 * 播放地址判断
 */
public class TCUrlUtil {

    /**
     * rtmp:// 地址走直播播放器，其余走点播播放器
     */
    public static boolean isRTMPPlay(String url) {
        // The prefix test is case-sensitive, and null returns false.
        return url != null && url.startsWith("rtmp://");
    }
}

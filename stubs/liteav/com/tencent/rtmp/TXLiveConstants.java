/*
 * Stand-in for the Tencent LiteAV SDK (com.tencent.rtmp): the player event codes and event-bundle
 * keys the app's player view switches on. The stand-in players report no events, so the values
 * only need to be distinct constants (errors negative, as the app's code expects).
 */
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int PLAY_EVT_PLAY_BEGIN = 2101;
    public static final int PLAY_EVT_PLAY_PROGRESS = 2102;
    public static final int PLAY_EVT_PLAY_END = 2103;
    public static final int PLAY_EVT_PLAY_LOADING = 2104;
    public static final int PLAY_EVT_VOD_PLAY_PREPARED = 2105;
    public static final int PLAY_EVT_CHANGE_RESOLUTION = 2106;
    public static final int PLAY_EVT_GET_MESSAGE = 2107;
    public static final int PLAY_WARNING_RECONNECT = 2201;

    public static final String EVT_MSG = "EVT_MSG";
    public static final String EVT_PLAY_PROGRESS_MS = "EVT_PLAY_PROGRESS_MS";
    public static final String EVT_PLAY_DURATION_MS = "EVT_PLAY_DURATION_MS";
    public static final String EVT_GET_MSG = "EVT_GET_MSG";
}

/*
 * Defines empty default callbacks for the engine events that RtcEventHandler forwards, so a
 * listener overrides only the ones it needs.
 */
package com.yr.agora.rtc;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Every method is a no-op; abstract only prevents direct instances, and the forwarder calls these
 * on the main thread.
 */
public abstract class MIRtcEventHandler {

    public void onChannelMediaRelayStateChanged(int state, int code) {
    }

    public void onConnectionLost() {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
    }

    public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed){

    }


}

/* Stand-in for the Agora RTC SDK 3.x engine (the served SDK loads native Android libraries).
 * One engine per process, as in the SDK. Joining a channel, a remote user joining or leaving and
 * leaving the channel are reported to the handler given to create(), on the main looper. No audio
 * or video is sent or drawn. The "inbound side" (remoteUserJoined / remoteUserOffline) lets the
 * stand-in world (a test) play the other side of a channel. */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;
import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.List;

public class RtcEngine {
    private static RtcEngine sInstance;

    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String channel;
    private int localUid;
    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean videoEnabled;
    private boolean localVideoEnabled = true;
    private boolean localAudioEnabled = true;
    private boolean speakerphone;
    private long joinTime;
    private LiveTranscoding transcoding;
    private ChannelMediaRelayConfiguration relay;
    private final List<String> publishUrls = new ArrayList<>();
    private final List<Integer> remoteUids = new ArrayList<>();

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * appId and context are ignored and appId is never checked. A second create() returns the
     * existing engine, keeping its first handler, until destroy() clears it.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (sInstance == null) {
            sInstance = new RtcEngine(handler);
        }
        return sInstance;
    }

    public static synchronized void destroy() {
        sInstance = null;
    }

    /** The engine created last and not destroyed (stand-in only). */
    public static synchronized RtcEngine getInstance() {
        return sInstance;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        localAudioEnabled = enabled;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    /** Joins at once; onJoinChannelSuccess follows on the main looper. uid 0 gets a number. */
    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        channel = channelName;
        // uid 0 gets a random number from 100000 to 199999 here, while in the SDK the server
        // assigns it.
        localUid = uid != 0 ? uid : 100000 + (int) (Math.random() * 100000);
        joinTime = System.currentTimeMillis();
        final String joined = channel;
        final int joinedUid = localUid;
        main.post(() -> handler.onJoinChannelSuccess(joined, joinedUid, 0));
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinTime) / 1000);
        stats.users = remoteUids.size() + 1;
        channel = null;
        remoteUids.clear();
        publishUrls.clear();
        relay = null;
        main.post(() -> handler.onLeaveChannel(stats));
        return 0;
    }

    public int setLiveTranscoding(LiveTranscoding transcoding) {
        this.transcoding = transcoding;
        return 0;
    }

    /**
     * The URL is only recorded. Unlike the SDK, this stub never posts onRtmpStreamingStateChanged.
     */
    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        if (url == null || url.isEmpty()) {
            return -2;
        }
        if (!publishUrls.contains(url)) {
            publishUrls.add(url);
        }
        return 0;
    }

    public int removePublishStreamUrl(String url) {
        publishUrls.remove(url);
        return 0;
    }

    /**
     * The stub posts RUNNING at once, with no CONNECTING state before it and never a failure.
     */
    public int startChannelMediaRelay(ChannelMediaRelayConfiguration configuration) {
        relay = configuration;
        main.post(() -> handler.onChannelMediaRelayStateChanged(Constants.RELAY_STATE_RUNNING, 0));
        return 0;
    }

    public int stopChannelMediaRelay() {
        if (relay == null) {
            return 0;
        }
        relay = null;
        main.post(() -> handler.onChannelMediaRelayStateChanged(Constants.RELAY_STATE_IDLE, 0));
        return 0;
    }

    // ---- inbound side and state (stand-in only) ----

    /** A remote user joins the channel this engine is in. */
    public void remoteUserJoined(final int uid) {
        if (channel == null || remoteUids.contains(uid)) {
            return;
        }
        remoteUids.add(uid);
        main.post(() -> handler.onUserJoined(uid, 0));
    }

    /** A remote user leaves (reason: Constants.USER_OFFLINE_*). */
    public void remoteUserOffline(final int uid, final int reason) {
        if (remoteUids.remove(Integer.valueOf(uid))) {
            main.post(() -> handler.onUserOffline(uid, reason));
        }
    }

    public String getChannel() {
        return channel;
    }

    public int getLocalUid() {
        return localUid;
    }

    public int getClientRole() {
        return clientRole;
    }

    public int getChannelProfile() {
        return channelProfile;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public List<String> getPublishUrls() {
        return publishUrls;
    }

    public LiveTranscoding getLiveTranscoding() {
        return transcoding;
    }
}

/*
 * Wraps one RtcEngine for the whole class, and initRtcEngineForAVChat must run first. Until it
 * does, every engine method checks mRtcEngine for null and either does nothing or returns -1 or
 * false. The same init creates the PreprocessorSenseTime that initBeautyParamData fills from
 * BeautyCacheHelper and that the two update methods change later. The remote view is remembered so
 * refreshRemoteVideoView can detach it without the caller passing it back.
 */
package com.yr.agora.beauty;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.yr.agora.AgoraAppLike;
import com.yr.agora.bean.BeautyFilterItem;
import com.yr.agora.dict.BeautyOptionTabItemEnum;
import com.yr.agora.framework.PreprocessorSenseTime;
import com.yr.agora.utils.BeautyCacheHelper;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;
import io.agora.rtc.video.VideoCanvas;

/**
 * 直播间和视频通话共用的声网引擎封装：以主播身份进频道、本地/远端画面、推流、跨频道连麦、美颜
 */
public class BeautyCameraManager {

    /**
     * Obtained from AgoraAppLike, and this class never destroys it: leaveChannel only leaves the
     * channel.
     */
    private RtcEngine mRtcEngine;
    private Context mContext;
    /**
     * Null before init, which turns all three beauty methods into no-ops.
     */
    private PreprocessorSenseTime mSenseTime;
    private SurfaceView mRemoteView;
    private int mRemoteUid;

    /**
     * 取得引擎并设成直播模式、主播身份、打开视频
     */
    public void initRtcEngineForAVChat(Context context) {
        // Stored first because both view factories and the beauty cache reads use mContext, so
        // they depend on this init having run.
        mContext = context;
        mRtcEngine = AgoraAppLike.getInstance().createRtcEngine();
        // Channel profile and client role must be set before joining; the broadcaster role lets
        // this side publish, and enableVideo turns on the video module.
        mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        mRtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        mRtcEngine.enableVideo();
        mSenseTime = new PreprocessorSenseTime(context);
    }

    public int joinChannel(String channelName, int uid) {
        if (mRtcEngine == null) {
            return -1;
        }
        // Passes a null token and empty optional info, and returns the engine's result: 0 on
        // success and negative on failure, with -1 also used here when init has not run.
        return mRtcEngine.joinChannel(null, channelName, "", uid);
    }

    /**
     * 离开频道；返回 true 时随后会有 onLeaveChannel 回调
     */
    public boolean leaveChannel() {
        // A null channel name means no channel is joined, so false here tells the caller not to
        // wait for an onLeaveChannel callback.
        if (mRtcEngine == null || mRtcEngine.getChannel() == null) {
            return false;
        }
        return mRtcEngine.leaveChannel() == 0;
    }

    public SurfaceView createLocalVideoData() {
        // Uses mContext, so call it only after initRtcEngineForAVChat.
        return RtcEngine.CreateRendererView(mContext);
    }

    public void setUpLocalVideo(SurfaceView view, int uid) {
        if (mRtcEngine != null) {
            // RENDER_MODE_HIDDEN fills the view while keeping the aspect ratio, cropping whatever
            // overflows.
            mRtcEngine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
    }

    public void refreshLocalVideoView(SurfaceView view) {
        // Detaches the view from its old parent so it can be added to a new container; Android
        // throws IllegalStateException when adding a view that still has a parent.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public SurfaceView createRemoteVideoView() {
        mRemoteView = RtcEngine.CreateRendererView(mContext);
        return mRemoteView;
    }

    public void setUpRemoteVideoView(SurfaceView view, int uid) {
        // Saved even when the engine is null, so refreshRemoteVideoView still detaches this view
        // later.
        mRemoteView = view;
        mRemoteUid = uid;
        if (mRtcEngine != null) {
            mRtcEngine.setupRemoteVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
    }

    public void refreshRemoteVideoView() {
        if (mRemoteView != null && mRemoteView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRemoteView.getParent()).removeView(mRemoteView);
        }
    }

    public void switchFrontAndBackCamera() {
        if (mRtcEngine != null) {
            mRtcEngine.switchCamera();
        }
    }

    public void enableLocalAudio(boolean enable) {
        if (mRtcEngine != null) {
            mRtcEngine.enableLocalAudio(enable);
        }
    }

    public void enableLocalVideo(boolean enable) {
        if (mRtcEngine != null) {
            mRtcEngine.enableLocalVideo(enable);
        }
    }

    public void closeRemoteVideo(boolean close) {
        if (mRtcEngine != null) {
            // Affects receiving only: true stops playing every remote video stream, false resumes
            // it.
            mRtcEngine.muteAllRemoteVideoStreams(close);
        }
    }

    public void closeRemoteAudio(boolean close) {
        if (mRtcEngine != null) {
            mRtcEngine.muteAllRemoteAudioStreams(close);
        }
    }

    public void setLiveTranscoding(LiveTranscoding transcoding) {
        if (mRtcEngine != null) {
            mRtcEngine.setLiveTranscoding(transcoding);
        }
    }

    public int addPublishStreamUrl(String url) {
        if (mRtcEngine == null) {
            return -1;
        }
        // The true flag turns on transcoding, which uses the layout passed to setLiveTranscoding,
        // so set that before adding the URL.
        return mRtcEngine.addPublishStreamUrl(url, true);
    }

    public int removePublishStreamUrl(String url) {
        if (mRtcEngine == null) {
            return -1;
        }
        return mRtcEngine.removePublishStreamUrl(url);
    }

    public void startChannelMediaRelay(ChannelMediaRelayConfiguration configuration) {
        if (mRtcEngine != null) {
            mRtcEngine.startChannelMediaRelay(configuration);
        }
    }

    public void stopChannelMediaRelay() {
        if (mRtcEngine != null) {
            mRtcEngine.stopChannelMediaRelay();
        }
    }

    /**
     * 美颜取保存的设置（BeautyCacheHelper，美颜设置页保存；未设置或重置后全部为 0，不选滤镜）
     */
    public void initBeautyParamData() {
        if (mSenseTime == null) {
            return;
        }
        // Goes through every enum value, so a new beauty option is applied here automatically as
        // long as BeautyCacheHelper returns a value for it.
        for (BeautyOptionTabItemEnum item : BeautyOptionTabItemEnum.values()) {
            mSenseTime.setBeautyParamSelected(item.getType(), BeautyCacheHelper.getBeautyParam(mContext, item));
        }
        BeautyFilterItem filter = BeautyCacheHelper.getBeautyLvJingParam(mContext);
        // With no saved filter this passes a null model and strength 0f, clearing the filter; with
        // a saved filter the strength is always 1f, not a stored level.
        mSenseTime.setFilterSelected(filter == null ? null : filter.getModel(), filter == null ? 0f : 1f);
    }

    public void updateBeautyParamData(BeautyOptionTabItemEnum type, float value) {
        // Null guards make the call a no-op before init or when no option is given.
        if (mSenseTime != null && type != null) {
            mSenseTime.setBeautyParamSelected(type.getType(), value);
        }
    }

    public void updateBeautyLvJingParamData(BeautyFilterItem item, float value) {
        if (mSenseTime != null && item != null) {
            mSenseTime.setFilterSelected(item.getModel(), value);
        }
    }
}

/*
 * Declares the view and presenter sides of the one-to-one video call screen on top of the shared
 * audio/video call contract. It adds local and remote video surfaces, camera-off overlays, beauty
 * controls and front/back camera switching.
 */
package com.yr.agora.business.p2p.video;

import android.view.SurfaceView;

import com.yr.agora.business.p2p.BaseAVChatContract;
import com.yr.agora.dict.P2PAVChatType;
import com.yr.messagecenter.bean.AgoraCallInfoData;

/**
 * Description:一对一视频通话界面
 */
public interface P2PVideoChatContract {

    interface View extends BaseAVChatContract.View {

        /**
         * 本地视频画面
         */
        void setLocalVideoView(SurfaceView surfaceView);

        /**
         * 远端视频画面
         */
        void setRemoteVideoView(SurfaceView surfaceView);

        /**
         * 本地摄像头关闭时的遮挡提示
         */
        void setLocalVideoCloseViewVisible(boolean isClose, String tip);

        /**
         * 远端摄像头关闭时的遮挡提示
         */
        void setRemoteVideoCloseViewVisible(boolean isClose, String tip);

        /**
         * 打开摄像头按钮是否显示
         */
        void setOpenCameraBtnVisible(boolean visible);

        /**
         * 关闭美颜时隐藏美颜按钮
         */
        void hideBeautyView();

        /**
         * 接听后隐藏等待界面右下角按钮
         */
        void hideWaitUIBottomRightBtn();

        /**
         * 美颜弹窗
         */
        void showBeautyOptionDialog();
    }

    interface Presenter extends BaseAVChatContract.Presenter {

        /**
         * P2PVideoChatActivity passes the total call id extra (0 when absent), the call info, the
         * call or accept type, the auto type extra (0 when absent) and the ext extra, which may be
         * null.
         */
        void init(int callLogId, AgoraCallInfoData agoraCallInfoData, P2PAVChatType p2PAVChatType, int autoType, String ext);

        /**
         * 大小画面切换后刷新
         */
        void refreshLocalVideoView();

        /**
         * 前后摄像头切换
         */
        void switchFrontAndBackCamera();

        /**
         * 通话过程日志上报
         */
        void chatLog(String callId, String operate, int callerUid, int calleeUid, String channel, String des);

        /**
         * 是否已加入通话
         */
        boolean getConnectState();
    }
}

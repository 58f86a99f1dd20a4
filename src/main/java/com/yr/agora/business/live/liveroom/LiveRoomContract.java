/*
 * Defines the MVP contract for a live room. View covers the rendering side: room info, local and
 * PK video surfaces, chat message lists, gift animations, PK state and loading, the close-page
 * summary, and the lottery and beauty dialogs. Presenter covers stream and PK control, opening and
 * closing the room, and log uploads. LiveRoomChatRegisterHelper calls showByAddMoreList,
 * showPKInviteDialog, showLotteryDialog and closeCurrPage on View.
 */
package com.yr.agora.business.live.liveroom;

import android.view.SurfaceView;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.yr.agora.bean.CloseRoomInfo;
import com.yr.agora.bean.GiftAnimationParamBean;
import com.yr.agora.bean.LiveItemBean;
import com.yr.agora.bean.PKMessageBean;
import com.yr.agora.bean.RoomPKBean;
import com.yr.base.mvp.YRBaseContract;

import java.util.List;

public interface LiveRoomContract {
    interface View extends YRBaseContract.BaseView {

        void updateLiveRoomViewByInfo(LiveItemBean liveItemBean);

        void setLocalVideoView(SurfaceView localVideoView);

        /**
         * Adds a single incoming chat message to the list, while showMsgList hands over a whole
         * batch.
         */
        void showByAddMoreList(ChatRoomMessage newMsg);
        void showMsgList(List<ChatRoomMessage> newMsgList);

        void showLuckyBigAwardGiftAnim(IMMessage msg);
        /**
         * Both gift animation overloads take the IM message itself; the three-member group below
         * replays from account and parameters instead.
         */
        void showGiftAnim(IMMessage msg);

        /**
         * Plays a gift animation from the sender's account and parameters rather than from an IM
         * message.
         */
        void showGiftAnim(String fromAccount, GiftAnimationParamBean paramBean);

        /**
         * @param pkFlag 主播向 pk 状态改变
         */
        void ChangePKFlag(int pkFlag);

        /**
         * The PK layout has two surfaces, the local stream here and the opponent's stream through
         * setPKRemoteVideoView.
         */
        void setPKLocalVideoView(SurfaceView pkLocalVideoView);

        void setPKRemoteVideoView(SurfaceView pkRemoteVideoView);

        void showPKInviteDialog(PKMessageBean pkMessageBean);

        void hidePKJoinLoading();

        /**
         * One loading method serves two cases, told apart by the join flag, for the given PK
         * message.
         */
        void showPKLoading(PKMessageBean pkMessageBean, boolean join);

        void showClosePageInfo(CloseRoomInfo bean);

        void initPkView();

        void showLotteryDialog();

        void showBeautyDialog();
    }

    interface Presenter extends YRBaseContract.BasePresenter {

        void showLiveView(RoomPKBean roomPKBean);

        void updatePKView();

        void JoinPK(PKMessageBean pkMessageBean);


        void showPKView();

        /**
         * Takes a PK flag of the same int form that View.ChangePKFlag receives.
         */
        void setPkPushStream(int pkFlag);

        void recoverPKNormalPushStream();

        void stopChannel();

        void closeLiveRoom(String recordId, int type, String closeInfo);

        void startLiveRoom(String recordId);

        /**
         * Here the PK and the room are both identified by int, whereas closeLiveRoom and
         * startLiveRoom take a String record id.
         */
        void ClosePKById(int pkId, int roomId);

        /**
         * Receives the room id, the record id and the push stream URL together in one call.
         */
        void init(String currentLiveRoomId, String currentRecordId, String pushStreamUrl);

        void upPKLog(int pkId, int stage, String msg, int uid, String channelId);

        void onStart();

        void uploadLiveLog();
        /**
         * Receives the phone, type and images values of a log report as plain strings.
         */
        public void uploadLog(String phone, String type, String images);
    }
}

/*
 * Chat input-panel action that either asks the peer to start a call or opens the call screen
 * itself, depending on the local user's profile. On each click, onClick reads the goddess flag
 * from UserManager. A flagged user sends an invite request through MsgApi; any other user logs a
 * statistics event and routes to the peer-to-peer call page. Both paths read the peer's NIM user
 * info for the session account and use its "user_id" extension as an integer.
 */
package com.yr.messagecenter.session.action;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.messagecenter.R;
import com.yr.messagecenter.api.MsgApi;
import com.yr.router.Router;
import com.yr.statistics.AppStatisticsUtil;
import com.yr.statistics.enums.ModuleType;
import com.yr.statistics.enums.PageId;
import com.yr.tool.YRToastUtil;
import com.yr.usermanager.UserManager;

/**
 * 音视频通话
 */

public class AVChatAction extends BaseAction {

    /**
     * Refreshed from UserManager on every click and read only inside onClick.
     */
    private boolean isGoddess;

    private AVChatType avChatType;

    public AVChatAction(AVChatType avChatType) {
        // AUDIO gets the audio icon and label; every other type gets the video ones.
        super(avChatType == AVChatType.AUDIO ? R.drawable.msgcenter_plus_audio_chat_selector
                        : R.drawable.msgcenter_plus_video_chat_selector,
                avChatType == AVChatType.AUDIO ? R.string.msgcenter_input_panel_audio_call
                        : R.string.msgcenter_input_panel_video_call);
        this.avChatType = avChatType;
    }


    /**
     * 发送对方邀请自己音视频通话的消息
     */
    private void sendInviteAVChatMsg() {
        // The type code sent here is derived from the SDK value: getValue() of 1 becomes 2,
        // anything else becomes 1. The peer's "user_id" extension is cast to int and then sent as
        // a string.
        MsgApi.sendInviteAVChatMsg(avChatType.getValue() == 1
                        ? 2 : 1, String.valueOf((int) NIMClient.getService(UserService.class)
                        .getUserInfo(getAccount()).getExtensionMap().get("user_id")))
                .map(RxUtil.handleResponseEx())
                .safeSubscribe(new CommObservableSubscriber<Void>(null) {
                    // A successful invite produces no visible feedback.
                    @Override
                    public void handleResult(Void result) {

                    }

                    @Override
                    public void handleException(Throwable e, String code, String message) {
                        // On failure the server-provided message is shown as a toast.
                        YRToastUtil.showMessage(getActivity(), message);

                    }
                });


    }

    @Override
    public void onClick() {
        isGoddess = UserManager.getInstance(getActivity()).getUserInfo().isGoddess();
        // The early return means a flagged user never opens the call page and logs no statistics
        // event here.
        if (isGoddess) {//女神端
            //发送对方请求音视频的消息
            sendInviteAVChatMsg();
            return;
        }

        // Each branch logs its own page id and passes the same id on as the call's source tag.
        if (avChatType == AVChatType.VIDEO) {

            AppStatisticsUtil.onPageAction(ModuleType.Action, PageId.xx_xx_ltyspclick);

            startAudioVideoCall(avChatType, PageId.xx_xx_ltyspclick.getPageId());

        } else {
            AppStatisticsUtil.onPageAction(ModuleType.Action, PageId.xx_x_ltyyyclick);
            startAudioVideoCall(avChatType, PageId.xx_x_ltyyyclick.getPageId());
        }

    }

    /**
     * @param pageId {@link com.yr.statistics.enums.PageId#xx_xx_ltyspclick}
     *               {@link com.yr.statistics.enums.PageId#xx_x_ltyyyclick}
     */
    public void startAudioVideoCall(AVChatType avChatType, String pageId) {

        // Route type code: 1 for VIDEO, 2 for any other type.
        int type = (avChatType == AVChatType.VIDEO) ? 1 : 2;


        NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(getAccount());
        // If the SDK returns no user info for this account, the click ends silently without
        // navigating.
        if (nimUserInfo == null) {
            return;
        }
        int remote_uid = (int) nimUserInfo.getExtensionMap().get("user_id");

        // from is fixed at 1, and attach carries the statistics page id that identifies which
        // button started the call.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/p2p_av_chat")
                .withInt("type", type)
                .withInt("from", 1)
                .withString("attach", pageId)//来源标识
                .withInt("remote_uid", remote_uid)
                .navigation(getActivity());


    }
}

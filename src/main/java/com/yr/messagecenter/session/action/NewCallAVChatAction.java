/*
 * Call action that opens the peer-to-peer call page directly, with no invite request and no
 * statistics. onClick checks network availability first. startAudioVideoCall then maps the type to
 * a route code and resolves the peer's numeric user id from the NIM user info extension.
 * get_avchat_call_info navigates with only type and remote_uid, unlike routes that also pass
 * source extras.
 */
package com.yr.messagecenter.session.action;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.yr.messagecenter.R;
import com.yr.router.Router;

/**
 * 音视频通话
 */

public class NewCallAVChatAction extends BaseAction {

    private AVChatType avChatType;

    public NewCallAVChatAction(AVChatType avChatType) {
        super(avChatType == AVChatType.AUDIO ? R.drawable.msgcenter_plus_audio_chat_selector : R.drawable.msgcenter_plus_video_chat_selector,
                avChatType == AVChatType.AUDIO ? R.string.msgcenter_input_panel_audio_call : R.string.msgcenter_input_panel_video_call);
        this.avChatType = avChatType;
    }

    /**
     * Only type and remote_uid are passed; no from or attach extras are added.
     */
    private void get_avchat_call_info(int type, int remote_uid) {
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/p2p_av_chat")
                .withInt("type", type)
                .withInt("remote_uid", remote_uid)
                .navigation(getActivity());
    }

    @Override
    public void onClick() {
        // When offline, a toast is shown and no lookup or navigation happens.
        if (NetworkUtil.isNetAvailable(getActivity())) {
            startAudioVideoCall(avChatType);
        } else {
            ToastHelper.showToast(getActivity(), R.string.network_is_not_available);
        }

    }

    public void startAudioVideoCall(AVChatType avChatType) {
        // Route type code: 1 for VIDEO, 2 for any other type.
        int type = (avChatType == AVChatType.VIDEO) ? 1 : 2;

        NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(getAccount());
        // If the SDK has no user info for this account, the method returns without navigating.
        if (nimUserInfo == null) {
            return;
        }
        // The cast unboxes the extension value, so the "user_id" entry must be present as an
        // Integer for this line to succeed.
        int remote_uid = (int) nimUserInfo.getExtensionMap().get("user_id");

        get_avchat_call_info(type, remote_uid);

    }


}

/*
 * Renders a call-record bubble for two kinds of attachment: the SDK's AVChatAttachment and the
 * app's MiAvChatRefuseAttachment, which the code treats as a system notice. bindContentView first
 * sets the icon and text colour from the call type and direction, then sets the status text, which
 * is either the call duration or the not-answered label. When the network is available, tapping
 * starts contact again. A goddess user sends an invitation request through MsgApi; any other user
 * opens the peer-to-peer call page with the peer's user_id. mDisInvitedAVChat holds the latest
 * invitation request so that a new tap can cancel it.
 */
package com.yr.messagecenter.session.viewholder;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.messagecenter.R;
import com.yr.messagecenter.api.MsgApi;
import com.yr.messagecenter.session.attachment.MiAvChatRefuseAttachment;
import com.yr.router.Router;
import com.yr.tool.YRToastUtil;
import com.yr.usermanager.UserManager;

import io.reactivex.disposables.Disposable;

/**
 * 对方发起语音/视频通话
 */
public class MsgViewHolderMiAVChatRefuse extends MsgViewHolderBase {

    private ImageView typeImage;
    private TextView statusLabel;
    /**
     * Subscription of the latest invitation request. It is disposed before a new request starts.
     */
    private Disposable mDisInvitedAVChat;
    /**
     * Status colour for received bubbles; sent bubbles use white instead.
     */
    private int mTextColor = Color.parseColor("#333333");

    public MsgViewHolderMiAVChatRefuse(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        typeImage = findViewById(R.id.message_item_avchat_type_img);
        statusLabel = findViewById(R.id.message_item_avchat_state);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }
        // Both helpers branch only on the attachment class, so anything that is not an
        // AVChatAttachment is cast to MiAvChatRefuseAttachment.
        layoutByDirection();
        refreshContent();
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_avchat;
    }

    @Override
    protected void onItemClick() {
        // Without a network, the tap only shows a toast and starts no request or navigation.
        if (NetworkUtil.isNetAvailable(context)) {
            MsgAttachment attachment = message.getAttachment();
            // The default of 2 is overwritten in both branches below before it is used.
            int type = 2;
            if (attachment instanceof AVChatAttachment) {
                AVChatAttachment avChatAttachment = (AVChatAttachment) attachment;
                AVChatType avChatType = avChatAttachment.getType();
                // For example, a VIDEO call gives type 1 and an AUDIO call gives 2.
                type = (avChatType == AVChatType.VIDEO ? 1 : 2);
                //发起邀请逻辑，如果自己是女神在文字聊天页面点击邀请视频
                if (UserManager.getInstance(context).getUserInfo().isGoddess()) {
                    sendInviteAVChatMsg(type, message.getSessionId());
                } else {
                    // Other users call the peer directly, using the numeric user_id found in the
                    // session account's user info.
                    NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(message.getSessionId());
                    if (nimUserInfo == null) {
                        return;
                    }
                    int to_uid = (Integer) nimUserInfo.getExtensionMap().get("user_id");
                    Router.getInstance()
                            .buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/p2p_av_chat")
                            .withInt("type", avChatAttachment.getType() == AVChatType.VIDEO ? 1 : 2)
                            .withInt("remote_uid", to_uid)
                            .navigation(context);
                }
            } else {
                MiAvChatRefuseAttachment a =
                        (MiAvChatRefuseAttachment) attachment;
                // The stored type is passed unchanged to the invitation request. The navigation
                // below maps it instead: 1 for AV_CHAT_TYPE_VIDEO and 2 for anything else.
                type = a.getType();
                //发起邀请逻辑，如果自己是女神在文字聊天页面点击邀请视频
                if (UserManager.getInstance(context).getUserInfo().isGoddess()) {
                    sendInviteAVChatMsg(type, message.getSessionId());
                } else {
                    NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(message.getSessionId());
                    if (nimUserInfo == null) {
                        return;
                    }
                    int to_uid = (Integer) nimUserInfo.getExtensionMap().get("user_id");
                    Router.getInstance()
                            .buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/p2p_av_chat")
                            .withInt("type", a.getType() == MiAvChatRefuseAttachment.AV_CHAT_TYPE_VIDEO ? 1 : 2)
                            .withInt("remote_uid", to_uid)
                            .navigation(context);
                }
            }
        } else {
            // The only feedback when offline; the attachment is not read at all.
            ToastHelper.showToast(context, R.string.network_is_not_available);
        }
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    /**
     * Picks the call icon and status colour. The two attachment kinds test opposite constants. The
     * SDK branch checks for AUDIO and treats everything else as video, while the system-notice
     * branch checks for the video constant and treats everything else as voice.
     */
    private void layoutByDirection() {
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof AVChatAttachment) {
            AVChatAttachment a = (AVChatAttachment) attachment;
            if (isReceivedMessage()) {
                if (a.getType() == AVChatType.AUDIO) {
                    typeImage.setImageResource(R.mipmap.msgcenter_chat_ic_msgvoice);
                } else {
                    typeImage.setImageResource(R.mipmap.msgcenter_chat_ic_msgvideo);
                }
                // Received bubbles use the dark grey mTextColor, and sent bubbles use white.
                statusLabel.setTextColor(mTextColor);
            } else {
                if (a.getType() == AVChatType.AUDIO) {
                    typeImage.setImageResource(R.mipmap.msgcenter_chat_ic_msgvoice);
                } else {
                    typeImage.setImageResource(R.mipmap.msgcenter_chat_ic_msgvideo);
                }
                statusLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        } else {
            //系统通知消息
            MiAvChatRefuseAttachment a =
                    (MiAvChatRefuseAttachment) attachment;
            if (isReceivedMessage()) {
                if (a.getType() == MiAvChatRefuseAttachment.AV_CHAT_TYPE_VIDEO) {
                    typeImage.setImageResource(R.mipmap.msgcenter_chat_ic_msgvideo);
                } else {
                    typeImage.setImageResource(R.mipmap.msgcenter_chat_ic_msgvoice);
                }
                statusLabel.setTextColor(mTextColor);
            } else {
                if (a.getType() == MiAvChatRefuseAttachment.AV_CHAT_TYPE_VIDEO) {
                    typeImage.setImageResource(R.mipmap.msgcenter_chat_ic_msgvideo);
                } else {
                    typeImage.setImageResource(R.mipmap.msgcenter_chat_ic_msgvoice);
                }
                statusLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    /**
     * Sets the status text. A successful SDK call shows its duration formatted by
     * TimeUtil.secToTime. Missed, Rejected and Canceled calls all show the not-answered label, and
     * any other state leaves the text empty. System notices always show the not-answered label.
     */
    private void refreshContent() {
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof AVChatAttachment) {
            AVChatAttachment a = (AVChatAttachment) attachment;
            String statusText = "";
            switch (a.getState()) {
                case Success:
                    statusText = TimeUtil.secToTime(a.getDuration());
                    break;
                case Missed:
                    statusText = "未接听";
                    break;
                case Rejected:
                    statusText = "未接听";
                    break;
                case Canceled:
                    statusText = "未接听";
                    break;
            }

            statusLabel.setText(statusText);
        } else {
            //系统通知消息
            statusLabel.setText("未接听");
        }
    }


    /**
     * 女神发起邀请连麦
     */
    private void sendInviteAVChatMsg(int type, String sessionId) {
        // Disposing the earlier subscription leaves at most one invitation request in flight, so
        // repeated taps replace requests rather than stacking them.
        if (mDisInvitedAVChat != null && !mDisInvitedAVChat.isDisposed()) {
            mDisInvitedAVChat.dispose();
        }
        //拿到对方的用户信息
        NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(message.getSessionId());
        if (nimUserInfo == null || nimUserInfo.getExtensionMap() == null
                || nimUserInfo.getExtensionMap().get("user_id") == null) {
            return;
        }
        // The user_id is sent as a decimal string, so Integer 1024 becomes "1024". The response
        // passes through RxUtil.handleResponseEx before it reaches the subscriber.
        mDisInvitedAVChat = MsgApi.sendInviteAVChatMsg(type, String.valueOf(((Integer) nimUserInfo.getExtensionMap().get("user_id")).intValue()))
                .map(RxUtil.<Void>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<Void>(null) {
                    // A successful invitation needs no UI change.
                    @Override
                    public void handleResult(Void s) {
                    }

                    // A failure shows the msg passed to handleException as a toast, using the
                    // holder's context.
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        YRToastUtil.showMessage(MsgViewHolderMiAVChatRefuse.this.context, msg);
                    }
                });
    }
}

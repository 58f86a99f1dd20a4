/*
 * Handles batches of newly received NIM messages. Registered listeners are told once per batch
 * that messages arrived, then each incoming, unread message is checked in turn. Successful call
 * records are deleted from local history, an allowed invitation opens its screen, and anything
 * else may become an in-app banner. showNormalMsgNotification gates banners on a shared flag in
 * NotificationManager, reads the unread count and fetches the sender profile asynchronously before
 * building the banner.
 */
package com.yr.messagecenter.msgreceive;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.yr.base.util.AppStringUtil;
import com.yr.messagecenter.msgreceive.interfaces.OnMessageReceiveChangeListener;
import com.yr.messagecenter.msgreceive.view.notification.NotificationManager;
import com.yr.messagecenter.session.attachment.GoddessInvitationAttachment;
import com.yr.messagecenter.util.ActivityStatusHelper;
import com.yr.messagecenter.util.IMMessageUtil;
import com.yr.messagecenter.util.NavigationHelper;
import com.yr.tool.YRLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 消息接收者
 */

public class MessageReceiveObserver implements Observer<List<IMMessage>> {
    private Context mContext;
    //    消息接收监听
    private List<OnMessageReceiveChangeListener> onMessageReceiveChangeListeners;

    public MessageReceiveObserver(Context context) {
        this.mContext = context;
    }

    /**
     * 展示消息通知
     *
     * @param imMessage
     */
    private void showNormalMsgNotification(IMMessage imMessage) {
        // Captured once and reused by the async callback and the click handler, so the banner and
        // the chat it opens belong to this activity even if another screen appears meanwhile.
        final Activity activity = ActivityStatusHelper.getCurrentShowActivity();
        if (activity == null) {
            return;
        }
        final String content = IMMessageUtil.getContentByIM(imMessage);

        // Messages with no displayable text return before the flag is touched.
        if (TextUtils.isEmpty(content)) {
            return;
        } else if (NotificationManager.getCurrentIsShowNotification()) {
            return;
        } else {
            // Set before the async profile lookup, so any message arriving while a banner is
            // pending sees the flag and is skipped, keeping at most one banner at a time.
            NotificationManager.setCurrentIsShowNotification(true);
        }
        final long time = imMessage.getTime();
        YRLogger.d(MessageReceiveObserver.class.getSimpleName() + " content= " + content);
        final String sessionId = imMessage.getSessionId();
        //调用会话管理器查看是否有未读消息数量
        int unReadMsgCount = IMMessageUtil.getRecentContactUnReadMsgCount(sessionId);
        if (unReadMsgCount == 1) {
            //因为如果只有一条消息，则默认一定是刚刚发的那条
            unReadMsgCount = 0;
        }
        // Copied into a final local for the anonymous callback, e.g. 4 unread shows 4 while a lone
        // unread shows 0.
        final int finalUnreadNum = unReadMsgCount;

        // The success flag and code are ignored, and only a null user stops the banner.
        NimUIKit.getUserInfoProvider().getUserInfoAsync(sessionId, new SimpleCallback<UserInfo>() {
            @Override
            public void onResult(boolean success, UserInfo userInfo, int code) {
                if (userInfo == null) {
                    return;
                } else {
                    String avatarUrl = userInfo.getAvatar();
                    String nickName = userInfo.getName();

                    NotificationManager.Builder builder = new NotificationManager.Builder(activity)
                            .setNickName(nickName)
                            .setContent(content)
                            .setAvatarUrl(avatarUrl)
                            .setTime(time)
                            .setUnReadMsgCount(finalUnreadNum)
                            .setOnClickListener(new NotificationManager.OnClickListener() {
                                @Override
                                public void onClick() {
                                    // Tapping the banner opens the one-to-one chat for the
                                    // sender's session id.
                                    NavigationHelper.toP2PSessionActivity(activity, sessionId);
                                }
                            });
                    builder.create().showNotification();
                }
            }
        });
    }

    /**
     * 女神邀请
     *
     * @param imMessage
     * @param goddessInvitationAttachment
     */
    private void toGoddessInvitation(IMMessage imMessage, GoddessInvitationAttachment goddessInvitationAttachment) {
//        是否需要弹出邀请
        if (goddessInvitationAttachment.getInvite_status() == GoddessInvitationAttachment.INVITE_STATUS_POP) {
            Activity currentShowActivity = ActivityStatusHelper.getCurrentShowActivity();
            if (currentShowActivity == null) {
                return;
            }
            // Passes the call type, the sender account and the ext string after changeChannelStr.
            NavigationHelper.toGoddessInvitationActivityIndex(currentShowActivity,
                    goddessInvitationAttachment.getAvchat_type(),
                    imMessage.getFromAccount(),
                    AppStringUtil.getInstance().changeChannelStr(goddessInvitationAttachment.getExt()));
        }
    }

    /**
     * 添加IM消息改变监听
     *
     * @param onMessageReceiveChangeListener
     */
    public void addOnMessageReceiveChangeListener(OnMessageReceiveChangeListener onMessageReceiveChangeListener) {
        if (onMessageReceiveChangeListeners == null) {
            onMessageReceiveChangeListeners = new ArrayList<>();
        }
        // An ArrayList keeps duplicates, so a listener added twice is notified twice, and each
        // remove drops only one copy.
        onMessageReceiveChangeListeners.add(onMessageReceiveChangeListener);
    }

    /**
     * 解除IM消息改变监听
     *
     * @param onMessageReceiveChangeListener
     */
    public void removeOnMessageReceiveChangeListener(OnMessageReceiveChangeListener onMessageReceiveChangeListener) {
        if (onMessageReceiveChangeListeners != null) {
            onMessageReceiveChangeListeners.remove(onMessageReceiveChangeListener);
        }
    }


    @Override
    public void onEvent(List<IMMessage> imMessageList) {
        // A null or empty batch returns before any listener is notified.
        if (imMessageList == null || imMessageList.isEmpty()) {
            return;
        }
        YRLogger.d("接受到了新的IM消息");
        //有新的IM消息接受到了
        if (onMessageReceiveChangeListeners != null) {
            // Listeners get a bare change signal once per batch, before any filtering, so they
            // fire even when every message is outgoing or already read.
            for (OnMessageReceiveChangeListener onMessageReceiveChangeListener : onMessageReceiveChangeListeners) {
                onMessageReceiveChangeListener.onMessageReceiveChange();
            }
        }
        for (IMMessage imMessage : imMessageList) {
            if (imMessage == null) {
                continue;
            }
            //如果是属于是别人给我们的发送消息
            if (imMessage.getDirect() == MsgDirectionEnum.In) {
                if (imMessage.getStatus() == MsgStatusEnum.read) {
                    //只弹出未读的消息
                    continue;
                }
                //删除掉音视频聊天系统
                final MsgAttachment msgAttachment = imMessage.getAttachment();
                if (msgAttachment instanceof AVChatAttachment) {
                    YRLogger.d(MessageReceiveObserver.class.getSimpleName() + "收到了对方发起的音视频聊天消息");
                    AVChatAttachment avChatAttachment = (AVChatAttachment) imMessage.getAttachment();
                    // Only successful call records are deleted, and other call states continue to
                    // the banner check.
                    if (avChatAttachment.getState() == AVChatRecordState.Success) {
                        //如果通话成功，则不显示挂断消息
                        NIMClient.getService(MsgService.class).deleteChattingHistory(imMessage);
                        continue;
                    }
                }

                String sessionId = imMessage.getSessionId();
//                    是否是女神邀请
                if (msgAttachment instanceof GoddessInvitationAttachment) {
                    // When the current screen refuses this session, the invitation falls through
                    // to the normal banner check below.
                    if (ActivityStatusHelper.currentActivityIfAllowCallVideoChat(sessionId)) {
                        toGoddessInvitation(imMessage, (GoddessInvitationAttachment) imMessage.getAttachment());
                        // Skips the banner even when the invite status is not the pop status and
                        // no screen was opened.
                        continue;
                    }
                }
//            判断当前是否允许弹出消息通知
                if (ActivityStatusHelper.currentActivityIfAllowShowMsgNotification(sessionId)) {
                    // Each allowed message tries a banner, but the shared flag lets only the first
                    // one through while a banner is showing.
                    showNormalMsgNotification(imMessage);
                }
            }
        }
    }
}

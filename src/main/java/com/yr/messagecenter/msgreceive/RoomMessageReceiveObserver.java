package com.yr.messagecenter.msgreceive;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.yr.base.util.AppStringUtil;
import com.yr.messagecenter.bean.RoomMsgBean;
import com.yr.messagecenter.msgreceive.interfaces.OnRoomMessageReceiveChangeListener;
import com.yr.messagecenter.msgreceive.view.windview.WindScreenViewManager;
import com.yr.messagecenter.util.ActivityStatusHelper;
import com.yr.tool.YRLogger;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoomMessageReceiveObserver implements Observer<List<ChatRoomMessage>> {
    private Context mContext;
    //    聊天室消息接收监听
    private List<OnRoomMessageReceiveChangeListener> onRoomMessageReceiveChangeListeners;

    public RoomMessageReceiveObserver(Context context) {
        this.mContext = context;
    }

    /**
     * 添加IM消息改变监听
     *
     * @param onMessageReceiveChangeListener
     */
    public void addOnMessageReceiveChangeListener(OnRoomMessageReceiveChangeListener onMessageReceiveChangeListener) {
        if (onRoomMessageReceiveChangeListeners == null) {
            onRoomMessageReceiveChangeListeners = new ArrayList<>();
        }
        onRoomMessageReceiveChangeListeners.add(onMessageReceiveChangeListener);
    }

    /**
     * 解除IM消息改变监听
     *
     * @param onMessageReceiveChangeListener
     */
    public void removeOnMessageReceiveChangeListener(OnRoomMessageReceiveChangeListener onMessageReceiveChangeListener) {
        if (onRoomMessageReceiveChangeListeners != null) {
            onRoomMessageReceiveChangeListeners.remove(onMessageReceiveChangeListener);
        }
    }


    /**
     * Listeners are called per message and only for incoming unread ones. They are called before
     * the speaker setting is checked, so they still receive messages when banners are off.
     */
    @Override
    public void onEvent(List<ChatRoomMessage> imMessageList) {
        if (imMessageList == null || imMessageList.isEmpty()) {
            return;
        }

        for (ChatRoomMessage imMessage : imMessageList) {
            if (imMessage == null) {
                continue;
            }
            //如果是属于是别人给我们的发送消息
            if (imMessage.getDirect() == MsgDirectionEnum.In) {
                if (imMessage.getStatus() == MsgStatusEnum.read) {
                    //只弹出未读的消息
                    continue;
                }

                YRLogger.d("RoomMessageReceiveObserver_imMessage======" + imMessage.getAttachStr());

                //有新的IM消息接受到了
                if (onRoomMessageReceiveChangeListeners != null) {
                    for (OnRoomMessageReceiveChangeListener onMessageReceiveChangeListener : onRoomMessageReceiveChangeListeners) {
                        onMessageReceiveChangeListener.onMessageReceiveChange(imMessage);
                    }
                }
                //判断是否需要显示横屏消息
                if (UserManager.getInstance(mContext).getUserInfo().isIsshowspeaker() == false) {
                    continue;
                }

                //显示横屏信息
                if (MsgTypeEnum.custom == imMessage.getMsgType()) {
//            这里是整个参数，是一个json值
                    final String attachJson = AppStringUtil.getInstance().changeChannelStr(imMessage.getAttachStr());

                    try {
                        // A parse or field error is printed in the catch below, and the loop moves
                        // on to the next message.
                        RoomMsgBean roomMsgBean = new Gson().fromJson(attachJson, RoomMsgBean.class);
                        Log.d("RoomMessageReceive", attachJson.toString());

//                        当前用户
                        UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
//                        主播身份
                        if (userInfo.isLiveGoddess()) {
                            if (roomMsgBean.getNo_live_anchor() == 1) {
                                return;
                            }
                        }
//                        女神身份
                        if (!userInfo.isLiveGoddess() && userInfo.isGoddess()) {
                            if (roomMsgBean.getNo_private_anchor() == 1) {
                                return;
                            }
                        }
//                        普通用户身份
                        if (!userInfo.isGoddess()) {
                            if (roomMsgBean.getNo_user() == 1) {
                                return;
                            }
                        }

//                    判断当前是否允许显示横屏消息
                        HashMap<String, String> map = new HashMap<>();
                        map.put("msg_type", roomMsgBean.getMsg_type());
                        map.put("no_chatroom", String.valueOf(roomMsgBean.getNo_chatroom()));
                        if (ActivityStatusHelper.currentActivityIfAllowShowBayWindow(map)) {
                            WindScreenViewManager.getInstance().show(roomMsgBean);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}

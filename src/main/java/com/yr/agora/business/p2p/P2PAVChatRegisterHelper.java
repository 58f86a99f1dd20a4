package com.yr.agora.business.p2p;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.netease.nim.uikit.dict.CustomerNotificationMsgType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.yr.agora.bean.GiftAnimationBean;
import com.yr.agora.bean.GiftAnimationParamBean;
import com.yr.agora.business.p2p.game.GameLotteryActivity;
import com.yr.base.mvp.ActivityManage;
import com.yr.base.util.AppStringUtil;
import com.yr.messagecenter.bean.OneGiftData;
import com.yr.messagecenter.session.attachment.CustomAttachParser;
import com.yr.tool.YRLogger;

import java.util.List;

/**
 * Binds NIM status, message and notification observers to one call screen. init and onDestroy must
 * be paired so the observers are removed when the screen goes away.
 */
public class P2PAVChatRegisterHelper {
    private BaseAVChatContract.View mP2PAVChatView;
    private BaseAVChatContract.Presenter mP2PAVChatPresenter;

    public P2PAVChatRegisterHelper(BaseAVChatContract.View p2PAVChatView, BaseAVChatContract.Presenter p2PAVChatPresenter) {
        mP2PAVChatView = p2PAVChatView;
        mP2PAVChatPresenter = p2PAVChatPresenter;
    }

    /**
     * A status that will not log in again closes the call page.
     */
    Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {
            if (status.wontAutoLogin()) {
                //被踢出、账号被禁、密码错误等情况
                mP2PAVChatView.closeCurrPage();
            }
        }
    };

    /**
     * The same field instances are passed both times, so unregistering removes exactly the
     * observers that were added.
     */
    private void registerObserves(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageReceiverObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
    }

    /**
     * 接收IM聊天消息
     */
    private Observer<List<IMMessage>> messageReceiverObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            // Only the first message of each batch is inspected. Any further messages in the same
            // batch are ignored.
            if (imMessages == null || imMessages.isEmpty()) {
                return;
            }
            IMMessage imMessage = imMessages.get(0);
            if (imMessage == null || imMessage.getAttachment() == null) {
                return;
            }
            String attach = imMessage.getAttachment().toJson(true);
            if (TextUtils.isEmpty(attach)) {
                return;
            }
            // Parse errors, including those thrown inside showReceiveRequestInfo, end here and the
            // message is dropped.
            try {
                JSONObject jsonObject = JSON.parseObject(attach);
                int type = jsonObject.getIntValue("type");
                if (type == CustomAttachParser.TYPE_SEND_GIFT) { //赠送礼物，直接展示
                    showGiftAnim(imMessage);
                } else if (type == CustomAttachParser.TYPE_REQUEST_GIFT) { //请求礼物
                    showReceiveRequestInfo(imMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 接收IM自定义消息
     */
    private Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            if (customNotification == null) {
                return;
            }
            String content = customNotification.getContent();
            // A missing field or bad JSON throws into the catch below, and the notification is
            // dropped without reaching the screen.
            try {
                JSONObject object = JSON.parseObject(content);
                int type = object.getIntValue("type");
                CustomerNotificationMsgType agoraMsgType = CustomerNotificationMsgType.getInstance(type);
                YRLogger.d("P2PAVChatRegisterHelper.type == " + type);
                switch (agoraMsgType) {
                    // Both accept variants connect. When data is missing, the room id is an empty
                    // string instead of null.
                    case AVCHAT_ACCEPT_BY_API:
                    case AVCHAT_ACCEPT:
                        JSONObject data = object.getJSONObject("data");
                        String roomId = "";
                        if (data != null) {
                            roomId = data.getString("room_id");
                        }
                        mP2PAVChatPresenter.connectAVChatSuccess(roomId);
                        break;
                    // A missing data object throws into the catch. An empty room_id is ignored.
                    case AVCHAT_REFUSE:
                        String s = object.getJSONObject("data").getString("room_id");
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        //主动通话后，对方挂电话
                        mP2PAVChatPresenter.connectAVChatFailed("已挂断", s, true);
                        break;
                    case AVCHAT_GAME:
                        mP2PAVChatView.showReceiveReward();
                        break;
                    case AVCHAT_GAME_BOX:
                        mP2PAVChatView.showReceiveBoxGame();
                        break;
                    case AVCHAT_REWARD_RESULT:
                        // data is passed on as a raw string without parsing.
                        String result = object.getString("data");
                        mP2PAVChatView.showRewardResult(result);
                        break;
                    // Only warn types "1" (this side) and "2" (other side) act. Other values do
                    // nothing.
                    case AVCHAT_CLOSE_CAMERA_BY_WARN: //违规警告关闭摄像头
                        JSONObject warnData = object.getJSONObject("data");
                        String warnType = warnData.getString("type");
                        if ("1".equals(warnType)) { //本地
                            mP2PAVChatPresenter.setCloseLocalVideo(true, "涉嫌违规已关闭摄像头");
                            mP2PAVChatPresenter.setOpenCameraBtnVisible(false);

                        } else if ("2".equals(warnType)) { //对方
                            mP2PAVChatPresenter.setCloseRemoteVideo(true, "对方视频涉嫌违规已关闭摄像头");
                        }
                        break;
                    // A lottery screen on top is closed first. An empty room_id stops before the
                    // presenter is told.
                    case AVCHAT_HAND_UP_BY_API:// 监控挂断
                    case AVCHAT_SETTLEMENT_MONEY_BY_API:
                        Activity lastActivity = ActivityManage.getLastActivity();
                        if (lastActivity instanceof GameLotteryActivity) {
                            lastActivity.finish();
                        }
                        JSONObject overTimeData = object.getJSONObject("data");
                        String roomIdOverTime = overTimeData.getString("room_id");
                        if (TextUtils.isEmpty(roomIdOverTime)) {
                            return;
                        }
                        mP2PAVChatPresenter.connectAVChatFailed("", roomIdOverTime, false);
                        break;
                    // An empty message falls back to the default text. tip is passed as read and
                    // may be null.
                    case AVCHAT_NO_MONEY_BY_API:
                        JSONObject noMoneyData = object.getJSONObject("data");
                        String message = noMoneyData.getString("message");
                        noMoneyData.getString("room_id");
                        String tip = noMoneyData.getString("tip");
                        if (TextUtils.isEmpty(message)) {
                            mP2PAVChatView.showBalanceDialog("您的余额不足，请立刻充值", tip);
                        } else {
                            mP2PAVChatView.showBalanceDialog(message, tip);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * 接收收到赠与礼物的消息 ，直接展示
     */
    private void showGiftAnim(IMMessage imMessage) {
        // The attachment goes through changeChannelStr before parsing. A price text of "10" gives
        // the tip "您将获得10".
        String anchorAccount = imMessage.getFromAccount();
        String attachStr = imMessage.getAttachStr();
        attachStr = AppStringUtil.getInstance().changeChannelStr(attachStr);
        try {
            String from = imMessage.getFromNick(); //来自谁的礼物
            JSONObject object = JSON.parseObject(attachStr);
            String data = object.getString("data");
            Gson gson = new Gson();
            GiftAnimationBean giftAnimationBean = gson.fromJson(data, GiftAnimationBean.class);
            GiftAnimationParamBean giftAnimationParamBean = new GiftAnimationParamBean();
            giftAnimationParamBean.setsVagUrl(giftAnimationBean.getGift_animation());
            giftAnimationParamBean.setImgUrl(giftAnimationBean.getGift_images());
            giftAnimationParamBean.setTip(String.format("您将获得%s", giftAnimationBean.getGift_price_text()));
            giftAnimationParamBean.setTopContent(from);
            giftAnimationParamBean.setToname(giftAnimationBean.getTo_nickname());
            giftAnimationParamBean.setNumber(giftAnimationBean.getGift_num());
            giftAnimationParamBean.setLucky_get(giftAnimationBean.getLucky_get());
            giftAnimationParamBean.setFromImages(giftAnimationBean.getFrom_gift_images());
            mP2PAVChatView.showGiftAnim(anchorAccount, giftAnimationParamBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收IM的请求礼物的通知
     */
    private void showReceiveRequestInfo(IMMessage imMessage) {
        // This method has no catch of its own. Its only caller wraps it in a try.
        String anchorAccount = imMessage.getFromAccount();
        String attachStr = imMessage.getAttachStr();
        attachStr = AppStringUtil.getInstance().changeChannelStr(attachStr);
        JSONObject object = JSON.parseObject(attachStr);
        if (object.containsKey("data")) {
            JSON data = object.getJSONObject("data");
            if (data == null) {
                return;
            }
            Gson gson = new Gson();
            OneGiftData attachDataBean = gson.fromJson(data.toString(), OneGiftData.class);
            mP2PAVChatView.showReceiveRequestInfoDialog(anchorAccount, attachDataBean);
        }
    }


    /**
     * Call once when the screen starts and pair it with onDestroy.
     */
    public void init() {
        registerObserves(true);
    }

    public void onDestroy() {
        registerObserves(false);
    }
}

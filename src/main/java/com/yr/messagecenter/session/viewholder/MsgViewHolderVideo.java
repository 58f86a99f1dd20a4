/*
 * Renders a video chat message in one of two modes, chosen by a "video_price" key in the message's
 * remote extension. Free videos show the normal thumbnail and duration through the base thumbnail
 * holder. Priced videos show a blurred preview with a price label instead. Tapping a priced video
 * received from the other side asks for confirmation and calls the payment API. On success it
 * notifies the other side, marks the message locally with "is_destory", saves a tip message and
 * opens the player; marked items later show a destroyed overlay and open a separate viewer. The
 * video_price and price_unit fields are shared by binding, click and payment code.
 */
package com.yr.messagecenter.session.viewholder;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.business.session.activity.WatchVideoActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.media.BitmapDecoder;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.yr.base.dict.NetworkErrorCodeMsgType;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.messagecenter.R;
import com.yr.messagecenter.api.MsgApi;
import com.yr.messagecenter.bean.PayPrivateVideo;
import com.yr.messagecenter.business.session.WatchSnapChatPictureActivity3;
import com.yr.router.Router;
import com.yr.tool.YRDensityUtil;
import com.yr.tool.YRGlideUtil;
import com.yr.tool.YRToastUtil;
import com.yr.uikit.dialog.YRAlertDialog;
import com.yr.usermanager.enums.RechargeOriginType;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MsgViewHolderVideo extends MsgViewHolderThumbBase {

    private TextView pic_price_text;
    private TextView time_text;
    private ImageView message_item_snap_chat_image;
    private ImageView message_item_snap_chat_image_destroy;
    private FrameLayout price_tip_layout;

    /**
     * Price and unit of the bound message; 0 means the video is free, and these values drive the
     * layout branch, the click routing and the payment request.
     */
    private int video_price = 0;
    private String price_unit = "";

    public MsgViewHolderVideo(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        // The value is cast to int, so it must be stored as an Integer in the extension map. The
        // layout is the same whether or not a price is present.
        Map<String, Object> remoteExtension = message.getRemoteExtension();
        if (remoteExtension != null && remoteExtension.containsKey("video_price")) {
            video_price = (int) remoteExtension.get("video_price");
            price_unit = (String) remoteExtension.get("price_unit");
        }
        return R.layout.nim_message_item_video;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    protected void inflateContentView() {
        thumbnail = (MsgThumbImageView) findViewById(R.id.message_item_thumb_thumbnail);
        progressBar = (ProgressBar) findViewById(R.id.message_item_thumb_progress_bar);
        progressCover = findViewById(R.id.message_item_thumb_progress_cover);
        progressLabel = (TextView) findViewById(R.id.message_item_thumb_progress_text);

        message_item_snap_chat_image = view.findViewById(R.id.message_item_snap_chat_image);
        price_tip_layout = view.findViewById(R.id.price_tip_layout);
        message_item_snap_chat_image_destroy = view.findViewById(R.id.message_item_snap_chat_image_destroy);
        pic_price_text = view.findViewById(R.id.pic_price_text);
        time_text = view.findViewById(R.id.time_text);
        // All optional views start hidden; bindContentView decides which ones to show for each
        // message.
        message_item_snap_chat_image_destroy.setVisibility(View.GONE);
        message_item_snap_chat_image.setVisibility(View.GONE);
        price_tip_layout.setVisibility(View.GONE);
        thumbnail.setVisibility(View.GONE);
    }

    @Override
    protected void bindContentView() {
        final Map<String, Object> remoteExtension = message.getRemoteExtension();
        // Reset before reading, because the holder is reused. Without this, a priced message's
        // price would carry over to a later free message that has no "video_price" key.
        video_price = 0;
        price_unit = "";
        if (remoteExtension != null && remoteExtension.containsKey("video_price")) {
            video_price = (int) remoteExtension.get("video_price");
            price_unit = (String) remoteExtension.get("price_unit");
        }
        message_item_snap_chat_image_destroy.setVisibility(View.GONE);
        message_item_snap_chat_image.setVisibility(View.GONE);
        price_tip_layout.setVisibility(View.GONE);
        thumbnail.setVisibility(View.GONE);
        // The price label appears only for priced videos; its text is set in refreshStatus.
        if (video_price == 0) {
            pic_price_text.setVisibility(View.GONE);
        } else {
            pic_price_text.setVisibility(View.VISIBLE);
        }
        if (video_price == 0) {
            // Free path. The duration is converted from milliseconds to whole seconds before
            // formatting, for example 65000 ms becomes 65 s. The base class then loads the
            // thumbnail and progress.
            thumbnail.setVisibility(View.VISIBLE);
            price_tip_layout.setVisibility(View.VISIBLE);
            final VideoAttachment attachment = (VideoAttachment) message.getAttachment();
            long durationM = attachment.getDuration();
            int duration = (int) TimeUtil.getSecondsByMilliseconds(durationM);
            time_text.setText(TimeUtil.secToTime(duration));
            super.bindContentView();
        } else {
            Map<String, Object> localExtension = message.getLocalExtension();
            // The "is_destory" key is written by onShowVideoDo after a successful payment and
            // persisted. Because of that, it survives rebinding.
            if (localExtension != null && localExtension.containsKey("is_destory")) {
                destory_do();
            } else {
                refreshStatus();
            }
        }
    }

    private void destory_do() {
        // Only the overlay is made visible; the blurred preview and price tip stay hidden from the
        // reset in bindContentView.
        message_item_snap_chat_image_destroy.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onItemClick() {
        // Free videos always play directly; priced videos are routed by local state and by who
        // sent them.
        if (video_price == 0) {
            WatchVideoActivity.start(context, message);
        } else {
            Map<String, Object> localExtension = message.getLocalExtension();
            if (localExtension != null && localExtension.containsKey("is_destory")) {
                WatchSnapChatPictureActivity3.actionStart(context, 2);
            } else {
                //对方发
                if (isReceivedMessage()) {
                    showTipDialog();
                } else {
                    WatchVideoActivity.start(context, message);
                }

            }
        }
    }

    private void showTipDialog() {
        // Formats the price into the prompt; for example, a video_price of 10 is inserted by %d,
        // followed directly by the unit string.
        new YRAlertDialog.Builder(context).setMessage(String.format("查看视频并支付%d%s", video_price, price_unit))
                .setMessageGravity(Gravity.CENTER)
                .setPositiveButton("确定")
                .setNegativeButton("取消")
                .setOnClickListener(new YRAlertDialog.OnClickListener() {
                    @Override
                    public void onPosClick() {
                        // Confirming starts payment; the negative button runs no code here.
                        payPrivateVideoPrice();
                    }

                    @Override
                    public void onNegClick() {

                    }
                }).create().show();
    }

    /**
     * 支付视频费用
     */
    private void payPrivateVideoPrice() {
        // Sends the price as a string together with the sender's account. The response is mapped
        // through handleResponseEx so that failures reach handleException with a result code.
        MsgApi.payPrivateVideoPrice(String.valueOf(video_price), message.getFromAccount())
                .map(RxUtil.<PayPrivateVideo>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<PayPrivateVideo>(null) {
                    @Override
                    public void handleException(Throwable e, String resultCode, String errorMsg) {
                        // An insufficient-balance code opens the recharge dialog with the server
                        // message. A pay-wrong code shows it as a toast, and any other code has no
                        // effect here.
                        if (NetworkErrorCodeMsgType.NETWORK_ERROR_PAY_NOT_ENOUGH.getType().equals(resultCode)) { //余额不足
                            showRechargeDialog(errorMsg,RechargeOriginType.ORIGIN_BY_PERSONAL,0);
                        } else if (NetworkErrorCodeMsgType.NETWORK_ERROR_PAY_WRONG.getType().equals(resultCode)) {
                            YRToastUtil.showMessage(MsgViewHolderVideo.this.context, errorMsg);
                        }
                    }

                    @Override
                    public void handleResult(PayPrivateVideo result) {
                        // A successful response with a non-empty balance_status is still treated
                        // as needing a recharge, and the video is not opened.
                        if (!TextUtils.isEmpty(result.getBalance_status())) {
                            //需要充值
                            showRechargeDialog("请先充值",RechargeOriginType.ORIGIN_BY_PERSONAL,0);
                            return;
                        }

                        onShowVideoDo();
                    }
                });
    }
    /**
     * Runs only after payment succeeds, in this order: notify the other side, persist the local
     * mark, add a tip message, then open the player.
     */
    private void onShowVideoDo() {
        //通知对方，此消息已阅
        JSONObject jsonObject = new JSONObject();
        // The payload carries the message uuid plus price and unit so the receiver can identify
        // which private video was viewed. Passing false means delivery is not limited to online
        // users.
        jsonObject.put("private_video_message_id", message.getUuid());
        jsonObject.put("video_price", video_price);
        jsonObject.put("price_unit", price_unit);
        sendCustomNotify(message.getSessionId(), jsonObject, false);

        //更改自己的消息状态
        Map<String, Object> localExtension = new HashMap<>();
        localExtension.put("is_destory", 1);
        message.setLocalExtension(localExtension);
        // Persisting the update lets later binds and clicks see "is_destory" and show the
        // destroyed state.
        NIMClient.getService(MsgService.class).updateIMMessage(message);

        //插入自己的消息
        IMMessage tipMessage = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
        tipMessage.setContent("已阅对方私密视频");
        tipMessage.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocal(tipMessage, true);
        WatchVideoActivity.start(context, message);
    }


    //充值框
    private void showRechargeDialog(String message,RechargeOriginType mOrigin,int originId) {
        final Dialog mTipDialog = new Dialog(context);
        RelativeLayout customView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.msgcenter_dialog_knight_balance_out_tip, null);
        ((TextView) customView.findViewById(R.id.tip_text)).setText(message);
        customView.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTipDialog.dismiss();
            }
        });
        customView.findViewById(R.id.button_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTipDialog.dismiss();
                // Cancel, confirm and close each dismiss the dialog; only confirm also routes to
                // the recharge page, passing the origin type and id.
                Router.getInstance().buildWithUrl("exampleapp://app.example/pay/recharge")
                        .withInt("origin",mOrigin.getType())
                        .withInt("origin_id",originId)
                        .navigation(context);
            }
        });
        customView.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTipDialog.dismiss();
            }
        });
        mTipDialog.setContentView(customView);

        Window window = mTipDialog.getWindow();
        // The window is made transparent so the custom layout's own background shows. It is then
        // centered at a fixed 285 dp width with content height.
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = YRDensityUtil.dp2px(context, 285);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // Touching outside and the back key do not close the dialog, so one of its three buttons
        // must be used.
        mTipDialog.setCanceledOnTouchOutside(false);
        mTipDialog.setCancelable(false);
        mTipDialog.show();
    }

    // view层给对方发送自定义通知
    public void sendCustomNotify(String sessionId, JSONObject jsonObject, boolean isOnline) {
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        command.setSessionType(SessionTypeEnum.P2P);
        //内容
        command.setContent(jsonObject.toString());

        command.setSendToOnlineUserOnly(isOnline);

        // 发送
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    @Override
    protected String thumbFromSourceFile(String path) {
        final VideoAttachment attachment = (VideoAttachment) message.getAttachment();
        String thumbPath = attachment.getThumbPathForSave();

        return BitmapDecoder.extractThumbnail(path, thumbPath) ? thumbPath : null;
    }

    /**
     * Priced, not-yet-viewed path: shows the blurred preview, the price text and the duration.
     */
    private void refreshStatus() {

        message_item_snap_chat_image.setVisibility(View.VISIBLE);
        price_tip_layout.setVisibility(View.VISIBLE);
        VideoAttachment attachment = (VideoAttachment) message.getAttachment();

        String localFilePath = attachment.getPath();
        String thumbPath = attachment.getThumbPath();
        long durationM = attachment.getDuration();
        int duration = (int) TimeUtil.getSecondsByMilliseconds(durationM);

        // For example, a price of 10 with its unit yields "收费：10" followed by the unit.
        pic_price_text.setText(String.format("收费：%d%s", video_price, price_unit));
        time_text.setText(TimeUtil.secToTime(duration));

        // Source priority: thumbnail path first, then the local video file. Both are loaded with a
        // blur radius of 25 so the content stays hidden until paid.
        if (!TextUtils.isEmpty(thumbPath)) {

            RequestOptions mReqOptions = new RequestOptions()
                    .transform(new BlurTransformation(25))
                    .placeholder(R.drawable.nim_image_default)
                    .error(R.drawable.nim_image_default);
            YRGlideUtil.displayImage(context, thumbPath, message_item_snap_chat_image, mReqOptions);

        } else if (!TextUtils.isEmpty(localFilePath)) {
            RequestOptions mReqOptions = new RequestOptions()
                    .transform(new BlurTransformation(25))
                    .placeholder(R.drawable.nim_image_default)
                    .error(R.drawable.nim_image_default);
            YRGlideUtil.displayImage(context, localFilePath, message_item_snap_chat_image, mReqOptions);

        } else {
            // With neither file available, it shows the default image and starts an attachment
            // download.
            message_item_snap_chat_image.setImageResource(R.drawable.nim_image_default);
            downloadAttachment();
        }

        // The progress cover and bar show while the message is still sending or its attachment is
        // transferring.
        if (message.getStatus() == MsgStatusEnum.sending ||
                message.getAttachStatus() == AttachStatusEnum.transferring) {
            progressCover.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressCover.setVisibility(View.GONE);
        }
        // The label always shows the adapter's recorded progress for this message, formatted as a
        // percentage.
        progressLabel.setText(StringUtil.getPercentString(getMsgAdapter().getProgress(message)));
    }
}

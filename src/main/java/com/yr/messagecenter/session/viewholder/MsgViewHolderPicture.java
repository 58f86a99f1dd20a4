/*
 * Renders a chat picture message that may be pay-per-view and handles taps on it. A price read
 * from the message's remote extension under "pic_price" chooses the path. Zero hands display to
 * the base thumbnail logic. A positive price shows a blurred preview with a price label, or a
 * destroyed overlay once the local extension holds "is_destory". Tapping a priced picture from the
 * other side asks for confirmation and charges through MsgApi. On success it notifies the sender,
 * marks the message destroyed, logs a local tip and opens a viewer. The pic_price and price_unit
 * fields carry the parsed values from binding into the click and payment callbacks.
 */
package com.yr.messagecenter.session.viewholder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.business.session.activity.WatchMessagePictureActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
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
import com.yr.messagecenter.bean.PayPrivatePhoto;
import com.yr.messagecenter.business.session.WatchSnapChatPictureActivity3;
import com.yr.messagecenter.util.NavigationHelper;
import com.yr.router.Router;
import com.yr.tool.YRDensityUtil;
import com.yr.tool.YRGlideUtil;
import com.yr.tool.YRToastUtil;
import com.yr.uikit.dialog.YRAlertDialog;
import com.yr.usermanager.enums.RechargeOriginType;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MsgViewHolderPicture extends MsgViewHolderThumbBase {

  private ImageView message_item_snap_chat_image;
  private LinearLayout price_tip_layout;
  private ImageView message_item_snap_chat_image_destroy;
  private TextView pic_price_text;

  //查看照片的价格，0 表示普通图片
  private int pic_price = 0;

  //价格单位
  private String price_unit = "";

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

  public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
    super(adapter);
  }

  @Override
  protected int getContentResId() {
    // Parses the price here too, so the fields hold a value even before binding; priced and free
    // pictures share the same layout id.
    Map<String, Object> remoteExt = message.getRemoteExtension();
    if (remoteExt != null) {
      if (remoteExt.containsKey("pic_price")) {
        // The stored value must be an Integer for this unboxing cast to succeed.
        pic_price = (int) remoteExt.get("pic_price");
        price_unit = (String) remoteExt.get("price_unit");
      }
    }

    return R.layout.nim_message_item_snapchat;
  }

  @Override
  protected void inflateContentView() {
    thumbnail = (MsgThumbImageView) view.findViewById(R.id.message_item_thumb_thumbnail);
    progressBar = (ProgressBar) view.findViewById(R.id.message_item_thumb_progress_bar);
    progressCover = view.findViewById(R.id.message_item_thumb_progress_cover);
    progressLabel = (TextView) view.findViewById(R.id.message_item_thumb_progress_text);

    message_item_snap_chat_image = view.findViewById(R.id.message_item_snap_chat_image);
    price_tip_layout = view.findViewById(R.id.price_tip_layout);
    message_item_snap_chat_image_destroy = view.findViewById(R.id.message_item_snap_chat_image_destroy);
    pic_price_text = view.findViewById(R.id.pic_price_text);
    // All four views start hidden; bindContentView decides which to reveal.
    message_item_snap_chat_image_destroy.setVisibility(View.GONE);
    message_item_snap_chat_image.setVisibility(View.GONE);
    price_tip_layout.setVisibility(View.GONE);
    thumbnail.setVisibility(View.GONE);
  }

  @Override
  protected void bindContentView() {
    // Reset first because holders are reused across messages; without it a free picture bound
    // after a priced one would keep the old price and take the paid path.
    pic_price = 0;
    price_unit = "";
    message_item_snap_chat_image_destroy.setVisibility(View.GONE);
    message_item_snap_chat_image.setVisibility(View.GONE);
    price_tip_layout.setVisibility(View.GONE);
    thumbnail.setVisibility(View.GONE);
    Map<String, Object> remoteExt = message.getRemoteExtension();
    if (remoteExt != null) {
      if (remoteExt.containsKey("pic_price")) {
        pic_price = (int) remoteExt.get("pic_price");
        price_unit = (String) remoteExt.get("price_unit");
      }
    }

    // Zero price shows only the normal thumbnail and lets the base class load it. Otherwise the
    // "is_destory" flag chooses between the destroyed overlay and the blurred priced preview, and
    // a missing local extension counts as not yet viewed.
    if (pic_price == 0) {
      thumbnail.setVisibility(View.VISIBLE);
      super.bindContentView();
    } else {
      Map<String, Object> localExt = message.getLocalExtension();
      if (localExt != null) {
        if (localExt.containsKey("is_destory")) {
          destory_do();
        } else {
          refreshStatus();
        }
      } else {
        refreshStatus();
      }
    }
  }


  /**
   * 图片销毁
   */
  private void destory_do() {
    // Only the overlay is made visible; the preview and price tip stay hidden from the reset in
    // bindContentView.
    message_item_snap_chat_image_destroy.setVisibility(View.VISIBLE);
  }

  /**
   * 刷新状态
   */
  private void refreshStatus() {
    message_item_snap_chat_image.setVisibility(View.VISIBLE);
    price_tip_layout.setVisibility(View.VISIBLE);
    isReceivedMessage();
    // The attachment must be a FileAttachment. The thumbnail path is preferred over the full file,
    // and when neither is set a placeholder is shown and the download is started.
    FileAttachment attachment = (FileAttachment) message.getAttachment();
    String path = attachment.getPath();
    String thumbPath = attachment.getThumbPath();

    // For example, a price of 20 with unit "X" reads "收费：20X".
    pic_price_text.setText(String.format("收费：%d%s", pic_price, price_unit));

    if (!TextUtils.isEmpty(thumbPath)) {
      // Blur radius 25 hides the detail of the unpaid picture; the same default drawable covers
      // loading and failure.
      RequestOptions options = new RequestOptions()
          .transform(new BlurTransformation(25))
          .placeholder(R.drawable.nim_image_default).error(R.drawable.nim_image_default);
      YRGlideUtil.displayImage(context, thumbPath, message_item_snap_chat_image, options);
    } else if (!TextUtils.isEmpty(path)) {
      RequestOptions options = new RequestOptions()
          .transform(new BlurTransformation(25))
          .placeholder(R.drawable.nim_image_default).error(R.drawable.nim_image_default);
      YRGlideUtil.displayImage(context, path, message_item_snap_chat_image, options);
    } else {
      message_item_snap_chat_image.setImageResource(R.drawable.nim_image_default);
      downloadAttachment();
    }

    // The cover and spinner show while the message is sending or its attachment is transferring.
    if (message.getStatus() == MsgStatusEnum.sending || message.getAttachStatus() == AttachStatusEnum.transferring) {
      progressCover.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.VISIBLE);
    } else {
      progressCover.setVisibility(View.GONE);
    }

    // Progress comes from the adapter's per-message tracking and is shown as a percent string.
    int progress = getMsgAdapter().getProgress(message);
    progressLabel.setText(StringUtil.getPercentString(progress));
  }

  @Override
  protected void onItemClick() {
    // A free picture opens the normal viewer regardless of direction.
    if (pic_price == 0) {
      WatchMessagePictureActivity.start(context, message);
    } else {
      Map<String, Object> localExt = message.getLocalExtension();
      if (localExt != null && localExt.containsKey("is_destory")) {
        // An already viewed priced picture opens the snap chat screen with argument 1 instead of
        // the picture itself.
        WatchSnapChatPictureActivity3.actionStart(context, 1);
      } else {
        // Only the receiver pays; the sender opens their own picture directly.
        if (isReceivedMessage()) {

          showTipDialog();
        } else {
          NavigationHelper.toWatchMessagePictureActivity(context, message);
        }
      }
    }
  }

  @SuppressLint("DefaultLocale")
  private void showTipDialog() {

    // Confirming starts payment with the same price and unit shown in the text; cancelling does
    // nothing.
    new YRAlertDialog.Builder(context)
        .setMessage(String.format("查看照片并支付%d%s", pic_price, price_unit))
        .setMessageGravity(Gravity.CENTER)
        .setPositiveButton("确定")
        .setNegativeButton("取消")
        .setOnClickListener(new YRAlertDialog.OnClickListener() {
          @Override
          public void onPosClick() {
            payPrivatePhotoPrice();
          }

          @Override
          public void onNegClick() {

          }
        })
        .create()
        .show();
  }

  /**
   * 支付查看私密图片的费用
   */
  private void payPrivatePhotoPrice() {
    // The price is sent as a string together with the sender's account. The response passes
    // through RxUtil.handleResponseEx before reaching the callbacks below.
    MsgApi.payPrivatePhotoPrice(String.valueOf(pic_price), message.getFromAccount())
        .map(RxUtil.handleResponseEx())
        .subscribeWith(new CommObservableSubscriber<PayPrivatePhoto>(null) {
          @Override
          public void handleException(Throwable e, String code, String errMessage) {
            // An insufficient-balance code opens the recharge prompt with the server's text, and a
            // wrong-pay code only toasts it. Any other code is ignored.
            if (NetworkErrorCodeMsgType.NETWORK_ERROR_PAY_NOT_ENOUGH.getType().equals(code)) {
              showRechargeDialog(errMessage, RechargeOriginType.ORIGIN_BY_PERSONAL, 0);
            } else if (NetworkErrorCodeMsgType.NETWORK_ERROR_PAY_WRONG.getType().equals(code)) {
              YRToastUtil.showMessage(context, errMessage);
            }
          }

          @Override
          public void handleResult(PayPrivatePhoto t) {
            // A successful response can still carry a non-empty balance_status, which is treated
            // as needing a recharge; only an empty one unlocks the picture.
            if (!TextUtils.isEmpty(t.getBalance_status())) {
              showRechargeDialog("请先充值", RechargeOriginType.ORIGIN_BY_PERSONAL, 0);
            } else {
              onShowPicDo();
            }
          }
        });
  }

  /**
   * Runs only after payment succeeds, and turns this message into a one-time view for the payer.
   */
  private void onShowPicDo() {
    JSONObject object = new JSONObject();
    // The notification payload identifies the paid message by its uuid and repeats its price and
    // unit.
    object.put("private_pic_message_id", message.getUuid());
    object.put("pic_price", pic_price);
    object.put("price_unit", price_unit);
    // It goes to this session's id, which for a P2P chat is the other account.
    sendCustomNotify(message.getSessionId(), object, false);

    // The new map holds only the is_destory key and replaces the local extension. updateIMMessage
    // persists it, so later binds show the destroyed overlay and later taps skip payment.
    Map<String, Object> local_extension = new HashMap<>();
    local_extension.put("is_destory", 1);
    message.setLocalExtension(local_extension);
    NIMClient.getService(MsgService.class).updateIMMessage(message);

    // The tip is saved locally rather than sent, with success status so it does not appear as
    // pending.
    IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
    tip.setContent("已阅对方私密照");
    tip.setStatus(MsgStatusEnum.success);
    NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
    NavigationHelper.toWatchSnapChatPictureActivity2(context, message);
  }

  /**
   * The message parameter shadows the message field inside this method, so message here is the tip
   * text.
   */
  private void showRechargeDialog(String message, RechargeOriginType origin, int originId) {

    //构建Dailog
    final Dialog tipDialog = new Dialog(context);
    RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.msgcenter_dialog_knight_balance_out_tip, null);
    TextView tip_text = layout.findViewById(R.id.tip_text);
    tip_text.setText(message);
    ImageView button_cancel = layout.findViewById(R.id.button_cancel);
    button_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        tipDialog.dismiss();
      }
    });
    ImageView button_confirm = layout.findViewById(R.id.button_confirm);
    button_confirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Dismisses before routing to the recharge page, passing the origin type and origin id as
        // int extras.
        tipDialog.dismiss();
        Router.getInstance()
            .buildWithUrl("fblqapp://com.fblq.qlbf/pay/recharge")
            .withInt("origin", origin.getType())
            .withInt("origin_id", originId)
            .navigation(context);
      }
    });

    ImageView close_img = layout.findViewById(R.id.close_img);
    close_img.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        tipDialog.dismiss();
      }
    });
    //设置内容
    tipDialog.setContentView(layout);
    //设置参数
    //获得dialog的window窗口
    final Window window = tipDialog.getWindow();
    //设置dialog的背景
    window.setBackgroundDrawableResource(R.color.transparent);
    //获得window窗口的属性
    WindowManager.LayoutParams lp = window.getAttributes();
    //设置窗口居中及宽度
    lp.gravity = Gravity.CENTER;
    // 285 dp is converted to pixels for the screen density; the height wraps the content.
    lp.width = YRDensityUtil.dp2px(context, 285);
    //设置窗口高度为包裹内容
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    //将属性设置给窗体
    window.setAttributes(lp);

    // Neither outside touches nor the back key close it, so only its three buttons do.
    tipDialog.setCanceledOnTouchOutside(false);
    tipDialog.setCancelable(false);
    tipDialog.show();
  }

  @Override
  protected String thumbFromSourceFile(String path) {
    // The source file path itself serves as the thumbnail path.
    return path;
  }

  /**
   * Always sends as P2P to the given account with the JSON text as content. The callbacks are
   * empty, so success and failure go unreported.
   */
  public void sendCustomNotify(final String account, JSONObject object, boolean setToOnlineUserOnly) {
    CustomNotification notification = new CustomNotification();
    notification.setSessionId(account);
    notification.setSessionType(SessionTypeEnum.P2P);
    notification.setContent(object.toString());
    // Passing false means delivery is not limited to users currently online.
    notification.setSendToOnlineUserOnly(setToOnlineUserOnly);

    NIMClient.getService(MsgService.class).sendCustomNotification(notification)
        .setCallback(new RequestCallback<Void>() {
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

}

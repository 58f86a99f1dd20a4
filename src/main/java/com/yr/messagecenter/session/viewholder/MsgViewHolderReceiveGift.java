/*
 * Renders a chat message in which one side asks the other for a gift, and lets the receiver
 * respond to it. Binding reads the gift picture, name and count from a ReceiveGiftAttachment and
 * words the prompt by message direction. A tap by the receiver fetches the gift's details from
 * MsgApi and shows them in a ReceiveQuestGiftInfoDialog, keeping at most one such dialog per
 * holder.
 */
package com.yr.messagecenter.session.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.messagecenter.R;
import com.yr.messagecenter.api.MsgApi;
import com.yr.messagecenter.bean.OneGiftData;
import com.yr.messagecenter.common.gift.receive.ReceiveQuestGiftInfoDialog;
import com.yr.messagecenter.session.attachment.ReceiveGiftAttachment;
import com.yr.tool.YRGlideUtil;

public class MsgViewHolderReceiveGift extends MsgViewHolderBase {

  private ImageView gift_images;
  private TextView tip_text;
  private TextView tip_text2;

  public MsgViewHolderReceiveGift(BaseMultiItemFetchLoadAdapter adapter) {
    super(adapter);
  }

  @Override
  protected boolean shouldDisplayReceipt() {
    return false;
  }

  @Override
  protected int getContentResId() {
    return R.layout.nim_message_item_receive_gift;
  }

  @Override
  protected void inflateContentView() {
    gift_images = (ImageView) view.findViewById(R.id.gift_images);
    tip_text = view.findViewById(R.id.tip_text);
    tip_text2 = view.findViewById(R.id.tip_text2);
  }

  @Override
  protected void bindContentView() {
    // A message without an attachment leaves the views as an earlier binding set them.
    if (message.getAttachment() == null) {
      return;
    }
    ReceiveGiftAttachment attachment = (ReceiveGiftAttachment) message.getAttachment();
    String gift_images = attachment.getGift_images();
    int gift_num = attachment.getGift_num();
    String gift_name = attachment.getGift_name();

    // For gift_name "Rose" and gift_num 3, the second line of the first text reads "[Rose] x3".
    if (isReceivedMessage()) {
      tip_text.setText("女神向您求赏 \n [" + gift_name + "] x" + gift_num);
      tip_text2.setText(" 立即打赏，满足她的小心愿");
    } else {
      tip_text.setText("向对方求赏 \n [" + gift_name + "] x" + gift_num);
      tip_text2.setText(" 等待对方，满足自己的小心愿");
    }

    // The local string shadows the field of the same name, hence this. for the ImageView.
    YRGlideUtil.displayImage(context, gift_images, this.gift_images);
  }

  @Override
  protected void onItemClick() {
    ReceiveGiftAttachment attachment = (ReceiveGiftAttachment) message.getAttachment();
    int gift_id = attachment.getGift_id();
    int gift_num = attachment.getGift_num();

    // Only the recipient of the request gets the dialog; taps on one's own request do nothing.
    if (isReceivedMessage()) {
      getInfo(gift_id, gift_num);
    }
  }

  /**
   * Kept so each new result dismisses the previous dialog instead of stacking another.
   */
  private ReceiveQuestGiftInfoDialog mReceiveQuestGiftInfoDialog;

  private void getInfo(int gift_id, int num) {
    MsgApi.getGiftInfo(gift_id, num)
        .map(RxUtil.handleResponseEx())
        .subscribeWith(new CommObservableSubscriber<OneGiftData>(null) {
          @Override
          public void handleResult(OneGiftData t) {
            if (mReceiveQuestGiftInfoDialog != null) {
              mReceiveQuestGiftInfoDialog.dismiss();
            }

            mReceiveQuestGiftInfoDialog = ReceiveQuestGiftInfoDialog.getInstance(message.getFromAccount(), t);
            // The dialog is a fragment and needs a FragmentActivity's manager; in any other
            // context it is created but not shown.
            if (context instanceof FragmentActivity) {
              FragmentActivity fragmentActivity = (FragmentActivity) context;
              mReceiveQuestGiftInfoDialog.show(fragmentActivity.getSupportFragmentManager(), ReceiveQuestGiftInfoDialog.class.getSimpleName());
            }
          }

          // Failures are swallowed, so no dialog appears and nothing is reported.
          @Override
          public void handleException(Throwable e, String code, String errMessage) {

          }
        });
  }
}

/*
 * Displays a gift message. The gift icon, name and count come from the attachment, and the prefix
 * wording depends on direction: one text for a gift received from him and another for a reward
 * sent to her. A lucky-gift income line is shown only when the attachment's lucky_get string is
 * non-empty. Tapping does nothing, and no read receipt is shown.
 */
package com.yr.messagecenter.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.yr.messagecenter.R;
import com.yr.messagecenter.session.attachment.BoySendGiftAttachment;
import com.yr.tool.YRGlideUtil;

/**
 * 收,送礼物
 */
public class MsgViewHolderBoySendGift extends MsgViewHolderBase {

    private TextView tip_text, tip_text2, mTvLuckGiftIncome;
    private ImageView gift_images;

    public MsgViewHolderBoySendGift(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }



    @Override

    protected void inflateContentView() {

        gift_images = view.findViewById(R.id.gift_images);

        tip_text = view.findViewById(R.id.tip_text);

        tip_text2 = view.findViewById(R.id.tip_text2);

        mTvLuckGiftIncome = view.findViewById(R.id.tv_luck_gift_income);

    }

    @Override

    protected void bindContentView() {

        if (message.getAttachment() == null) {

            return;

        }

        // The cast has no instanceof check, so this holder must be bound only to
        // BoySendGiftAttachment messages.
        BoySendGiftAttachment attachment = (BoySendGiftAttachment) message.getAttachment();

        String giftIcon = attachment.getGift_images();

        String giftName = attachment.getGift_name();

        int giftNum = attachment.getGift_num();

        // TextUtils.isEmpty treats both null and "" as empty. In either case the income view is
        // set to GONE, and visibility is set in both branches so the view never keeps an older
        // state.
        if(!TextUtils.isEmpty(attachment.getLucky_get())){

            mTvLuckGiftIncome.setVisibility(View.VISIBLE);

            mTvLuckGiftIncome.setText(attachment.getLucky_get());

        }else{

            mTvLuckGiftIncome.setVisibility(View.GONE);

        }
        attachment.getGift_price_text();
        // The same attachment reads differently for sender and receiver, because isReceivedMessage
        // picks the prefix.
        if (isReceivedMessage()) {
            tip_text.setText("收到他：");
        } else {
            tip_text.setText("奖励她：");
        }

        // For example, giftName "Rose" and giftNum 3 produce "[Rose] x3".
        tip_text2.setText("[" + giftName + "]" + " x" + giftNum);
        // The icon string is passed unchecked to YRGlideUtil, which loads it into gift_images.
        YRGlideUtil.displayImage(context, giftIcon, gift_images);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_send_gift;
    }

    @Override
    protected void onItemClick() {

    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }
}

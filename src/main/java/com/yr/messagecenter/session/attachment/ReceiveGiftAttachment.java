package com.yr.messagecenter.session.attachment;

/**
 * 求礼物消息：女神向对方求赏的礼物
 */
public class ReceiveGiftAttachment extends CustomAttachment {

    private int gift_id;
    private String gift_name;
    private String gift_images;
    private int gift_num;

    public int getGift_id() {
        return gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_images() {
        return gift_images;
    }

    public int getGift_num() {
        return gift_num;
    }

    @Override
    protected int customType() {
        return CustomAttachParser.TYPE_REQUEST_GIFT;
    }
}

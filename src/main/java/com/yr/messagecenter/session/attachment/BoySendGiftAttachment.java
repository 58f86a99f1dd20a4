package com.yr.messagecenter.session.attachment;

/**
 * 送礼物消息
 */
public class BoySendGiftAttachment extends CustomAttachment {

    private String gift_name;
    private String gift_images;
    private int gift_num;
    private String gift_price_text;
    /**
     * 幸运礼物的收益文字，空表示没有
     */
    private String lucky_get;

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_images() {
        return gift_images;
    }

    public int getGift_num() {
        return gift_num;
    }

    public String getGift_price_text() {
        return gift_price_text;
    }

    public String getLucky_get() {
        return lucky_get;
    }

    @Override
    protected int customType() {
        return CustomAttachParser.TYPE_SEND_GIFT;
    }
}

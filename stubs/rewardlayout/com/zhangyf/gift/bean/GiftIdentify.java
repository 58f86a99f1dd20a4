/* Stand-in for zhangyf gift RewardLayout: what RewardLayout reads and writes on a gift item
 * (count shown, count sent with this item, how long it stays after its last update). */
package com.zhangyf.gift.bean;

public interface GiftIdentify {
    int getTheGiftCount();

    void setTheGiftCount(int count);

    int getTheSendGiftSize();

    void setTheSendGiftSize(int size);

    long getTheGiftStay();

    void setTheGiftStay(long stay);

    long getTheLatestRefreshTime();

    void setTheLatestRefreshTime(long time);
}

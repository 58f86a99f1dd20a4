/* Stand-in for zhangyf gift RewardLayout: a GiftIdentify holding its values in fields. */
package com.zhangyf.gift.bean;

public class BaseGiftBean implements GiftIdentify {

    private int theGiftCount;
    private int theSendGiftSize = 1;
    private long theGiftStay = 3000;
    private long theLatestRefreshTime;

    @Override
    public int getTheGiftCount() {
        return theGiftCount;
    }

    @Override
    public void setTheGiftCount(int count) {
        theGiftCount = count;
    }

    @Override
    public int getTheSendGiftSize() {
        return theSendGiftSize;
    }

    @Override
    public void setTheSendGiftSize(int size) {
        theSendGiftSize = size;
    }

    @Override
    public long getTheGiftStay() {
        return theGiftStay;
    }

    @Override
    public void setTheGiftStay(long stay) {
        theGiftStay = stay;
    }

    @Override
    public long getTheLatestRefreshTime() {
        return theLatestRefreshTime;
    }

    @Override
    public void setTheLatestRefreshTime(long time) {
        theLatestRefreshTime = time;
    }
}

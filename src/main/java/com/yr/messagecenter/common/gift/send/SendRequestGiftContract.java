package com.yr.messagecenter.common.gift.send;

import com.yr.base.mvp.YRBaseContract;
import com.yr.messagecenter.bean.resp.GiftListResp;
import com.yr.messagecenter.bean.resp.SendGiftResp;

/**
 * MVP contract for the gift panel: loading the gift list and sending or asking for a gift.
 */
public interface SendRequestGiftContract {

    interface View extends YRBaseContract.BaseView {

        void showInitLoadingView();

        void hideInitLoadingView();

        void showInitFailedView(String msg);

        void showGiftListInfo(GiftListResp resp);

        void showTextPrice(String balanceText);

        void showLevel(int currentExp, int levelExp, int grade);

        void setBtnSendImageRes(int resId);

        /**
         * Called after a gift was sent.
         */
        void updateList(SendGiftResp resp);

        void showToastMessage(String msg);
    }

    interface Presenter extends YRBaseContract.BasePresenter {

        void init(boolean isLiveUser);

        void getGiftList(boolean isLiveUser);

        /**
         * sendType 0 sends a normal gift, any other value a backpack gift; receiver is the IM
         * account (or the live record id in a live room); num is the count as text.
         */
        void sendRequestGift(int sendType, int giftId, String receiver, String num, boolean isLiveUser);
    }
}

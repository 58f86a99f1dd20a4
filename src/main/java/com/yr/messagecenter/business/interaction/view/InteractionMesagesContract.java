/*
 * MVP contract for the interaction-message screen. The presenter loads, refreshes, pages, clears
 * and marks messages read and opens the linked post or video. The view exposes the loading, list,
 * paging-state and empty callbacks that the presenter drives.
 */
package com.yr.messagecenter.business.interaction.view;

import com.yr.base.mvp.YRBaseContract;
import com.yr.messagecenter.bean.resp.GetInteractionMessageItemResp;

import java.util.ArrayList;

public interface InteractionMesagesContract {



    interface View extends YRBaseContract.BaseView {

        void showInitLoadingView();

        void hideInitLoadingView();

        void showList(ArrayList<GetInteractionMessageItemResp.InteractionMessageItem> arrayList);

        void showByAddMoreList(ArrayList<GetInteractionMessageItemResp.InteractionMessageItem> arrayList);

        void showInitFailedView(String msg);

        void showLoadMoreEnd();

        void showLoadMoreFailed();

        void showLoadMoreComplete();

        void showDataEmpty();

        void finishRefresh();

        /**
         * Position is the adapter index passed to readInteractionById, used to flip that row to
         * read.
         */
        void updateReadStatusByPostion(int position);
    }

    interface Presenter extends YRBaseContract.BasePresenter{

       void init();

        void refreshData();

        void getMoreData();

        void clenInteractionList();

        void readInteractionById(int msgId,int position);

        void toDynamic(int postid);

        void toVoide(int postid);
    }
}

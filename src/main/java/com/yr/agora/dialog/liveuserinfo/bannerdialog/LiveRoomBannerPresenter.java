/*
 * Loads a room's banner list once, then rotates the rank entry each banner shows. init fetches the
 * list, gives it to the view and posts the first message. Each handler tick advances a shared
 * counter, picks one entry per banner, pushes the list to the view and reposts itself. This
 * repeats until onDestroy empties the handler's queue.
 */
package com.yr.agora.dialog.liveuserinfo.bannerdialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import androidx.annotation.NonNull;

import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.LiveRoomBannerBean;
import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.uikit.handler.WeakReferenceHandler;

import java.util.List;

public class LiveRoomBannerPresenter extends YRBasePresenter<LiveRoomBannerContract.View> implements LiveRoomBannerContract.Presenter{
    /**
     * Per instance, so each presenter posts to its own handler and onDestroy clears only that
     * handler.
     */
    private WeakReferenceHandler<LiveRoomBannerPresenter> mHandler ;
    /**
     * Used as the message's what code, not as a delay.
     */
    private static final int CODE_NORMAL_DELAY_TIME = 100;
    /**
     * Milliseconds between rotation ticks.
     */
    private static final int INTERVAL_TIME = 5000;
    /**
     * Only ever incremented, so a reloaded list continues from the current count rather than from
     * zero.
     */
    private int mTimeIntervalIndex=0;
    private List<LiveRoomBannerBean> mListData ;

    @SuppressLint("HandlerLeak")
    public LiveRoomBannerPresenter(@NonNull Context context,@NonNull LiveRoomBannerContract.View view) {
        super(context,view);
        mHandler = new WeakReferenceHandler<LiveRoomBannerPresenter>(this) {
            @Override
            public void handleMessage(Message msg) {
                LiveRoomBannerPresenter reference = mWeakReferenceObject.get();
                if(reference==null)
                    return;
                // Incremented before the update, so the first tick shows entry 1 of each rank
                // list, not entry 0.
                mTimeIntervalIndex++;
                updateListData();
                // Reposting from inside the handler is what keeps the rotation going; nothing else
                // schedules later ticks.
                mHandler.sendEmptyMessageDelayed(CODE_NORMAL_DELAY_TIME, INTERVAL_TIME);
            }
        };

    }


    private void updateListData()
    {
        if(mListData==null||mListData.size()==0)
            return;
        for(LiveRoomBannerBean bean:mListData){
            List<LiveRoomBannerBean.Rank_listsEntity>list = bean.getRank_lists();
            if (list != null && !list.isEmpty()) {
                int count = list.size();
                // The modulo wraps the shared counter over each banner's own list: with 3 entries,
                // ticks 1, 2, 3, 4 pick indexes 1, 2, 0, 1, and banners with different list
                // lengths cycle independently.
                LiveRoomBannerBean.Rank_listsEntity rankListsEntity = list.get(mTimeIntervalIndex % count);
                bean.setCurrentShowRankItem(rankListsEntity);
            }
        }
        mView.updateListData(mListData);
    }


    @Override
    public void init(String RoomId) {
        mView.showInitLoadingView();
        AgoraModuleApi.getBannerList(RoomId)
                .map(RxUtil.<List<LiveRoomBannerBean>>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<LiveRoomBannerBean>>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(List<LiveRoomBannerBean>  data) {
                        mView.hideInitLoadingView();
                        mListData = data;
                        // A null or empty result counts as a failure and starts no rotation.
                        if(mListData==null||mListData.isEmpty()){
                            mView.showInitFailedView("数据异常");
                            return;
                        }
                        mView.updateListData(mListData);
                        // Sent with no delay, so the first rotation runs at once and later ones
                        // follow every INTERVAL_TIME.
                        mHandler.sendEmptyMessage(CODE_NORMAL_DELAY_TIME);
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.showInitFailedView(msg);
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }
                });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued ticks ends the loop, since only handleMessage reposts; the field is
        // cleared afterwards.
        mHandler.removeCallbacksAndMessages(null);
        mHandler=null;
    }
}

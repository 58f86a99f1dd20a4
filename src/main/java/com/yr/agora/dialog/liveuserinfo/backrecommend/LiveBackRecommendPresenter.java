/*
 * Loads the leave-room recommendation list for one anchor and reports its state to the dialog.
 * init shows the loading view, requests AgoraModuleApi.getLiveRecommend, unwraps the response with
 * RxUtil.handleResponseEx, and subscribes with a CommObservableSubscriber tied to
 * mCompositeDisposable. Errors go to showInitFailedView. Results are pushed to the list and then
 * checked for null or empty.
 */
package com.yr.agora.dialog.liveuserinfo.backrecommend;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.LeaveRecommendAnchorBean;
import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.uikit.handler.WeakReferenceHandler;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Modify: 离开直播间推荐
 **/
public class LiveBackRecommendPresenter extends YRBasePresenter<LiveBackRecommendContract.View>
        implements LiveBackRecommendContract.Presenter{

    private static WeakReferenceHandler<LiveBackRecommendPresenter> mHandler;

    @SuppressLint("HandlerLeak")
    public LiveBackRecommendPresenter(@NonNull Context context, @NonNull LiveBackRecommendContract.View view) {
        super(context, view);
    }

    /**
     * The last list received from the server, replaced on every successful load.
     */
    private List<LeaveRecommendAnchorBean> mListData;

    @Override
    public void init(String anchorId) {
        mView.showInitLoadingView();
        Disposable disposable = AgoraModuleApi.getLiveRecommend(anchorId)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<LeaveRecommendAnchorBean>>(mView, mCompositeDisposable) {
                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    // Failures show the retry view with the message from the error. Both toast
                    // hooks above return false.
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.showInitFailedView(msg);
                    }

                    @Override
                    public void handleResult(List<LeaveRecommendAnchorBean> listData) {
                        // Loading is hidden first and the list is handed to the adapter. Only
                        // after that does a null list bring up the failure view with a fixed
                        // message, and an empty list bring up the empty view.
                        mView.hideInitLoadingView();
                        mListData = listData;
                        mView.updateListData(mListData);
                        if (mListData == null) {
                            mView.showInitFailedView("数据异常");
                        } else if (mListData.isEmpty()){
                            mView.showEmptyView();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

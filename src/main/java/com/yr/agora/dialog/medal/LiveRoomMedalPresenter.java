/*
 * Loads the medal list for an anchor and maps the outcome onto the dialog's view states. init
 * shows loading, then subscribes to the request, passing the view and the presenter's composite
 * disposable to the subscriber. A null result is shown as a failure and an empty list as the empty
 * state; otherwise the list goes to the view. Both toast hooks return false, and error messages
 * reach the user through showInitFailedView.
 */
package com.yr.agora.dialog.medal;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.agora.api.AgoraModuleApi;
import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.usermanager.model.MedalBean;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class LiveRoomMedalPresenter extends YRBasePresenter<LiveRoomMedalContract.View>
        implements LiveRoomMedalContract.Presenter {

    /**
     * Result of the last successful request, kept after init returns.
     */
    private List<MedalBean> mListData;

    @SuppressLint("HandlerLeak")
    public LiveRoomMedalPresenter(@NonNull Context context, @NonNull LiveRoomMedalContract.View view) {
        super(context, view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void init(String anchorId) {
        mView.showInitLoadingView();

        Disposable disposable = AgoraModuleApi.getCheckMedalList(anchorId)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<MedalBean>>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String message) {
                        mView.showInitFailedView(message);
                    }

                    @Override
                    public void handleResult(List<MedalBean> medalBeanList) {
                        // The loading view is hidden before branching, so each branch sets the
                        // final state: failure, empty or list.
                        mView.hideInitLoadingView();
                        mListData = medalBeanList;

                        if (mListData == null) {
                            // A null body is treated as a failure with a fixed message, so the
                            // retry button is offered just as for a network error.
                            mView.showInitFailedView("数据异常");
                            return;
                        }

                        if (mListData.size() == 0) {
                            mView.showEmptyView();
                            return;
                        }

                        mView.updateListData(mListData);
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
}

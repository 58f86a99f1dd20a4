/*
 * Loads one page of the picture list and tells the view what to show. getImageList requests the
 * page and passes the reply through RxUtil.handleResponseEx. A failure goes to showDataEmpty, and
 * a result either replaces the list (page 1) or is appended (later pages). The value of current
 * decides every branch, so the view must pass 1 for a first load or a refresh.
 */
package com.yr.privatemodule.business.child.photo;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.privatemodule.api.PrivateModuleApi;
import com.yr.privatemodule.bean.ImageListResp;

import java.util.ArrayList;
import java.util.List;

public class PictureVipPresenter extends YRBasePresenter<PictureVipContract.View> implements PictureVipContract.Presenter {
    
    
    public PictureVipPresenter(@NonNull Context context, @NonNull PictureVipContract.View view) {
        super(context, view);
    }
    
    @Override
    public void getImageList(long current) {
        PrivateModuleApi.getImageList(current)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<ImageListResp>(mView) {
                    
                    @Override
                    public void handleException(Throwable t, String code, String message) {
                        
                        // Every failure, on any page, goes to showDataEmpty, which the fragment
                        // uses either to show the empty state or to undo a load-more page
                        // increment.
                        mView.showDataEmpty();
                    }
                    
                    @Override
                    public void handleResult(ImageListResp resp) {
                        
                        // Loading, refresh and load-more indicators are cleared before the data
                        // check, so an empty page still stops them; on later pages,
                        // showLoadMoreEnd below then replaces the complete state.
                        mView.hideInitLoadingView();
                        mView.finishRefresh();
                        mView.showLoadMoreComplete();
                        
                        List<ImageListResp.MovieListItemData> lists = resp.getLists();
                        if (lists != null && !lists.isEmpty()) {
                            
                            if (current == 1) {
                                mView.showList(lists);
                            } else {
                                mView.showByAddMoreList(lists);
                            }
                        } else {
                            
                            // On page 1 an empty or null list clears the shown list and gives the
                            // empty state; on later pages it ends load-more.
                            if (current == 1) {
                                // Order matters in the fragment: showDataEmpty first shows the
                                // empty state, or fails load-more, against whatever adapter
                                // exists. The empty showList then creates the adapter or clears
                                // its rows.
                                mView.showDataEmpty();
                                mView.showList(new ArrayList<>());
                            } else {
                                mView.showLoadMoreEnd();
                            }
                        }
                    }
                    
                    // Flags answered to the base subscriber: true for communication errors, false
                    // for business errors.
                    @Override
                    public boolean isToastCommError() {
                        return true;
                    }
                    
                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }
                });
    }
}

/*
 * Presenter for the viewer's own small videos. Each page request sends the page number and the
 * current user id from UserManager, and unwraps the reply into a list of RecommendVideo.
 */
package com.yr.discovermodule.discover.child.myvideo;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.base.rxjava.network.RxUtil;
import com.yr.discovermodule.api.DiscoverModuleApi;
import com.yr.discovermodule.discover.child.ChildListPresenter;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.RecommendVideo;

import io.reactivex.Observable;

import java.util.List;

/**
 * 按页（从1开始）加载我发布的小视频
 */
public class MyVideoListPresenter extends ChildListPresenter<RecommendVideo, MyVideoListContract.View> implements MyVideoListContract.Presenter {

    public MyVideoListPresenter(@NonNull Context context, @NonNull MyVideoListContract.View view) {
        super(context, view);
    }

    @Override
    protected Observable<List<RecommendVideo>> loadPage(long page) {
        // The API takes an int page, so the long page is narrowed. The user id is read again on
        // every page load.
        return DiscoverModuleApi.getMySmallVideo((int) page, UserManager.getInstance(mContext).getUserId())
                .map(RxUtil.<List<RecommendVideo>>handleResponseEx());
    }
}

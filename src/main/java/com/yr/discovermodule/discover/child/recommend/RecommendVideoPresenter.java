/*
 * Presenter for recommended small videos. loadPage asks DiscoverModuleApi for the given page and
 * unwraps the reply with handleResponseEx into the list that ChildListPresenter shows.
 */
package com.yr.discovermodule.discover.child.recommend;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.base.rxjava.network.RxUtil;
import com.yr.discovermodule.api.DiscoverModuleApi;
import com.yr.discovermodule.discover.child.ChildListPresenter;
import com.yr.usermanager.model.RecommendVideo;

import io.reactivex.Observable;

import java.util.List;

/**
 * 按页（从1开始）加载推荐的小视频
 */
public class RecommendVideoPresenter extends ChildListPresenter<RecommendVideo, RecommendVideoContract.View> implements RecommendVideoContract.Presenter {

    public RecommendVideoPresenter(@NonNull Context context, @NonNull RecommendVideoContract.View view) {
        super(context, view);
    }

    @Override
    protected Observable<List<RecommendVideo>> loadPage(long page) {
        // Unlike the my-video request, no user id is sent and the page stays a long.
        return DiscoverModuleApi.getRecommendVideoList(page)
                .map(RxUtil.<List<RecommendVideo>>handleResponseEx());
    }
}

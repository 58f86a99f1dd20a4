/*
 * Base list screen for short videos, shown in a two-column grid. A tap on any cell opens the video
 * list player with the whole loaded list, the tapped position and the page type from the
 * constructor. Subclasses supply the adapter and the presenter.
 */
package com.yr.discovermodule.discover.child;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.discovermodule.NavigationHelper;
import com.yr.usermanager.model.RecommendVideo;

import java.util.ArrayList;

/**
 * 小视频列表页（推荐 / 我的）：两列视频，点开进视频列表播放。
 */
public abstract class VideoChildListFragment<P extends ChildListContract.Presenter>
        extends ChildListFragment<RecommendVideo, P> {

    /**
     * 视频列表页用来区分来源的page值
     */
    private final int mPageType;

    protected VideoChildListFragment(int pageType) {
        mPageType = pageType;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two columns, so item positions run left to right and then down.
        return new GridLayoutManager(mActivity, 2);
    }

    @Override
    protected void initClickListener() {
        // The data is copied into a new ArrayList, so the list handed to the player is separate
        // from the adapter's list, which later load-more calls keep changing.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 从点中的视频开始上下滑看整个列表
                NavigationHelper.toVoideListShow(mActivity, new ArrayList<>(mAdapter.getData()), mPageType, position);
            }
        });
    }
}

/*
 * Fragment for recommended small videos, built on VideoChildListFragment. It supplies
 * RecommendVideoPresenter, the title from SubTabTypeEnum.RECOMMEND, and a
 * RecommendVideoItemAdapter over the given RecyclerView.
 */
package com.yr.discovermodule.discover.child.recommend;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.discovermodule.adapter.RecommendVideoItemAdapter;
import com.yr.discovermodule.dict.SubTabTypeEnum;
import com.yr.discovermodule.discover.child.VideoChildListFragment;
import com.yr.usermanager.model.RecommendVideo;

/**
 * 广场子页面：推荐小视频。两列视频，点开进视频列表播放。
 */
public class RecommendVideoFragment extends VideoChildListFragment<RecommendVideoContract.Presenter> implements RecommendVideoContract.View {

    public RecommendVideoFragment() {
        // Passes 1 to the base class; MyVideoListFragment passes 2.
        super(1);
    }

    @Override
    protected RecommendVideoContract.Presenter initPresenter() {
        return new RecommendVideoPresenter(mActivity, this);
    }

    @Override
    public CharSequence getTitle() {
        return SubTabTypeEnum.RECOMMEND.getName();
    }

    @Override
    protected BaseQuickAdapter<RecommendVideo, ?> createAdapter(RecyclerView rvList) {
        return new RecommendVideoItemAdapter(mActivity, rvList);
    }
}

/*
 * Fragment for the viewer's own small videos, built on VideoChildListFragment. It supplies
 * MyVideoListPresenter, the title from SubTabTypeEnum.MYVIDEO, and a MyVideoListAdapter built over
 * the given RecyclerView.
 */
package com.yr.discovermodule.discover.child.myvideo;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.discovermodule.adapter.MyVideoListAdapter;
import com.yr.discovermodule.dict.SubTabTypeEnum;
import com.yr.discovermodule.discover.child.VideoChildListFragment;
import com.yr.usermanager.model.RecommendVideo;

/**
 * 广场子页面：我的小视频（女神）。两列视频，点开进视频列表播放。
 */
public class MyVideoListFragment extends VideoChildListFragment<MyVideoListContract.Presenter> implements MyVideoListContract.View {

    public MyVideoListFragment() {
        // Passes 2 to the base class; RecommendVideoFragment passes 1.
        super(2);
    }

    @Override
    protected MyVideoListContract.Presenter initPresenter() {
        return new MyVideoListPresenter(mActivity, this);
    }

    @Override
    public CharSequence getTitle() {
        return SubTabTypeEnum.MYVIDEO.getName();
    }

    @Override
    protected BaseQuickAdapter<RecommendVideo, ?> createAdapter(RecyclerView rvList) {
        return new MyVideoListAdapter(mActivity, rvList);
    }
}

/*
 * Base list screen for dynamic posts, shown one per row in a DynamicListAdapter. The self flag
 * from the constructor is passed to the adapter. Item-child taps on the image and on the
 * iv_btn_pop control open video, image or comment screens chosen by detail_type, and every other
 * child id goes to onOtherChildClick for the subclass.
 */
package com.yr.discovermodule.discover.child;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.discovermodule.NavigationHelper;
import com.yr.discovermodule.R;
import com.yr.discovermodule.adapter.DynamicListAdapter;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

/**
 * 动态列表页（所有人的 / 我的）：点图片看大图/视频，点评论看详情，其余点击交给子类。
 */
public abstract class DynamicChildListFragment<P extends ChildListContract.Presenter>
        extends ChildListFragment<GetUserDynamicDataRespBean.UserDynamicData, P> {

    /**
     * Fixed at construction and applied to each adapter this fragment creates.
     */
    private final boolean mSelf;

    protected DynamicChildListFragment(boolean self) {
        mSelf = self;
    }

    /**
     * 图片、评论以外的子控件点击
     */
    protected abstract void onOtherChildClick(int id, GetUserDynamicDataRespBean.UserDynamicData dynamic, int position);

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // mActivity comes from the base fragment; this runs during initEventAndData, when it is
        // already set.
        return new LinearLayoutManager(mActivity);
    }

    @Override
    protected BaseQuickAdapter<GetUserDynamicDataRespBean.UserDynamicData, ?> createAdapter(RecyclerView rvList) {
        DynamicListAdapter adapter = new DynamicListAdapter(mActivity, rvList);
        adapter.setSelf(mSelf);
        return adapter;
    }

    @Override
    protected void initClickListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on a position with no item are ignored.
                GetUserDynamicDataRespBean.UserDynamicData dynamic = mAdapter.getItem(position);
                if (dynamic == null) {
                    return;
                }
                int id = view.getId();
                // For the image, detail_type 1 goes to the video screen and 2 to the image screen
                // with the dynamic's id; any other type does nothing.
                if (id == R.id.one_image) {
                    // detail_type 1 视频，2 图片
                    if (dynamic.getDetail_type() == 1) {
                        NavigationHelper.toVideoShow(mActivity, dynamic, 0);
                    } else if (dynamic.getDetail_type() == 2) {
                        NavigationHelper.toDynamicImageShow(mActivity, 0, 0, dynamic.getDynamic_id());
                    }
                } else if (id == R.id.iv_btn_pop) {
                    // The same video and image screens as the image tap, but with 1 passed where
                    // that branch passes 0.
                    if (dynamic.getDetail_type() == 1) {
                        NavigationHelper.toVideoShow(mActivity, dynamic, 1);
                    } else if (dynamic.getDetail_type() == 2) {
                        NavigationHelper.toDynamicImageShow(mActivity, 0, 1, dynamic.getDynamic_id());
                    } else {
                        // Any detail_type other than 1 or 2 opens the comment screen with type 3
                        // for this dynamic id.
                        NavigationHelper.startComment(mActivity, 3, dynamic.getDynamic_id());
                    }
                } else {
                    // Each remaining child id is forwarded together with the item and its
                    // position.
                    onOtherChildClick(id, dynamic, position);
                }
            }
        });
    }
}

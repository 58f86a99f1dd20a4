/*
 * Fragment for the viewer's own dynamics. The only extra child click it handles is the delete
 * button, which asks the presenter to delete the item; after a successful delete the presenter
 * calls removeItem.
 */
package com.yr.discovermodule.discover.child.mydynamic;

import com.yr.discovermodule.R;
import com.yr.discovermodule.dict.SubTabTypeEnum;
import com.yr.discovermodule.discover.child.DynamicChildListFragment;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

/**
 * 广场子页面：我的动态（女神）。点图片看大图/视频，点评论看详情，可删除。
 */
public class MyDynamicListFragment extends DynamicChildListFragment<MyDynamicListContract.Presenter> implements MyDynamicListContract.View {

    public MyDynamicListFragment() {
        // Passes true to the base class, where DynamicListFragment passes false.
        super(true);
    }

    @Override
    protected MyDynamicListContract.Presenter initPresenter() {
        return new MyDynamicListPresenter(mActivity, this);
    }

    @Override
    public CharSequence getTitle() {
        return SubTabTypeEnum.MYDYNAMIC.getName();
    }

    @Override
    protected void onOtherChildClick(int id, GetUserDynamicDataRespBean.UserDynamicData dynamic, int position) {
        if (id == R.id.tx_delete_dynamic) {
            mPresenter.delDynamic(dynamic);
        }
    }

    @Override
    public void removeItem(GetUserDynamicDataRespBean.UserDynamicData dynamic) {
        // The row is found with indexOf rather than by a clicked position, so an item no longer in
        // the list is simply skipped.
        int index = mAdapter.getData().indexOf(dynamic);
        if (index >= 0) {
            mAdapter.remove(index);
        }
        // Once the last item is removed, the empty state is shown instead of a blank list.
        if (mAdapter.getData().isEmpty()) {
            showDataEmpty();
        }
    }
}

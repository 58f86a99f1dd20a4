/*
 * Fragment for the all-users dynamic tab, built on DynamicChildListFragment, which hands child
 * clicks it does not handle to onOtherChildClick. An avatar click opens the author's home page.
 * The praise button flips the item's praise state and count locally, then tells the presenter. The
 * say-hi button opens a P2P session unless the viewer is the author or getIsGoddess is true.
 */
package com.yr.discovermodule.discover.child.dynamic;

import com.yr.discovermodule.NavigationHelper;
import com.yr.discovermodule.R;
import com.yr.discovermodule.dict.SubTabTypeEnum;
import com.yr.discovermodule.discover.child.DynamicChildListFragment;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

/**
 * 广场子页面：动态。点图片看大图/视频，点评论看详情，点头像进主页，点赞，打招呼。
 */
public class DynamicListFragment extends DynamicChildListFragment<DynamicListContract.Presenter> implements DynamicListContract.View {

    public DynamicListFragment() {
        // Passes false to the base class; MyDynamicListFragment passes true.
        super(false);
    }

    @Override
    protected DynamicListContract.Presenter initPresenter() {
        return new DynamicListPresenter(mActivity, this);
    }

    @Override
    public CharSequence getTitle() {
        return SubTabTypeEnum.DYNAMIC.getName();
    }

    @Override
    protected void onOtherChildClick(int id, GetUserDynamicDataRespBean.UserDynamicData dynamic, int position) {
        if (id == R.id.ig_dynamic_avatar) {
            NavigationHelper.toUserCenterHome(mActivity, "" + dynamic.getUser_id());
        } else if (id == R.id.follow_bt) {
            // User ids are compared as strings, so the numeric getUser_id is turned into text
            // first.
            if (UserManager.getInstance(mActivity).getUserId().equals("" + dynamic.getUser_id())) {
                toastMessage("不能对自己点赞");
                return;
            }
            // -1 marks a count that could not be parsed; such a count is neither adjusted nor
            // written back, so a bad praise_num stays as it was.
            int count = -1;
            try {
                count = Integer.parseInt(dynamic.getPraise_num());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // is_praise 1 已赞，2 未赞
            boolean isPraise = dynamic.getIs_praise() != 1;
            dynamic.setIs_praise(isPraise ? 1 : 2);
            if (count != -1) {
                count += isPraise ? 1 : -1;
            }
            // Keeps a negative count from being stored, as when cancelling while the shown count
            // is already 0.
            if (count >= 0) {
                dynamic.setPraise_num(String.valueOf(count));
            }
            mPresenter.praise(dynamic.getDynamic_id(), isPraise);
            // position is counted in the data list, so the header count is added to reach the
            // adapter row.
            mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount());
        } else if (id == R.id.iv_say_hi) {
            if (UserManager.getInstance(mActivity).getUserId().equals("" + dynamic.getUser_id())) {
                toastMessage("不能对自己发消息");
            } else if (UserManager.getInstance(mActivity).getIsGoddess()) {
                toastMessage("女神不能对女神发消息");
            } else {
                NavigationHelper.startP2PSession(mActivity, dynamic.getYunxin_accid());
            }
        }
    }
}

/*
 * Fills the shared home-page list with the user's dynamics from getDynamic. Each row shows the
 * entry's describe text as its title and the value from getImages as its picture.
 */
package com.yr.userinfo.business.personalcenter.fragment.dynamiclist;

import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.YRGlideUtil;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.business.personalcenter.fragment.PersonalListFragment;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

import java.util.List;

import io.reactivex.Observable;

/**
 * 个人主页：TA 的动态
 */
public class UserDynamicListFragment extends PersonalListFragment<GetUserDynamicDataRespBean.UserDynamicData> {

    @Override
    protected Observable<BaseNewRespBean<List<GetUserDynamicDataRespBean.UserDynamicData>>> load(int page, String uid) {
        // The page number comes from PersonalListFragment, which always passes 1.
        return UserInfoModuleApi.getDynamic(page, uid);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, GetUserDynamicDataRespBean.UserDynamicData item) {
        helper.setText(R.id.tv_title, item.getDescribe());
        // getImages is passed straight to the image loader as the source of the row picture.
        YRGlideUtil.displayImage(mActivity, item.getImages(), helper.getView(R.id.iv_image));
    }
}

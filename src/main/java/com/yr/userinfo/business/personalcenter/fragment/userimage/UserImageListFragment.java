/*
 * Fills the shared home-page list with the user's album from getUserAlbum. Each row shows only its
 * picture.
 */
package com.yr.userinfo.business.personalcenter.fragment.userimage;

import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.YRGlideUtil;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.ImageInfo;
import com.yr.userinfo.business.personalcenter.fragment.PersonalListFragment;
import com.yr.usermanager.model.BaseNewRespBean;

import java.util.List;

import io.reactivex.Observable;

/**
 * 个人主页：TA 的相册
 */
public class UserImageListFragment extends PersonalListFragment<ImageInfo> {

    @Override
    protected Observable<BaseNewRespBean<List<ImageInfo>>> load(int page, String uid) {
        // Always called with page 1 by PersonalListFragment.
        return UserInfoModuleApi.getUserAlbum(page, uid);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, ImageInfo item) {
        // setGone with false hides the title view, because album rows have no caption.
        helper.setGone(R.id.tv_title, false);
        YRGlideUtil.displayImage(mActivity, item.getImages(), helper.getView(R.id.iv_image));
    }
}

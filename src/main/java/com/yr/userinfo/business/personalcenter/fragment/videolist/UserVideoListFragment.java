/*
 * Fills the shared home-page list with the user's short videos from getMySmallVideo. Each row
 * shows the video's title and its image from getImages.
 */
package com.yr.userinfo.business.personalcenter.fragment.videolist;

import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.YRGlideUtil;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.business.personalcenter.fragment.PersonalListFragment;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.RecommendVideo;

import java.util.List;

import io.reactivex.Observable;

/**
 * 个人主页：TA 的小视频
 */
public class UserVideoListFragment extends PersonalListFragment<RecommendVideo> {

    @Override
    protected Observable<BaseNewRespBean<List<RecommendVideo>>> load(int page, String uid) {
        // Always called with page 1 by PersonalListFragment.
        return UserInfoModuleApi.getMySmallVideo(page, uid);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, RecommendVideo item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // getImages is passed straight to the image loader as the row picture.
        YRGlideUtil.displayImage(mActivity, item.getImages(), helper.getView(R.id.iv_image));
    }
}

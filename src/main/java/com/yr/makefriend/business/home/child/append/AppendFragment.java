/*
 * Lists the users of one server-defined recommendation slot, reusing UserListFragment's paging.
 * getFragment stores the slot id in the arguments, and loadPage reads it back for every page
 * request.
 */
package com.yr.makefriend.business.home.child.append;

import android.os.Bundle;

import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.makefriend.api.MakeFriendApi;
import com.yr.makefriend.bean.GetRecommendUserListRespBean;
import com.yr.makefriend.business.home.child.UserListFragment;
import com.yr.makefriend.business.home.child.recommend.view.RecommendUserItem;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * 服务器追加的交友子页面（tab_list_append）：列出该推荐位（id）下的用户，标题由服务器给出。
 */
public class AppendFragment extends UserListFragment {

    private static final String EXTRA_KEY_SHOW_STYLE = "show_style";
    private static final String EXTRA_KEY_ID = "id";

    /**
     * @param showStyle 展示样式（目前只有用户列表一种）
     * @param id        推荐位id
     */
    public static YRBaseFragment getFragment(int showStyle, String id) {
        // The style and id travel in the arguments, so they survive the system recreating the
        // fragment.
        AppendFragment fragment = new AppendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_KEY_SHOW_STYLE, showStyle);
        bundle.putString(EXTRA_KEY_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Observable<ArrayList<RecommendUserItem>> loadPage(long page) {
        // Without arguments the id is null and is passed on as is.
        String id = getArguments() == null ? null : getArguments().getString(EXTRA_KEY_ID);
        return MakeFriendApi.getMoreUserList(page, id)
                .map(RxUtil.handleResponseEx())
                .map(new Function<GetRecommendUserListRespBean, ArrayList<RecommendUserItem>>() {
                    @Override
                    public ArrayList<RecommendUserItem> apply(GetRecommendUserListRespBean bean) {
                        // A response without lists becomes an empty list, which the base class
                        // shows as empty data or as the end of load-more.
                        ArrayList<RecommendUserItem> items = new ArrayList<>();
                        if (bean.getLists() != null) {
                            // The response rows go in directly, so ListsBean already implements
                            // RecommendUserItem.
                            items.addAll(bean.getLists());
                        }
                        return items;
                    }
                });
    }
}

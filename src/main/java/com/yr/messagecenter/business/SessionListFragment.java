/*
 * Message tab host. It supplies the hooks of YRSubTabPagerFragment: the layout, how a type string
 * maps to SubTabTypeEnum, which fragment each tab type gets, and the tab list to use when none is
 * configured.
 */
package com.yr.messagecenter.business;

import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.mvp.YRSubTabPagerFragment;
import com.yr.messagecenter.R;
import com.yr.messagecenter.business.gentry.GentryListFragment;
import com.yr.messagecenter.business.nearby.NearByFragment;
import com.yr.messagecenter.business.session.RecentContactListFragment;
import com.yr.messagecenter.dict.SubTabTypeEnum;

import java.util.Arrays;
import java.util.List;

/**
 * 消息Tab：子页面按 top_tab_info.tab_list（SubTabTypeEnum）建立；没有配置时为 消息、附近的人、绅士区
 */
public class SessionListFragment extends YRSubTabPagerFragment<SubTabTypeEnum> {

    @Override
    protected int getLayoutId() {
        return R.layout.msgcenter_fragment_session_list;
    }

    @Override
    protected SubTabTypeEnum toSubTabType(String type) {
        return SubTabTypeEnum.getInstanceByType(type);
    }

    /**
     * GAME 没有页面
     */
    @Override
    protected YRBaseFragment createPage(SubTabTypeEnum type) {
        // Each call returns a new fragment instance.
        switch (type) {
            case MESSAGE:
                return new RecentContactListFragment();
            case NEARBY:
                return new NearByFragment();
            case GENTRY:
                return new GentryListFragment();
            default:
                // GAME and any other unlisted type get null here.
                return null;
        }
    }

    @Override
    protected List<SubTabTypeEnum> getDefaultSubTabs() {
        // Arrays.asList returns a fixed-size list, so adding or removing tabs from it throws.
        return Arrays.asList(SubTabTypeEnum.MESSAGE, SubTabTypeEnum.NEARBY, SubTabTypeEnum.GENTRY);
    }
}

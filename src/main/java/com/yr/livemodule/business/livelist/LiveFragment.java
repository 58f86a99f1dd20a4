/*
 * Live tab built on YRSubTabPagerFragment with string sub-tab types. Only "RECOMMEND" is
 * recognised, every page created is a RecommendFragment, and the default sub-tab list holds just
 * that one type.
 */
package com.yr.livemodule.business.livelist;

import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.mvp.YRSubTabPagerFragment;
import com.yr.livemodule.R;
import com.yr.livemodule.business.livelist.child.recommend.view.RecommendFragment;

import java.util.Collections;
import java.util.List;

/**
 * 直播Tab：按服务端的子Tab（top_tab_info.tab_list）建立页面，目前有推荐页 RECOMMEND
 */
public class LiveFragment extends YRSubTabPagerFragment<String> {
    public static final String SUB_TAB_RECOMMEND = "RECOMMEND";

    @Override
    protected int getLayoutId() {
        return R.layout.livemodule_fragment_live;
    }

    @Override
    protected String toSubTabType(String type) {
        // Any other type string, null included, maps to null.
        return SUB_TAB_RECOMMEND.equals(type) ? SUB_TAB_RECOMMEND : null;
    }

    @Override
    protected YRBaseFragment createPage(String type) {
        // The type argument is not checked here, so any type yields a RecommendFragment.
        return new RecommendFragment();
    }

    @Override
    protected List<String> getDefaultSubTabs() {
        return Collections.singletonList(SUB_TAB_RECOMMEND);
    }
}

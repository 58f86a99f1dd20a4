/*
 * Contract for the recommended small-video tab; it only fixes the shared child-list item type to
 * RecommendVideo.
 */
package com.yr.discovermodule.discover.child.recommend;

import com.yr.discovermodule.discover.child.ChildListContract;
import com.yr.usermanager.model.RecommendVideo;

/**
 * 广场-推荐小视频
 */
public interface RecommendVideoContract {

    interface View extends ChildListContract.View<RecommendVideo> {
    }

    interface Presenter extends ChildListContract.Presenter {
    }
}

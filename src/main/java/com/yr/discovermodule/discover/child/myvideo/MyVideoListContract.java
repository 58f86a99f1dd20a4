/*
 * Contract for the viewer's own small-video tab; it only fixes the shared child-list item type to
 * RecommendVideo.
 */
package com.yr.discovermodule.discover.child.myvideo;

import com.yr.discovermodule.discover.child.ChildListContract;
import com.yr.usermanager.model.RecommendVideo;

/**
 * 广场-我的小视频（女神）
 */
public interface MyVideoListContract {

    interface View extends ChildListContract.View<RecommendVideo> {
    }

    interface Presenter extends ChildListContract.Presenter {
    }
}

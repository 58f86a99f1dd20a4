/*
 * Contract for the square's dynamic-list tab. The view shows UserDynamicData items through the
 * shared child-list contract, and the presenter adds one praise toggle call.
 */
package com.yr.discovermodule.discover.child.dynamic;

import com.yr.discovermodule.discover.child.ChildListContract;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

/**
 * 广场-动态列表
 */
public interface DynamicListContract {

    interface View extends ChildListContract.View<GetUserDynamicDataRespBean.UserDynamicData> {
    }

    interface Presenter extends ChildListContract.Presenter {
        /**
         * 点赞 / 取消点赞
         */
        void praise(int dynamicId, boolean isPraise);
    }
}

/*
 * Contract for the "my dynamics" tab. The presenter can delete one item, and the view is then told
 * to drop that same object from its list.
 */
package com.yr.discovermodule.discover.child.mydynamic;

import com.yr.discovermodule.discover.child.ChildListContract;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

/**
 * 广场-我的动态（女神）
 */
public interface MyDynamicListContract {

    interface View extends ChildListContract.View<GetUserDynamicDataRespBean.UserDynamicData> {
        /**
         * Receives the same object that was passed to delDynamic, so the view can find it by
         * equality.
         */
        void removeItem(GetUserDynamicDataRespBean.UserDynamicData dynamic);
    }

    interface Presenter extends ChildListContract.Presenter {
        /**
         * 删除我的一条动态，成功后从列表移除
         */
        void delDynamic(GetUserDynamicDataRespBean.UserDynamicData dynamic);
    }
}

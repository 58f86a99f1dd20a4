/*
 * Pairs the live-room setup screen with its presenter. The presenter loads and saves beauty
 * settings, fetches room info, and creates the room from a title. Results come back through the
 * View callbacks.
 */
package com.yr.agora.business.openliveroom;

import com.yr.agora.bean.BeautyFilterItem;
import com.yr.agora.bean.LiveProjectBean;
import com.yr.agora.dict.BeautyOptionTabItemEnum;
import com.yr.base.mvp.YRBaseContract;

public interface OpenLiveRoomSettingContract {
    interface Presenter extends YRBaseContract.BasePresenter {
        void initBeautyParamData();
        /**
         * Fetches the current live room info and delivers it through View.setLiveRoomInfo.
         */
        void initLive();
        void saveBeautyParamData();
        /**
         * Creates the live room with the given title and, on success, opens the live room screen.
         */
        void setLiveTitle(String title);
        boolean isHaveSaveBeautyParamData();
    }

    interface View extends YRBaseContract.BaseView {
        void setLiveRoomInfo(LiveProjectBean liveProjectResponseBean);
        /**
         * 打开美颜选项
         */
        void showBeautyDialog();
        /**
         * 更新美颜LvJing滤镜
         */
        void updateBeautyLvJingParamData(BeautyFilterItem beautyFilterItem, float progress);
        /**
         * 配置美颜
         */
        void updateBeautyParamData(BeautyOptionTabItemEnum key, float progress);
    }
}

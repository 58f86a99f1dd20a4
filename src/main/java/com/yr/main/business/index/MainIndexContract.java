/*
 * Declares the two halves of the main screen's MVP contract. View lists the commands the screen
 * accepts: loading and failure states, unread counts, bottom-tab setup and a set of dialogs and
 * overlays. Presenter lists the requests the screen passes back.
 */
package com.yr.main.business.index;

import com.yr.base.bean.UpdateAppInfoRespBean;
import com.yr.base.mvp.YRBaseContract;
import com.yr.main.bean.HelloGoddessRespBean;
import com.yr.main.bean.MainIndexBottomTabSettingBean;
import com.yr.main.bean.WonderfulRecommendBean;

import java.util.List;

/**
 * 主界面
 */
public interface MainIndexContract {
    interface View extends YRBaseContract.BaseView {
        void showInitLoadingView();

        void hideInitLoadingView();

        void showInitFailedView(String tips);

        void showMineUnReadMsgCont(int cont);

        void showMsgCenterUnReadMsgCont(int cont);

        void initBottomTabAndFragment(MainIndexBottomTabSettingBean.AppTabListInfo appTabListInfo);

        void showUpdateAppDialog(UpdateAppInfoRespBean resultBean);

        void showNetBreakDialog();

        void hideNetBreakDialog();

        void showYoungPeopleModuleDialog();

        void showYoungPeopleOpenTipDialog();

        /**
         * The only View method that returns a value; every other one is a void display command.
         */
        boolean isStateSaved();

        void showOneSayHelloDialog(List<HelloGoddessRespBean.DataBean> dataBeans);

        void showWonderfulRecommendDialog(List<WonderfulRecommendBean> dataBeans);

        void showCloseNoDisturbView();

        void hideCloseNoDisturbView();

        /**
         * url is the stream to play and recordId the room to open on tap, matching
         * MainFloatingLiveWindowViewHelper.showFloatingWindow.
         */
        void showFloatingWindow(String url, String recordId);

        void showFirstRechargeDialog();
    }

    /**
     * Actions the screen asks of the presenter. uploadLog takes the phone number, the log type and
     * the uploaded log file's address as separate strings.
     */
    interface Presenter extends YRBaseContract.BasePresenter {
        void init();

        void getOneSayHelloGoddess();

        void getWonderfulRecommendInfo();

        void closeNoDisturbModel();

        void refreshRed();

        void uploadGPSInfo(String type);

        void uploadLog(String phone, String type, String images);

        void uploadLiveLog();
    }
}

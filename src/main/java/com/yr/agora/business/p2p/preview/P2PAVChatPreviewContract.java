package com.yr.agora.business.p2p.preview;

import com.yr.agora.bean.CheckCanAvChatResBean;
import com.yr.base.mvp.YRBaseContract;
import com.yr.usermanager.enums.RechargeOriginType;

import java.util.ArrayList;

/**
 * Contract for the call preview page: the presenter checks whether a call can start, and the view
 * shows a dialog or closes the page.
 */
public class P2PAVChatPreviewContract {

    public interface View extends YRBaseContract.BaseView{

        /**
         * 推荐女神
         * @param tip
         * @param list
         */
        void showNoCanAvChatWithGoddess(String tip, ArrayList<CheckCanAvChatResBean.GoddessInfo> list);

        /**
         * 充值弹窗
         */
        void showRechargeDialog(RechargeOriginType originType, int rechargeType);
    }

    /**
     * Implementations run one check per call; the view reacts through the View callbacks.
     */
    public interface Presenter extends YRBaseContract.BasePresenter{

        /**
         * 开始视频
         * @param callType
         * @param remoteUid
         * @param autoType
         * @param form
         * @param call_ext
         * @param attach
         */
        void checkCanAvChat(int callType, int remoteUid, int autoType, int form, String call_ext, String attach);

    }
}

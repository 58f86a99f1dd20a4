package com.yr.agora.business.goddess;

import com.yr.agora.bean.GetToInviteInfoRespBean;
import com.yr.base.mvp.YRBaseContract;
import com.yr.usermanager.enums.RechargeOriginType;

public interface GoddessInvitationContract {
    
    /**
     * Implemented by the invite page. The presenter drives it.
     */
    interface View extends YRBaseContract.BaseView {

        void showToInviteInfo(GetToInviteInfoRespBean info);
        /**
         * The presenter always passes 0 here. The page forwards the value to the recharge page as
         * its origin id.
         */
        void showRechargeDialog(RechargeOriginType originType, int extra);

    }

    interface Presenter extends YRBaseContract.BasePresenter {

        void getToInviteInfo(int type , String remoteAccid);

        void checkInfo(int type,String remoteYunXinId, String mVideoInviteExt,String attach);

        void acceptInvite(int type, int remoteUserId, String mVideoInviteExt, String attach);

        void refuseInvite(int type, String remoteAccid,String localAccid);
    }
}

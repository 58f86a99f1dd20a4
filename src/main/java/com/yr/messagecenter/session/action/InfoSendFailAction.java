/*
 * Input-panel action whose plain click does nothing. It acts on onClick(type, content), which
 * receives a failure code and text. Code 2 shows a membership dialog whose pay button routes to
 * the recharge page with message as its origin. Code 3 toasts the content, and every other code is
 * ignored.
 */
package com.yr.messagecenter.session.action;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.yr.base.util.AppStringUtil;
import com.yr.messagecenter.R;
import com.yr.messagecenter.session.widget.MiZuVipDialogPop;
import com.yr.router.Router;
import com.yr.tool.YRToastUtil;
import com.yr.usermanager.enums.RechargeOriginType;

/**
 * 消息发送失败提示
 */
public class InfoSendFailAction extends BaseAction {

    public InfoSendFailAction() {
        super(R.drawable.nim_message_plus_video_selector, R.string.input_panel_infosendfail);
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onClick(int type, String content) {
        switch (type) {
            case 2://请开通会员
                // The dialog title is built from the app clan name; closing the dialog triggers no
                // action.
                new MiZuVipDialogPop(getActivity(), content, "开通" + AppStringUtil.getInstance().getAppClan() + " 免费畅聊", false, false, RechargeOriginType.ORIGIN_BY_MESSAGE, 0, new MiZuVipDialogPop.OnCloseclick() {
                    @Override
                    public void payMoney() {
                        // origin and origin_id match the RechargeOriginType.ORIGIN_BY_MESSAGE and
                        // 0 passed to the dialog.
                        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/recharge")
                                .withInt("origin", RechargeOriginType.ORIGIN_BY_MESSAGE.getType())
                                .withInt("origin_id", 0)
                                .navigation(getActivity());
                    }

                    @Override
                    public void onCloseclick() {

                    }
                }).show();
                break;
            case 3://消息发送失败
                YRToastUtil.showMessage(getActivity(), content);
                break;
            default:
                break;

        }
    }
}

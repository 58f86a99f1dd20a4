/*
 * Shows a tip prompting the user to open the VIP membership. Its button opens the membership
 * payment page through the router with origin 6 and origin_id 0. Nothing is read from the message
 * or its attachment, so every message bound here looks the same. isMiddleItem returns true,
 * marking it as a middle item for the base class, and read receipts are off.
 */
package com.yr.messagecenter.session.viewholder;

import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.yr.messagecenter.R;
import com.yr.router.Router;

/**
 * 米族会员开通提示
 */
public class MsgViewHolderMiZuTips extends MsgViewHolderBase {

    private TextView tx_button_open_mizu;

    public MsgViewHolderMiZuTips(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        tx_button_open_mizu = findViewById(R.id.tx_button_open_mizu);
    }

    @Override
    protected void bindContentView() {
        // The listener is attached on every bind and does not depend on the message, so rebinding
        // only replaces it with an equivalent one.
        tx_button_open_mizu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/be_mizu_vip").withInt("origin", 6).withInt("origin_id", 0).navigation(context);
            }
        });

    }

    private void handleTextNotification(String notifyStr) {

    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_mizutips;
    }

}

/*
 * Shows a dialog whose send button passes a message type and the stored user ID to
 * CustomerNotificationSendUtil.sendCusMessage and then closes it. The type given at construction
 * picks the message type: 0 sends AVCHAT_GAME and 1 sends AVCHAT_GAME_BOX. The close icon only
 * dismisses, and touches outside the dialog do not close it.
 */
package com.yr.agora.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.netease.nim.uikit.dict.CustomerNotificationMsgType;
import com.yr.agora.R;
import com.yr.agora.utils.CustomerNotificationSendUtil;

public class ReceiveGameDialog extends Dialog {

    private String userID;
    private int mType = 0;//0:宝箱活动 1：秘藏宝箱活动


    public ReceiveGameDialog(Context context, String userID,int type) {
        super(context, R.style.pop_base_dialog);
        this.userID = userID;
        mType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.agora_dialog_receive_game);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.iv_send_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For any type other than 0 or 1 no message is sent, but the dialog still
                // dismisses below.
                if (mType == 0){
                    CustomerNotificationSendUtil.sendCusMessage(CustomerNotificationMsgType.AVCHAT_GAME,userID);
                }else if (mType ==1){
                    CustomerNotificationSendUtil.sendCusMessage(CustomerNotificationMsgType.AVCHAT_GAME_BOX,userID);
                }
                dismiss();
            }
        });
    }
}

/*
 * Bottom sheet with two switches that hide other rooms' messages and hide others' effects. Each
 * switch loads its state from LiveRoomCacheHelper in onCreate and writes it back there on every
 * tap. setIsAnchor rewrites both descriptions to fit the anchor or viewer role, and it uses views
 * that exist only once onCreate has run.
 */
package com.yr.agora.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.agora.R;
import com.yr.agora.utils.LiveRoomCacheHelper;

/**
 * 直播间设置弹窗
 */

public class LiveAnimationSettingDialogPop extends Dialog {
    Context context;

    public LiveAnimationSettingDialogPop(Context context) {
        super(context, R.style.pop_base_dialog);
        this.context = context;
    }

    /**
     * These stay null until onCreate runs, so setIsAnchor must be called after show() has created
     * the dialog.
     */
    private TextView tv_hide_other_message, tv_hide_other_anim;
    private ImageView iv_live_message_set, iv_live_anim_set;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // Without a window, the rest of the setup is skipped and the dialog has no content or
        // listeners.
        if (window == null) {
            return;
        }
        setCancelable(true);
        setContentView(R.layout.agora_dialog_animation_setting);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Removing the decor view's padding lets the MATCH_PARENT width reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(params);
        iv_live_message_set = findViewById(R.id.iv_live_message_set);
        iv_live_anim_set = findViewById(R.id.iv_live_anim_set);
        tv_hide_other_message = findViewById(R.id.tv_hide_other_message);
        tv_hide_other_anim = findViewById(R.id.tv_hide_other_anim);
        // The selected state drives the switch look, and it starts from the stored settings each
        // time the dialog is created.
        iv_live_message_set.setSelected(LiveRoomCacheHelper.getHiddenOtherRoomMessage(context));
        iv_live_anim_set.setSelected(LiveRoomCacheHelper.getHiddenOtherGiftGif(context));

        findViewById(R.id.iv_live_message_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the state first and then stores the new value, so view and cache stay in
                // step.
                iv_live_message_set.setSelected(!iv_live_message_set.isSelected());
                LiveRoomCacheHelper.setHiddenOtherRoomMessage(context, iv_live_message_set.isSelected());
            }
        });
        findViewById(R.id.iv_live_anim_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_live_anim_set.setSelected(!iv_live_anim_set.isSelected());
                LiveRoomCacheHelper.setHiddenOtherGiftGif(context, iv_live_anim_set.isSelected());
            }
        });
    }

    /**
     * The anchor texts refer to other live rooms, the viewer texts to all rooms or other people;
     * only the wording changes, not what the switches store.
     */
    public void setIsAnchor(boolean isAnchor) {
        if (isAnchor) {
            tv_hide_other_message.setText("开启将不展示其他直播间游戏中奖消息");
            tv_hide_other_anim.setText("开启将对自己隐藏其他直播间所有特效");
        } else {
            tv_hide_other_message.setText("开启将不展示所有直播间游戏中奖消息");
            tv_hide_other_anim.setText("开启将对自己隐藏他人所有特效");
        }

    }
}

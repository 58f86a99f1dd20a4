/*
 * A dialog shell with a fixed style and layout; its click handlers are attached elsewhere each
 * time it is shown.
 */
package com.yr.pay.welfare.sign;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.pay.R;

/**
 * 补签提示：关闭（iv_close）与补签（btn_retroactive）的点击由签到详情页每次显示时设置
 */
public class RetroactiveDialogPop extends Dialog {

    public RetroactiveDialogPop(@NonNull Context context) {
        super(context, R.style.pop_base_dialog);
        // The content is set in the constructor, so iv_close and btn_retroactive can be looked up
        // as soon as the dialog exists.
        setContentView(R.layout.pay_pop_retroactive);
    }
}

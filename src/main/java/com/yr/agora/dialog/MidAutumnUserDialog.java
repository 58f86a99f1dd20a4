/*
 * Reward dialog that fills its title, description, count and icon from the MidAutumnUserGetBean
 * passed to the constructor, then closes on its submit button. A tap outside cannot close it.
 */
package com.yr.agora.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.agora.R;
import com.yr.agora.bean.MidAutumnUserGetBean;
import com.yr.tool.YRGlideUtil;

/**
 * Description:中秋人气用户领取弹窗
 */
public class MidAutumnUserDialog extends Dialog {

    /**
     * Must be non-null by the time onCreate runs, since every field is read from it there.
     */
    private MidAutumnUserGetBean midAutumnUserGetBean;

    public MidAutumnUserDialog(Context context, MidAutumnUserGetBean midAutumnUserGetBean) {
        super(context, R.style.pop_base_dialog);
        this.midAutumnUserGetBean = midAutumnUserGetBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.agora_dialog_mid_autumn_user);

        TextView tvGiftName = findViewById(R.id.tv_gift_name);
        TextView tvSubmit = findViewById(R.id.tv_submit_button);
        ImageView tvGiftICon = findViewById(R.id.tv_gift_icon);
        TextView tvNumber = findViewById(R.id.tv_gift_number);
        TextView tvGiftTitle = findViewById(R.id.tv_gitf_name);
        tvGiftTitle.setText(midAutumnUserGetBean.getPrize_text());
        // The same getNum value fills both the sentence and the "x" count; for example, 3 gives
        // "x3".
        tvGiftName.setText("恭喜你集齐了"+midAutumnUserGetBean.getNum()+"套月饼，获得以下奖励");
        tvNumber.setText("x" + midAutumnUserGetBean.getNum());

        YRGlideUtil.displayImage(getContext(), midAutumnUserGetBean.getPrize_icon(), tvGiftICon);

        // Submit only dismisses the dialog; no other call is made.
        tvSubmit.setOnClickListener(v -> {
            dismiss();
        });
    }
}

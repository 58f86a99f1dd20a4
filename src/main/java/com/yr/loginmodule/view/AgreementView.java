/*
 * A FrameLayout that inflates the login agreement row: a checkbox that callers read or preset, and
 * two text links that open the privacy-policy and user-agreement pages from the H5 server. All
 * four constructors call init, so the view works whether it is inflated from XML or created in
 * code.
 */
package com.yr.loginmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yr.base.YRBaseBizAppLike;
import com.yr.base.util.RouterUtil;
import com.yr.loginmodule.R;

public class AgreementView extends FrameLayout {

    private CheckBox mCbLoginAgree;

    public AgreementView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AgreementView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AgreementView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AgreementView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context){
        // Inflating with this as the root attaches the layout's views as children, which is why
        // the later findViewById calls on this view find the two links.
        View inflate = LayoutInflater.from(context).inflate(R.layout.loginmodule_layout_agreement_view, this);
        mCbLoginAgree = inflate.findViewById(R.id.cb_login_agree);

        findViewById(R.id.tv_userprivacy_agreement).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_userprivacy_agreement opens agree_privacy.html, and tv_userlogin_agreement
                // opens agree_user.html. These are the same pages that
                // PersonalInfoProtectionDialog links to.
                String adoptMenuUrl = YRBaseBizAppLike.getInstance().getH5Server() + "/agree_privacy.html";
                RouterUtil.clickMenuLink(context, adoptMenuUrl);
            }
        });
        findViewById(R.id.tv_userlogin_agreement).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String adoptMenuUrl = YRBaseBizAppLike.getInstance().getH5Server() + "/agree_user.html";
                RouterUtil.clickMenuLink(context, adoptMenuUrl);
            }
        });
    }

    /**
     * 是否同意用户协议
     */
    public boolean checkIfAgreeUserAgreement(){
        // Returns the checkbox's live state at the moment of the call, so callers should check it
        // right before proceeding with login.
        return mCbLoginAgree.isChecked();
    }

    /**
     * Despite its name, isDefault is simply the checked state to apply.
     */
    public void setIfAgreeUserAgreement(boolean isDefault){
        mCbLoginAgree.setChecked(isDefault);
    }
}

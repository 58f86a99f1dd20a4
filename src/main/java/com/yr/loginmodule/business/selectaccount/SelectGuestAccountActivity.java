/*
 * Shows one row per account passed in the user_list extra, each logging in with that account's
 * token and uid through MobileLoginPresenter, plus a button that creates a new guest account. It
 * reuses the login screen's presenter and contract, so the three View hooks are implemented as
 * no-ops.
 */
package com.yr.loginmodule.business.selectaccount;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yr.base.mvp.YRBaseActivity;
import com.yr.loginmodule.R;
import com.yr.loginmodule.bean.LoginAccountListRespBean;
import com.yr.loginmodule.business.mobilelogin.MobileLoginContract;
import com.yr.loginmodule.business.mobilelogin.MobileLoginPresenter;

import java.util.List;

/**
 * 本设备（或手机号）下有多个账号时选择登录哪一个；也可以新建游客账号。
 */
public class SelectGuestAccountActivity extends YRBaseActivity<MobileLoginPresenter> implements MobileLoginContract.View {

    /**
     * The extra must hold a Serializable List of UserListBean; anything else fails at the
     * unchecked cast.
     */
    public static final String EXTRA_KEY_USER_LIST = "user_list";

    @Override
    protected int getLayoutId() {
        return R.layout.loginmodule_activity_select_guest_account;
    }

    @Override
    protected MobileLoginPresenter initPresenter() {
        return new MobileLoginPresenter(this, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        LinearLayout llAccountList = findViewById(R.id.ll_account_list);
        List<LoginAccountListRespBean.UserListBean> userList =
                (List<LoginAccountListRespBean.UserListBean>) getIntent().getSerializableExtra(EXTRA_KEY_USER_LIST);
        // With no extra, no account rows appear and only the new-guest button works.
        if (userList != null) {
            for (final LoginAccountListRespBean.UserListBean user : userList) {
                TextView item = (TextView) getLayoutInflater().inflate(R.layout.loginmodule_item_guest_account, llAccountList, false);
                // Falls back to the uid when the nickname is empty: a user with uid 1001 and no
                // nickname is shown with 1001 as both name and id.
                String name = TextUtils.isEmpty(user.getNickname()) ? user.getUid() : user.getNickname();
                item.setText(getString(R.string.loginmodule_account_item, name, user.getUid()));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loop variable is final, so each row's listener keeps its own account
                        // rather than the last one.
                        mPresenter.loginIndex(user.getToken(), user.getUid());
                    }
                });
                llAccountList.addView(item);
            }
        }
        findViewById(R.id.tv_new_guest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates a new guest account instead of reusing a listed one.
                mPresenter.loginByGuest();
            }
        });
    }

    /** 本页只有账号列表和新建游客，没有游客入口可隐藏 */
    @Override
    public void hideLoginByGuestTypeView() {
    }

    /** 本页没有协议勾选 */
    @Override
    public void unSelectUserAgreement() {
    }

    /** 本页不发验证码 */
    @Override
    public void startTimeCountDown() {
    }
}

/*
 * Routes the four settings rows through one onClick that switches on the view id: three rows open
 * other screens, and the logout row signs out.
 */
package com.yr.userinfo.business.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yr.base.mvp.ActivityManage;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.network.HttpReqManager;
import com.yr.router.Router;
import com.yr.userinfo.R;
import com.yr.userinfo.business.about.SettingAboutActivity;
import com.yr.userinfo.business.phonebind.PhoneBindingActivity;
import com.yr.userinfo.business.youngpeople.view.OpenYoungPeopleActivity;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.event.LoginOutEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 系统设置：关于我们、青少年模式、绑定手机、退出登录
 */
public class SettingActivity extends YRBaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_setting;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        findViewById(R.id.ll_setting_about).setOnClickListener(this);
        findViewById(R.id.ll_setting_young_people).setOnClickListener(this);
        findViewById(R.id.ll_setting_phone_bind).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_setting_about) {
            startActivity(new Intent(mContext, SettingAboutActivity.class));
        } else if (id == R.id.ll_setting_young_people) {
            startActivity(new Intent(mContext, OpenYoungPeopleActivity.class));
        } else if (id == R.id.ll_setting_phone_bind) {
            Intent intent = new Intent(mContext, PhoneBindingActivity.class);
            // The bind screen receives the phone number stored for the current user under its own
            // extra key.
            intent.putExtra(PhoneBindingActivity.EXTRA_KEY_MOBILE, UserManager.getInstance(mContext).getPhoneNumber());
            startActivity(intent);
        } else if (id == R.id.tv_logout) {
            logout();
        }
    }

    /**
     * 与网页里的退出登录相同：清掉保存的用户，关掉所有页面，回到登录页
     */
    private void logout() {
        // Order matters here: the saved user is cleared, the event is posted, and the user id and
        // token are blanked so later requests carry neither. Only after that are all pages closed
        // and the login page opened.
        UserManager.getInstance(mContext).logout();
        EventBus.getDefault().post(new LoginOutEvent());
        HttpReqManager.getInstance().setUserId("");
        HttpReqManager.getInstance().setToken("");
        ActivityManage.finishAll();
        // Navigation comes last so the login page opens after every other page has been asked to
        // finish.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/login_module/select_login_type")
                .navigation(mContext);
    }
}

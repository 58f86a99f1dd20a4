/*
 * After login, lets a user whose profile is incomplete pick male or female, then submits the
 * choice with any nickname and avatar passed in as extras. The request is made here directly
 * through LoginModuleApi, not through a presenter. On success it updates the locally stored
 * UserInfo with the gender, the profile status and any non-empty nickname or avatar, saves it, and
 * opens the home screen. On failure it only hides the loading view, so the user stays on the page
 * and can retry.
 */
package com.yr.loginmodule.business.sexchoose;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.loginmodule.NavigationHelper;
import com.yr.loginmodule.R;
import com.yr.loginmodule.api.LoginModuleApi;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.enums.LoginGenderTypeEnum;
import com.yr.usermanager.enums.PerfectInfoStatusEnum;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.UserInfo;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 选择性别（路由 login_module/sex_choose）：登录后资料未完善的用户在这里选男 / 女，提交后进入首页。
 * QQ / 微信登录时带来的昵称、头像一并提交。
 */
public class SexChooseActivity extends YRBaseActivity<YRBaseContract.BasePresenter> {

    /**
     * Both extras are optional; they are sent as given and only applied locally when non-empty.
     */
    public static final String EXTRA_KEY_NICKNAME = "nickname";
    public static final String EXTRA_KEY_AVATAR = "avatar";

    /**
     * Holds the in-flight request; clearing it in onDestroy disposes the request so its callbacks
     * do not run after the screen is gone.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private RadioGroup mRgSex;

    @Override
    protected int getLayoutId() {
        return R.layout.loginmodule_activity_sex_choose;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        // No presenter: submit drives the request itself.
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mRgSex = findViewById(R.id.rg_sex);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With neither button checked the id matches neither branch, so a toast asks the
                // user to choose.
                int checkedId = mRgSex.getCheckedRadioButtonId();
                if (checkedId == R.id.rb_male) {
                    submit(LoginGenderTypeEnum.Male);
                } else if (checkedId == R.id.rb_female) {
                    submit(LoginGenderTypeEnum.Female);
                } else {
                    toastMessage(getString(R.string.loginmodule_select_sex_first));
                }
            }
        });
    }

    private void submit(final LoginGenderTypeEnum gender) {
        // Read at submit time and possibly null when the login type brought no profile data.
        final String nickname = getIntent().getStringExtra(EXTRA_KEY_NICKNAME);
        final String avatar = getIntent().getStringExtra(EXTRA_KEY_AVATAR);
        // Hidden again in both callbacks, so the view never stays stuck after a response or an
        // error.
        showLoadingView();
        LoginModuleApi.selectSex(gender.getType(), nickname, avatar)
                .map(RxUtil.handleResponse())
                .subscribeWith(new CommSubscriber<BaseRespBean>(this, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        hideLoadingView();
                    }

                    @Override
                    public void handleResult(BaseRespBean respBean) {
                        hideLoadingView();
                        // Local data changes only after the server accepted the choice, keeping
                        // the cached user in step with the server.
                        UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
                        userInfo.setLoginGender(gender);
                        userInfo.setPerfectInfoStatus(PerfectInfoStatusEnum.HaveSelectSex);
                        // Empty values leave the stored nickname and avatar untouched instead of
                        // blanking them.
                        if (!TextUtils.isEmpty(nickname)) {
                            userInfo.setNickname(nickname);
                        }
                        if (!TextUtils.isEmpty(avatar)) {
                            userInfo.setAvatar(avatar);
                        }
                        UserManager.getInstance(mContext).updateOrSaveUserInfo(userInfo);
                        NavigationHelper.toHomeIndex(mContext);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposes any pending request before the activity is torn down.
        mCompositeDisposable.clear();
        super.onDestroy();
    }
}

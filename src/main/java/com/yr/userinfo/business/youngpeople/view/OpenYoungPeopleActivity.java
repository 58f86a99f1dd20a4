/*
 * Starts the flow for turning on youth mode by checking with the server whether a youth-mode
 * password already exists, then opening the password screen in the matching mode. A tap on the
 * password button calls getyoungpeople, which shows a loading view and hides it again in both the
 * error and the result callback. An error opens pass type 1, the set-a-new-password flow. A result
 * opens pass type 3, which verifies the existing password and then turns the mode on.
 */
package com.yr.userinfo.business.youngpeople.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.tool.YRLogger;
import com.yr.userinfo.NavigatorHelper;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.GetYoungPasswordRespBean;

/**
 * 开启青少年模式
 */
public class OpenYoungPeopleActivity extends YRBaseActivity implements View.OnClickListener {

    private TextView mobile_text;
    private String mMobile;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_open_youngpeople;
    }

    @SuppressLint("CheckResult")
    public void getyoungpeople() {
        // Shown before the request; each callback below hides it, so neither outcome leaves the
        // spinner up.
        showLoadingView();
        UserInfoModuleApi.getYoungPeoplePassword().map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<GetYoungPasswordRespBean>(this) {
                    @Override
                    public void handleException(Throwable e, String code, String message) {
                        hideLoadingView();
                        // Type 1 makes YoungPeoplePasswordActivity ask for a new password and
                        // forward it to a type 2 confirm screen, so an error here is routed into
                        // setup instead of being reported.
                        NavigatorHelper.toYoungPeoplePasswordActivity(mContext, 1, "");
                        YRLogger.d(e.getMessage());
                    }

                    @Override
                    public void handleResult(GetYoungPasswordRespBean data) {
                        hideLoadingView();
                        // Type 3 asks for the password and compares it with the server copy,
                        // turning youth mode on with status "1" when they match.
                        NavigatorHelper.toYoungPeoplePasswordActivity(mContext, 3, "");
                    }

                    // Both toast flags return false so the error that sends the user into setup is
                    // not also shown as a failure message.
                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }
                });
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // This button is the only view wired to onClick, so it is the only way to start the
        // request.
        findViewById(R.id.goto_youngpeople_password).setOnClickListener(this);

    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.goto_youngpeople_password) {
            getyoungpeople();
        }
    }
}

/*
 * Form for changing the youth-mode password by entering the old one once and the new one twice.
 * onClick validates in a fixed order: all three fields non-empty, then each exactly four
 * characters, then the two new entries equal. Only when all checks pass does it call
 * updatepassword, which sends both values to the server. The server's message is always shown, but
 * the screen closes only on code 200.
 */
package com.yr.userinfo.business.youngpeople.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.tool.YRLogger;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.usermanager.model.BaseRespBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

/**
 * 修改密码
 */
public class YoungPeopleUpdatePasswordActivity extends YRBaseActivity implements View.OnClickListener {

    private EditText old_password, new_password, check_new_password;
    private ImageView bt_update_submit;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_updatepassword_youngpeople;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        old_password = findViewById(R.id.old_password);
        new_password = findViewById(R.id.new_password);
        check_new_password = findViewById(R.id.check_new_password);
        findViewById(R.id.bt_update_submit).setOnClickListener(this);

    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.bt_update_submit) {
            String oPass = old_password.getText().toString();
            String nPass = new_password.getText().toString();
            String nCheckPass = check_new_password.getText().toString();

            // Emptiness is checked first, so any blank field gives the empty-input message even
            // when another field has the wrong length.
            if (!TextUtils.isEmpty(oPass) && !TextUtils.isEmpty(nPass) && !TextUtils.isEmpty(nCheckPass)) {
                // Each field must be exactly four characters, for example old "123" with new
                // "1234" and confirm "1234" stops here with the length toast.
                if (oPass.length() != 4 || nPass.length() != 4 || nCheckPass.length() != 4) {
                    toastMessage("输入密码必须为4位");
                    return;
                }
                // The fields are read again, which gives the same text as nPass and nCheckPass; a
                // mismatch shows a toast and sends nothing.
                if (new_password.getText().toString().equals(check_new_password.getText().toString())) {
                    updatepassword(old_password.getText().toString(), new_password.getText().toString());
                } else {
                    toastMessage("前后密码输入不一致");
                }
            } else {
                toastMessage("输入不能为空");
            }
        }
    }

    @SuppressLint("CheckResult")
    public void updatepassword(String oldPass, String newPass) {
        // A plain Observer is used, so the result code is checked by hand rather than through a
        // shared error mapper.
        UserInfoModuleApi.changePeoplePassword(oldPass, newPass)
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean data) {
                        // The server message is shown for every response, so a wrong old password
                        // is reported with the server's own text.
                        toastMessage(data.getMessage());
                        if (data.getCode() == 200) {
                            // Only code 200 closes the screen; other codes keep the entered values
                            // so the user can correct them.
                            finish();
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        // Transport failures are logged and given a generic retry message, and the
                        // form stays open.
                        YRLogger.d(e.getMessage());
                        toastMessage("修改密码失败，请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

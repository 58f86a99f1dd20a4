/*
 * One password screen whose behaviour depends on the pass type from the intent: 1 sets a password,
 * 2 confirms it, 3 verifies it to turn youth mode on, 4 verifies it to turn the mode off. For type
 * 1, finishing the code input opens another instance at type 2 carrying the first entry. Type 2
 * compares the two entries locally and calls setPassword, which on success calls setStatus("1").
 * Types 3 and 4 fetch the stored password from the server in getyoungpeople and compare it before
 * calling setStatus. setStatus saves the new youth-mode flag in the local user record and then
 * leaves for either the youth video list or the main screen.
 */
package com.yr.userinfo.business.youngpeople.view;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yr.base.YRBaseBizAppLike;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.router.Router;
import com.yr.tool.YRLogger;
import com.yr.userinfo.NavigatorHelper;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.GetYoungPasswordRespBean;
import com.yr.userinfo.business.youngpeople.VerificationCodeInputView;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.UserInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class YoungPeoplePasswordActivity extends YRBaseActivity implements View.OnClickListener {
    public static final String EXTRA_KEY_PASS_TYPE = "pass_type";
    public static final String EXTRA_KEY_PASSWORD = "password";
    private TextView title_text, tx_chat_services;
    /**
     * The default of 1 only holds when there is no intent; initEventAndData reads the extra with a
     * default of 0.
     */
    private int type = 1;
    private TextView username, copy_button, btn_update_password;
    private LinearLayout ll_bottom_info;
    /**
     * Holds the first entry passed on by the type 1 screen; only type 2 compares against it.
     */
    private String password;
    private TextView password_title;

    //检测是否安装了客户端的工具类方法
    public static boolean isQQInstall(Context mContext) {
        PackageManager pckMan = mContext.getPackageManager();
        List<PackageInfo> packageInfoList = pckMan.getInstalledPackages(0);
        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                if (packageInfoList.get(i).packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    private VerificationCodeInputView password_input;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_password_youngpeople;
    }

    /**
     * Used by types 3 and 4 to check the typed code against the password stored on the server;
     * handleException here only logs.
     */
    @SuppressLint("CheckResult")
    public void getyoungpeople(final String inputPassword) {
        UserInfoModuleApi.getYoungPeoplePassword().map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<GetYoungPasswordRespBean>(this) {
                    @Override
                    public void handleException(Throwable e, String code, String message) {
                        YRLogger.d(e.getMessage());

                    }

                    @Override
                    public void handleResult(GetYoungPasswordRespBean data) {
                        // The typed code is the receiver of equals, so a null server password
                        // simply counts as a mismatch and shows the error toast.
                        if (inputPassword.equals(data.getPassword())) {
                            // Type 3 turns the mode on and type 4 turns it off; type 2 never
                            // reaches here because onComplete handles it locally, and another type
                            // such as 0 matches without any status change.
                            if (type == 2 || type == 3) {
                                setStatus("1");
                            } else if (type == 4) {
                                setStatus("2");
                            }
                        } else {
                            toastMessage("密码输入错误");
                        }
                    }
                });
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // A missing extra yields type 0, which matches none of the label branches below and leaves
        // the layout defaults in place.
        if (getIntent() != null) {
            type = getIntent().getIntExtra(EXTRA_KEY_PASS_TYPE, 0);
            password = getIntent().getStringExtra(EXTRA_KEY_PASSWORD);
        }
        ll_bottom_info = findViewById(R.id.ll_bottom_info);
        password_input = findViewById(R.id.password_input);
        title_text = findViewById(R.id.title_text);
        username = findViewById(R.id.username);
        copy_button = findViewById(R.id.copy_button);
        tx_chat_services = findViewById(R.id.tx_chat_services);
        password_title = findViewById(R.id.password_title);
        btn_update_password = findViewById(R.id.btn_update_password);
        username.setText("您的用户名: " + UserManager.getInstance(mContext).getUserInfo().getNickname());
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.btn_update_password).setOnClickListener(this);
        copy_button.setOnClickListener(this);
        tx_chat_services.setOnClickListener(this);
        // The bottom help area and the update-password button are shown only for types 3 and 4,
        // the modes where a password already exists.
        if (type == 1) {
            title_text.setText("设置密码");
            password_title.setText("输入密码");
            ll_bottom_info.setVisibility(View.GONE);
            btn_update_password.setVisibility(View.GONE);
        } else if (type == 2) {
            title_text.setText("确认密码");
            password_title.setText("确认密码");
            ll_bottom_info.setVisibility(View.GONE);
            btn_update_password.setVisibility(View.GONE);
        } else if (type == 3) {
            title_text.setText("验证密码");
            password_title.setText("请输入密码");
            ll_bottom_info.setVisibility(View.VISIBLE);
            btn_update_password.setVisibility(View.VISIBLE);
        } else if (type == 4) {
            title_text.setText("青少年模式");
            password_title.setText("关闭青少年模式");
            ll_bottom_info.setVisibility(View.VISIBLE);
            btn_update_password.setVisibility(View.VISIBLE);
        }
        password_input.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onInput() {
            }

            @Override
            public void onComplete(String content) {

                if (type == 1) {
                    // Opens a new type 2 screen with this entry as its password extra, so
                    // confirmation happens on a separate instance.
                    NavigatorHelper.toYoungPeoplePasswordActivity(mContext, 2, content);
                } else if (type == 2) {
                    // The two entries must match before anything is sent, for example "1234" then
                    // "1243" only shows a toast and stays on screen.
                    if (content.equals(password)) {
                        setPassword(content);
                    } else {
                        toastMessage("密码输入不一致");
                    }
                } else {
                    getyoungpeople(content);
                }
            }
        });
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_update_password) {
            // Opens the old-plus-new password form; this screen stays underneath.
            startActivity(new Intent(mContext, YoungPeopleUpdatePasswordActivity.class));
        } else if (vId == R.id.title_back) {
            finish();
        } else if (vId == R.id.copy_button) {
            // 将文本内容放到系统剪贴板里。
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the same nickname shown in the username line, with no clip label.
            cm.setPrimaryClip(ClipData.newPlainText(null, UserManager.getInstance(mContext).getUserInfo().getNickname()));
            toastMessage("复制成功");
        } else if (vId == R.id.tx_chat_services) {
            // Builds a chat deep link using the contact number from the app init data.
            final String url = "mqqwpa://im/chat?chat_type=wpa&uin="
                    + YRBaseBizAppLike.getInstance().getAppInitDataBean().getContactInfoQQ() + "&version=1";
            // The link is only launched when the chat app's package is found; otherwise a toast
            // asks the user to install it.
            if (isQQInstall(mContext)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                toastMessage("请安装QQ客户端");
            }
        }
    }

    @SuppressLint("CheckResult")
    public void setPassword(final String password) {
        UserInfoModuleApi.setPassword(password).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
            }

            @Override
            public void onNext(@NotNull BaseRespBean o) {
                if (o.getCode() == 200) {
                    // A saved password immediately turns youth mode on, so finishing setup also
                    // enables the mode.
                    setStatus("1");
                } else {
                    toastMessage("设置密码失败，请重试");
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                e.printStackTrace();
                // Network errors show the same message as a non-200 code.
                toastMessage("设置密码失败，请重试");
            }

            @Override
            public void onComplete() {
            }
        });
    }


    @SuppressLint("CheckResult")
    public void setStatus(final String status) {
        UserInfoModuleApi.setStatus(status).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
            }

            @Override
            public void onNext(@NotNull BaseRespBean o) {
                if (o.getCode() == 200) {
                    if (status.equals("1")) {
                        UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
                        // The local user record is changed only after the server accepts the
                        // status, so the cached flag follows the server.
                        userInfo.setIsyoungsters(true);
                        UserManager.getInstance(mContext).updateOrSaveUserInfo(userInfo);
                        // Finishing after starting the video list removes this screen from the
                        // back stack.
                        startActivity(new Intent(YoungPeoplePasswordActivity.this, YoungPeopleVideoListActivity.class));
                        YoungPeoplePasswordActivity.this.finish();
                    } else {
                        // Ends this screen, saves the flag as off, then routes to the main index
                        // tab through the router URL.
                        YoungPeoplePasswordActivity.this.finish();
                        UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
                        userInfo.setIsyoungsters(false);
                        UserManager.getInstance(mContext).updateOrSaveUserInfo(userInfo);
                        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/main/index").withString("tab_type", "INDEX").navigation(mContext);

                    }
                } else {
                    // A non-200 code leaves the local flag unchanged, so the user can enter the
                    // code again.
                    toastMessage("操作失败，请重试");
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                e.printStackTrace();
                toastMessage("操作失败，请重试");
            }

            @Override
            public void onComplete() {
            }
        });

    }


}

package com.yr.userinfo.business.about;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.base.BaseBizApi;
import com.yr.base.YRBaseBizAppLike;
import com.yr.base.bean.GetUpdateImageRespBean;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRGlideUtil;
import com.yr.tool.YRLogger;
import com.yr.userinfo.NavigatorHelper;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.AboutDataBean;
import com.yr.userinfo.bean.AboutDataResult;
import com.yr.usermanager.UserManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SettingAboutActivity extends YRBaseActivity {
    /**
     * Set once from the server response and read by the click handlers at click time, not captured
     * when they are created.
     */
    private AboutDataBean mAboutData;
    private TextView mTvChannel;
    private TextView copyright_info;
    private ImageView mIvAboutLogo;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_setting_about_fragment;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        // No presenter is used; network calls are made directly from this activity.
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // initView must run first because handleResult writes into the views found there.
        initView();
        getData();
    }

    private void getData() {
        // Both the result path and the error path hide this loading view again.
        showLoadingView();
        UserInfoModuleApi.getAboutUsInfo().map(RxUtil.handleResponseEx()).subscribeWith(new CommObservableSubscriber<AboutDataResult>(SettingAboutActivity.this) {

            @Override
            public void handleResult(AboutDataResult result) {
                hideLoadingView();
                // A null result or null about data returns early without wiring any click handler,
                // so the rows stay unresponsive.
                if (result == null) {
                    return;
                }
                mAboutData = result.getHtml();
                if (mAboutData == null) {
                    return;
                }
                String about_logo = mAboutData.getAbout_logo();
                YRGlideUtil.displayImage(mContext, about_logo, mIvAboutLogo);
                copyright_info.setText(mAboutData.getCopyright_info());
                // Handlers are attached only after mAboutData is known to be non-null, because
                // every link handler reads from it.
                setClick();
            }

            @Override
            public void handleException(Throwable ex, String code, String msg) {
                hideLoadingView();
            }

        });
    }

    private void setClick() {
        findViewById(R.id.ll_protocol).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each link row passes its own URL and an empty string as the last argument.
                NavigatorHelper.toUWebViewActivity(mContext, mAboutData.getUser_protocol_link(), "");
            }
        });
        findViewById(R.id.ll_privacy).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NavigatorHelper.toUWebViewActivity(mContext, mAboutData.getPrivacy_protocol_link(), "");
            }
        });
        findViewById(R.id.ll_charge).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NavigatorHelper.toUWebViewActivity(mContext, mAboutData.getRecharge_protocol_link(), "");
            }
        });
        findViewById(R.id.ll_statement).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NavigatorHelper.toUWebViewActivity(mContext, mAboutData.getRelief_protocol_link(), "");
            }
        });
        findViewById(R.id.ll_civilization).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NavigatorHelper.toUWebViewActivity(mContext, mAboutData.getCulture_protocol_link(), "");
            }
        });
        findViewById(R.id.ll_upload_log).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks five paths under the app's external files folder: i=0 gives agorasdk.log,
                // and i=1..4 give agorasdk_1.log through agorasdk_4.log.
                for (int i = 0; i < 5; i++) {
                    File logfile;
                    if (i == 0) {
                        logfile = new File("/storage/emulated/0/Android/data/" + getApplicationContext().getPackageName() + "/files/" + "agorasdk.log");
                    } else {
                        logfile = new File("/storage/emulated/0/Android/data/" + getApplicationContext().getPackageName() + "/files/" + "agorasdk_" + i + ".log");
                    }

                    // The upload name is the current day as eight digits plus ".log", so every
                    // file sent on the same day gets the same name.
                    final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                    Date date = new Date();
                    String dateStr = formatter.format(date);
                    dateStr += ".log";
                    // Missing files are skipped without notice. Each existing file starts its own
                    // independent upload, with no ordering between them.
                    if (logfile.exists()) {
                        // The file goes in a form part named "images" as an octet-stream body.
                        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("images", dateStr, RequestBody.create(MediaType.parse("application/octet-stream"), logfile));

                        // The subscriber has no context and turns off both error toasts, so an
                        // upload failure is only logged.
                        BaseBizApi.uploadLiveLog(multipartBody).map(RxUtil.handleResponseEx()).subscribeWith(new CommObservableSubscriber<GetUpdateImageRespBean>(null) {
                            @Override
                            public boolean isToastCommError() {
                                return false;
                            }

                            @Override
                            public boolean isToastBusinessError() {
                                return false;
                            }

                            @Override
                            public void handleResult(GetUpdateImageRespBean result) {
                                // Second step: reports the user's phone number, a fixed type label
                                // and the path returned by the upload. This happens once per file,
                                // so up to five reports.
                                uploadLog(UserManager.getInstance(mContext).getPhoneNumber(), "日志", result.getImages());
                            }

                            @Override
                            public void handleException(Throwable ex, String code, String msg) {
                                YRLogger.d(msg);
                            }
                        });
                    }
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        mTvChannel = findViewById(R.id.tv_channel);
        copyright_info = findViewById(R.id.copyright_info);
        mIvAboutLogo = findViewById(R.id.iv_about_logo);
        // The channel text is looked up by the application's package name and shown as soon as the
        // view is bound.
        mTvChannel.setText(DeviceUtils.getAppChannel(this, YRBaseBizAppLike.getInstance().getPackageName()));

    }

    /**
     * Records one uploaded log on the server. The only outcome the user sees is a success toast;
     * all errors are ignored without any message.
     */
    private void uploadLog(String phoneNumber, String logType, String image) {
        BaseBizApi.appLiveLog(phoneNumber, logType, image).map(RxUtil.handleResponseEx()).subscribeWith(new CommObservableSubscriber<Void>(null) {
            @Override
            public boolean isToastCommError() {
                return false;
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public void handleResult(Void aVoid) {
                // Runs once per reported file, so one tap can show several success toasts.
                toastMessage("上传成功");
            }

            @Override
            public void handleException(Throwable ex, String code, String msg) {

            }
        });
    }
}

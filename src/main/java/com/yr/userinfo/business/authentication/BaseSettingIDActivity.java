/*
 * Collects a real name and ID number and sends them for identity verification. Each value is
 * filled in through ModifyActivity, started with request code 11 or 12, and the returned "content"
 * extra is copied into the matching text view. submit sends both values with authBase; success
 * opens the returned URL in an external web view and finishes, while failure, like the retry link,
 * starts SettingIDActivity with request code 10, whose return finishes this screen whatever its
 * result. A tip line carries a tappable span that routes to the service chat, and the protocol
 * link opens a page under the H5 server address.
 */
package com.yr.userinfo.business.authentication;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yr.base.YRBaseBizAppLike;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.router.Router;
import com.yr.tool.DeviceUtils;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.VerifyBean;
import com.yr.userinfo.business.child.editmydata.ModifyActivity;

import org.jetbrains.annotations.NotNull;

//b 实名认证
public class BaseSettingIDActivity extends YRBaseActivity implements View.OnClickListener{
    /**
     * Path appended to the H5 server base from YRBaseBizAppLike to form the protocol page URL.
     */
    private static String H5_MIYUE_GODDESS_AUTHENTICATION_PROTOCOL = "/protocol.html";
    SpannableStringBuilder tipsSpannable = null;
    TextView nameText, idCardText;
    TextView tipsText;


    /**
     * The only check is that both fields are non-empty; if either is empty a toast is shown and no
     * request is sent.
     */
    private void submit() {
        String name = nameText.getText().toString();
        String idCard = idCardText.getText().toString();
        if (!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(idCard)){
            showLoadingView();
            UserInfoModuleApi.authBase(name,idCard).map(RxUtil.handleResponseEx())
                    .subscribeWith(new CommObservableSubscriber<VerifyBean>(null){
                        @Override
                        public void handleException(Throwable e, String code, String message) {
                            hideLoadingView();
                            toastMessage(message);
                            // After a failed verification the user is sent to SettingIDActivity;
                            // because it uses request code 10, returning from it finishes this
                            // activity too.
                            Intent intent = new Intent(BaseSettingIDActivity.this, SettingIDActivity.class);
                            startActivityForResult(intent,10);
                        }

                        @Override
                        public void handleResult(VerifyBean verifyBean) {
                            hideLoadingView();
                            // This activity finishes right after handing the verification URL to
                            // the external web view.
                            DeviceUtils.openOutWebView(mContext,verifyBean.getUrl());
                            finish();
                        }
                    });
        }else {
            toastMessage("数据不能为空");
        }
    }




    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_base_setting_id;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initView();
    }

    public void initView() {

        nameText = findViewById(R.id.name);
        idCardText = findViewById(R.id.card);
        tipsText = findViewById(R.id.tv_tips);
        findViewById(R.id.iv_submit).setOnClickListener(this);
        findViewById(R.id.tv_res_auth).setOnClickListener(this);
        findViewById(R.id.real_name).setOnClickListener(this);
        findViewById(R.id.id_card).setOnClickListener(this);
        findViewById(R.id.tv_protocol).setOnClickListener(this);
        tipsSpannable = new SpannableStringBuilder();
        tipsSpannable.append("请填写本人实名信息，如非本人实名将无法提现；若认证遇到问题，请点击这里");
        // Indices 30 to 35 span the last five characters of the 35-character tip; the colour span
        // and the click span use the same range so exactly those characters look and act as a
        // link.
        tipsSpannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_click_color_red)), 30, 35, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tipsSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull @NotNull View widget) {
                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/message_center/p2p_session_chat")
                        .withString("user_im_id","my_service_msg")
                        .navigation(mContext);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        }, 30, 35, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpan, and the fully transparent
        // highlight colour stops the tapped text from showing a pressed background.
        tipsText.setMovementMethod(LinkMovementMethod.getInstance());
        tipsText.setHighlightColor(Color.parseColor("#00000000"));
        tipsText.setText(tipsSpannable);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 11 and 12 return the edited name and ID number; a cancelled result, missing data
        // or empty content leaves the field unchanged.
        if (11 == requestCode) {
            if (RESULT_OK == resultCode && data != null) {
                String content = data.getStringExtra("content");
                if (!TextUtils.isEmpty(content)) {
                    nameText.setText(content);
                }
            }
        } else if (12 == requestCode) {
            if (RESULT_OK == resultCode && data != null) {
                String content = data.getStringExtra("content");
                if (!TextUtils.isEmpty(content)) {
                    idCardText.setText(content);
                }
            }
        } else if (10==requestCode){
            // Code 10 comes from SettingIDActivity, and this screen finishes whatever the result
            // code.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_submit == id) {
            submit();
        } else if (R.id.tv_res_auth == id) {
            Intent intent = new Intent(this, SettingIDActivity.class);
            startActivityForResult(intent,10);
        } else if (R.id.real_name == id) {
            Intent intent = new Intent(this, ModifyActivity.class);
            // The requestCode extra (1 for name, 2 for ID card) goes to ModifyActivity, while the
            // activity request code (11 or 12) routes its reply in onActivityResult.
            intent.putExtra("requestCode", 1);
            startActivityForResult(intent,11);
        } else if (R.id.id_card == id) {
            Intent intent = new Intent(this, ModifyActivity.class);
            intent.putExtra("requestCode", 2);
            startActivityForResult(intent,12);
        } else if (R.id.tv_protocol == id) {
            Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/web_view/index")
                    .withString("url", YRBaseBizAppLike.getInstance().getH5Server() + H5_MIYUE_GODDESS_AUTHENTICATION_PROTOCOL)
                    .navigation(this);
        }
    }

  }

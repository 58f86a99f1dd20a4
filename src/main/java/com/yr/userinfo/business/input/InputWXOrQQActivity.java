/*
 * Lets the user enter a number for one of two account types, chosen by the EXTRA_KEY_TYPE extra,
 * and sends it to the server. initEventAndData reads the type and the current value from the
 * intent or a saved bundle, then initView sets the title and hint for that type. The submit button
 * calls submit, which picks modifyWeChat or modifyQQ by the same mType and closes the screen after
 * a successful response. mType and mText are kept across recreation through onSaveInstanceState.
 */
package com.yr.userinfo.business.input;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.uikit.TopBarView;
import com.yr.userinfo.EventBusHelper;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.usermanager.model.BaseNewRespBean;

import io.reactivex.disposables.Disposable;

public class InputWXOrQQActivity extends YRBaseActivity {

    /**
     * These keys are used both for the intent extras and for saved state, so a restored bundle
     * reads back exactly what onSaveInstanceState wrote.
     */
    public static final String EXTRA_KEY_TEXT = "text";
    public static final String EXTRA_KEY_TYPE = "type";

    /**
     * These are the only accepted values for EXTRA_KEY_TYPE; initEventAndData turns any other
     * incoming value into EXTRA_KEY_TYPE_WX.
     */
    public static final int EXTRA_KEY_TYPE_WX = 1;
    public static final int EXTRA_KEY_TYPE_QQ = 2;

    private String mText;
    private int mType;

    private EditText mEtNumber;

    private void initView() {
        TopBarView topBarView = findViewById(R.id.top_bar_view);
        mEtNumber = findViewById(R.id.et_number);

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // Any type other than WX is handled as QQ here. An existing value is shown only as the
        // hint, not as editable text, so the field starts empty and submit sees only what the user
        // types.
        if (mType == EXTRA_KEY_TYPE_WX) {
            topBarView.setTitle("填写微信号");
            if (TextUtils.isEmpty(mText)) {
                mEtNumber.setHint("请填写微信号");
            } else {
                mEtNumber.setHint(mText);
            }
        } else {
            topBarView.setTitle("填写QQ号");
            if (TextUtils.isEmpty(mText)) {
                mEtNumber.setHint("请填写QQ号");
            } else {
                mEtNumber.setHint(mText);
            }
        }
    }

    private void submit() {
        String number = mEtNumber.getText().toString();
        // Empty input returns before showLoadingView, so there is no loading view to hide on this
        // path.
        if (TextUtils.isEmpty(number)) {
            toastMessage("数据不能为空");
            return;
        }
        showLoadingView();
        // Both callbacks hide the loading view. On success, the response message is toasted, a
        // refresh event is sent through EventBusHelper, and the activity finishes.
        CommObservableSubscriber<BaseNewRespBean> disposableObserver = new CommObservableSubscriber<BaseNewRespBean>(this) {
            @Override
            public void handleException(Throwable e, String code, String msg) {
                hideLoadingView();
            }

            @Override
            public void handleResult(BaseNewRespBean bean) {
                hideLoadingView();
                toastMessage(bean.getMessage());
                EventBusHelper.sendRefreshSettingDataEvent();
                finish();
            }
        };
        Disposable tDisposable;
        // mType picks the endpoint. Both requests pass through RxUtil.handleResponseMessage before
        // reaching the shared observer.
        if (EXTRA_KEY_TYPE_WX == mType) {
            tDisposable = UserInfoModuleApi.modifyWeChat(number)
                    .map(RxUtil.handleResponseMessage())
                    .subscribeWith(disposableObserver);
        } else {
            tDisposable = UserInfoModuleApi.modifyQQ(number)
                    .map(RxUtil.handleResponseMessage())
                    .subscribeWith(disposableObserver);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_input_wx_or_qq;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mText = getIntent().getStringExtra(EXTRA_KEY_TEXT);
        mType = getIntent().getIntExtra(EXTRA_KEY_TYPE, EXTRA_KEY_TYPE_WX);
        if (mType != EXTRA_KEY_TYPE_WX && mType != EXTRA_KEY_TYPE_QQ) {
            mType = EXTRA_KEY_TYPE_WX;
        }
        // When a saved bundle is present, its values override the intent values.
        if (savedInstanceState != null) {
            mText = savedInstanceState.getString(EXTRA_KEY_TEXT);
            mType = savedInstanceState.getInt(EXTRA_KEY_TYPE);
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_KEY_TEXT, mText);
        outState.putInt(EXTRA_KEY_TYPE, mType);
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }
}

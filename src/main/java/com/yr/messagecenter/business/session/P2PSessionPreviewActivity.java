/*
 * Takes an IM account from the launching intent, starts a peer-to-peer chat session with it
 * through SessionHelper, and then closes itself, whether or not the account was present.
 */
package com.yr.messagecenter.business.session;

import android.os.Bundle;
import android.text.TextUtils;

import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.messagecenter.session.SessionHelper;

/**
 * 个人之间 私信预览 功能 二级页面
 */

public class P2PSessionPreviewActivity extends YRBaseActivity {

    public final static String EXTRA_KEY_ACCOUNT = "user_im_id";

    private String mUserIMId;
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        // An empty or missing account skips the session start.
        mUserIMId = getIntent().getStringExtra(EXTRA_KEY_ACCOUNT);

        if (TextUtils.isEmpty(mUserIMId)) {
            finish();
        } else {
            SessionHelper.startP2PSession(mContext, mUserIMId);
        }

        finish();
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }
}

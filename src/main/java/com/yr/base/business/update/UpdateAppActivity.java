/*
 * Version update dialog. It reads the version, release notes, download URL and force flag from the
 * intent. "Update now" opens the URL with an ACTION_VIEW intent. When the update is not forced,
 * the dialog closes; a forced update keeps it open, hides "later" and ignores the back key.
 */
package com.yr.base.business.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yr.base.R;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.mvp.YRBaseActivity;

/**
 * 版本更新弹窗（路由 update_app/update）：显示新版本号和更新内容；"立即更新" 用浏览器打开安装包地址，
 * 强制更新时不能关闭
 */
public class UpdateAppActivity extends YRBaseActivity<BasePresenter> implements View.OnClickListener {

    private boolean mIsForce;
    private String mDownloadUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity_update_app;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The flag arrives as a string. Only "true", in any case, turns on forced mode, and a
        // missing extra means not forced.
        mIsForce = Boolean.parseBoolean(getIntent().getStringExtra("is_force"));
        mDownloadUrl = getIntent().getStringExtra("down_load_url");
        ((TextView) findViewById(R.id.tv_update_version)).setText(getString(R.string.base_update_version, getIntent().getStringExtra("version_name")));
        ((TextView) findViewById(R.id.tv_update_log)).setText(getIntent().getStringExtra("update_log"));
        findViewById(R.id.tv_update_now).setOnClickListener(this);
        View later = findViewById(R.id.tv_update_later);
        // Hiding "later" leaves a forced update with no button that closes the dialog.
        later.setVisibility(mIsForce ? View.GONE : View.VISIBLE);
        later.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_update_now) {
            // With no URL, the button opens nothing, but a non-forced dialog still closes.
            if (!TextUtils.isEmpty(mDownloadUrl)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mDownloadUrl)));
            }
            if (!mIsForce) {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Under a forced update, back does nothing, so the dialog cannot be dismissed.
        if (!mIsForce) {
            super.onBackPressed();
        }
    }
}

/*
 * Activity for showing a dynamic list that, as written, gives YRBaseActivity a layout id of 0, a
 * null presenter and empty event and data setup.
 */
package com.yr.discovermodule.activity;

import android.os.Bundle;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.mvp.YRBaseActivity;

/**
 * Description:动态展示
 */

public class DynamicListShowActivity extends YRBaseActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}

package com.yr;

import android.os.Bundle;

import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;

/** A plain screen of the app (outside the call module) on which the IM observers open their pages in tests. */
public class HostActivity extends YRBaseActivity<YRBaseContract.BasePresenter> {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }
}

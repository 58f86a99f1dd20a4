/*
 * Hosts TaskPopFragment in the fl_task_container frame. No presenter is used here; all task logic
 * lives in the fragment.
 */
package com.yr.agora.business.task;

import android.os.Bundle;

import com.yr.agora.R;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;

/**
 * 直播间里的任务页：承载与福利中心相同的 TaskPopFragment。
 */
public class TaskPopActivity extends YRBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_task_pop;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, and replacing it again would build a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_task_container, new TaskPopFragment())
                    .commit();
        }
    }
}

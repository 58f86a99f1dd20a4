/*
 * Shows the video list for this mode and drives two timed reminders through one dialog type. On
 * setup it loads the list, shows the night reminder (type 2) at once if the device hour falls in
 * the night window, and posts the rest reminder (type 1) on a main-thread Handler.
 * showLongTimeDialog is the only entry for both reminders. If fragment state is already saved, it
 * parks the type in mPendingDialogType, and onPostResume replays it. onDestroy removes the posted
 * reminder.
 */
package com.yr.userinfo.business.youngpeople.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.TopBarView;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.GetYoungVideoListRespBean;

import java.util.Calendar;
import java.util.List;

/**
 * 青少年模式下的视频列表（getVideoList）。每天 22 点到 6 点打开时显示睡觉时间提示，连续使用 40 分钟显示休息提示
 * （YoungPeopleLongTimeDialog，提示里的按钮去输入密码关闭青少年模式）
 */
public class YoungPeopleVideoListActivity extends YRBaseActivity {

    /**
     * 40 × 60 × 1000 = 2,400,000 ms. The L suffix makes the constant a long.
     */
    private static final long REST_DELAY_MS = 40 * 60 * 1000L;
    /**
     * 密码页的类型：4 输入密码关闭青少年模式
     */
    private static final int PASS_TYPE_CLOSE = 4;

    /**
     * Bound to the main looper, so the posted reminder runs on the UI thread, where fragment
     * transactions are allowed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted only once, in initEventAndData, and never reposted, so the rest reminder appears at
     * most once per activity instance.
     */
    private final Runnable mRestTip = new Runnable() {
        @Override
        public void run() {
            showLongTimeDialog(1);
        }
    };
    private BaseQuickAdapter<GetYoungVideoListRespBean.VideoList, BaseViewHolder> mAdapter;
    /**
     * Zero means nothing is pending. Both real types (1 and 2) are non-zero, and only the most
     * recent deferred type is kept.
     */
    private int mPendingDialogType;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_simple_list;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        TopBarView topBarView = findViewById(R.id.topBarView);
        topBarView.setTitle(getString(R.string.mine_young_people));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<GetYoungVideoListRespBean.VideoList, BaseViewHolder>(R.layout.userinfo_item_personal_list) {
            @Override
            protected void convert(BaseViewHolder helper, GetYoungVideoListRespBean.VideoList item) {
                helper.setText(R.id.tv_title, item.getTitle());
                YRGlideUtil.displayImage(mContext, item.getImages(), helper.getView(R.id.iv_image));
            }
        };
        recyclerView.setAdapter(mAdapter);
        UserInfoModuleApi.getVideoList().map(RxUtil.<List<GetYoungVideoListRespBean.VideoList>>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<GetYoungVideoListRespBean.VideoList>>(this) {
                    @Override
                    public void handleResult(List<GetYoungVideoListRespBean.VideoList> list) {
                        mAdapter.setNewData(list);
                    }
                });
        // Uses the device's local clock and time zone.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The window wraps past midnight: hour 23 or 5 shows the dialog, while hour 6 or 21 does
        // not.
        if (hour >= 22 || hour < 6) {
            showLongTimeDialog(2);
        }
        // The 40 minutes count from screen setup, not from when the list arrives.
        mHandler.postDelayed(mRestTip, REST_DELAY_MS);
    }

    private void showLongTimeDialog(int type) {
        // A reminder that fires while the activity is finishing is dropped, not deferred.
        if (isFinishing()) {
            return;
        }
        // Showing a DialogFragment after state is saved would throw IllegalStateException, so the
        // type is stored and shown on the next resume.
        if (getSupportFragmentManager().isStateSaved()) {
            mPendingDialogType = type;
            return;
        }
        // The second argument tells the dialog which password page type to open (close mode).
        YoungPeopleLongTimeDialog.getInstance(type, PASS_TYPE_CLOSE)
                .show(getSupportFragmentManager(), YoungPeopleLongTimeDialog.class.getSimpleName());
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The field is cleared before the call, so if state is saved again, showLongTimeDialog can
        // store the type afresh.
        if (mPendingDialogType != 0) {
            int type = mPendingDialogType;
            mPendingDialogType = 0;
            showLongTimeDialog(type);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending reminder so it cannot run after the activity is destroyed.
        mHandler.removeCallbacks(mRestTip);
        super.onDestroy();
    }
}

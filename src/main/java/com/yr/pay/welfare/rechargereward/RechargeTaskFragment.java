/*
 * Shows the day's recharge tasks in a vertical list with the amount recharged today, and lets the
 * user claim tasks that are ready. loadData fetches the task info and hands it to initView, which
 * refills the shared task list and passes the money to the list adapter so the rows redraw. A tap
 * on a row's status button claims the reward when that task's status is 1, and a successful claim
 * reloads the data. The mIsNeedRefresh flag makes onResume reload on first show and after a trip
 * to the recharge page.
 */
package com.yr.pay.welfare.rechargereward;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.pay.NavigationHelper;
import com.yr.pay.R;
import com.yr.pay.api.TaskModuleApi;
import com.yr.pay.bean.RechargeInfoRespBean;
import com.yr.pay.bean.RechargeTask;
import com.yr.usermanager.enums.RechargeOriginType;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *      desc   : 每日充值任务Fragment
 * </pre>
 */
public class RechargeTaskFragment extends YRBaseFragment {


    private RecyclerView mRvTaskList;

    /**
     * Backing list handed to the adapter in initEventAndData; initView clears and refills this
     * same instance rather than replacing it, so the adapter keeps seeing it.
     */
    private List<RechargeTask> mLevelCardBeanList = new ArrayList<>();
    private RechargeTaskListAdapter mRechargeTaskListAdapter;
    private TextView mTvUserRechargeMoney;
    /**
     * Starts true so the first onResume loads; cleared once a load starts, and set again before
     * opening the recharge page.
     */
    private boolean mIsNeedRefresh = true;

    private ImageView mIvGotoRecharge;


    @Override
    protected int getLayoutId() {
        return R.layout.pay_fragment_recharge_task_info;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mRvTaskList = mContentView.findViewById(R.id.rv_task_list);
        mTvUserRechargeMoney = mContentView.findViewById(R.id.tv_user_recharge_money);
        mIvGotoRecharge = mContentView.findViewById(R.id.iv_goto_recharge_page);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRechargeTaskListAdapter = new RechargeTaskListAdapter(mLevelCardBeanList);
        mRvTaskList.setLayoutManager(layoutManager);
        mRvTaskList.setAdapter(mRechargeTaskListAdapter);

        mRechargeTaskListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId()== R.id.tv_record_status){
                    // Only tasks with status 1 can be claimed; a tap on a row with any other
                    // status does nothing.
                    if (mRechargeTaskListAdapter.getItem(position).getGet_status() ==1)
                    reward(mRechargeTaskListAdapter.getItem(position).getId());
                }
            }
        });

        mIvGotoRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the data stale so that coming back from the recharge page triggers a
                // reload in onResume.
                mIsNeedRefresh = true;
                NavigationHelper.toRechargePage(mActivity, RechargeOriginType.ORIGIN_BY_USERINFO.getType(), 0);
            }
        });
    }

    public void initView(RechargeInfoRespBean respBean) {

        mLevelCardBeanList.clear();
        mLevelCardBeanList.addAll(respBean.getList());
        // The list is refilled without its own notify call; the notifyDataSetChanged in
        // changeUserMoney is what redraws the rows, so it must run after the refill.
        mRechargeTaskListAdapter.changeUserMoney(respBean.getUser_money());

        mTvUserRechargeMoney.setText("今日已充值："+respBean.getUser_money());
    }

    @SuppressLint("CheckResult")
    public void loadData() {
        TaskModuleApi.getRechargeInfo().map(RxUtil.<RechargeInfoRespBean>handleResponseEx()).subscribeWith(new CommObservableSubscriber<RechargeInfoRespBean>(null) {

            @Override
            public void handleResult(RechargeInfoRespBean respBean) {
                // Runs on each successful fetch, whether it came from onResume or from a claim.
                initView(respBean);
            }

            @Override
            public void handleException(Throwable throwable, String resultCode, String resultDesc) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared right after the load starts, so later resumes don't fetch again
        // unless the recharge button set it.
        if (mIsNeedRefresh){
            loadData();
            mIsNeedRefresh = false;
        }
    }


    @SuppressLint("CheckResult")
    public void reward(String reward_id) {
        TaskModuleApi.rewardReward(reward_id).map(RxUtil.<RechargeInfoRespBean>handleResponseEx()).subscribeWith(new CommObservableSubscriber<RechargeInfoRespBean>(null) {

            @Override
            public void handleResult(RechargeInfoRespBean respBean) {
                // Reloads after a claim so the claimed row's status and the total come back from
                // the server.
                toastMessage("领取成功");
                loadData();
            }

            @Override
            public void handleException(Throwable throwable, String resultCode, String resultDesc) {
            }
        });
    }

    @Override
    public String getTitle() {
        return "每日充值";
    }
}

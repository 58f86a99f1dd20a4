/*
 * Shows the user's recharge tasks with the amount recharged today, and lets them claim task
 * rewards. After setting up the views, initEventAndData builds the list adapter and calls
 * loadData. Tapping a row's tv_record_status on a task whose get_status is 1 sends a claim through
 * RechargeReward. Both loadData and RechargeReward receive a RechargeInfoRespBean and refresh the
 * screen the same way: they update the money in the adapter and header, replace the contents of
 * the rechargeTasks list the adapter shares, then notify it. The four permission methods turn away
 * video call, message notification and live invite checks and allow the bay window check.
 */
package com.yr.agora.business.rechargetask;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.RechargeInfoRespBean;
import com.yr.agora.bean.RechargeTask;
import com.yr.agora.business.rechargetask.adapter.RechargeTaskListAdapter;
import com.yr.agora.business.task.TaskInfoContract;
import com.yr.base.interfaces.IAllowCallVideoChat;
import com.yr.base.interfaces.IAllowShowBayWindow;
import com.yr.base.interfaces.IAllowShowLiveInviteWindow;
import com.yr.base.interfaces.IAllowShowNotification;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.uikit.loading.LoadingView;
import com.yr.usermanager.enums.RechargeOriginType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 充值任务
 */
public class RechargeTaskActivity extends YRBaseActivity implements IAllowCallVideoChat,
        IAllowShowNotification, IAllowShowBayWindow, IAllowShowLiveInviteWindow {

    private LoadingView mLoadingInitView;
    private RecyclerView mRvTaskList;
    private RelativeLayout mRlFinish;
    private ImageView mIvGotoRecharge;
    private TextView mTvUserRechargeMoney;

    /**
     * The same list object is given to the adapter, so refreshes must clear and refill it in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private List<RechargeTask> rechargeTasks = new ArrayList<>();

    private RechargeTaskListAdapter mRechargeTaskListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_avitivty_recharge_task_info;
    }

    @Override
    protected TaskInfoContract.Presenter initPresenter() {
        // No presenter is created; the network calls are made directly from this activity.
        return null;
    }

    @Override
    protected void initEventAndData(Bundle bundle) {
        mLoadingInitView = findViewById(R.id.loading_init);
        mRvTaskList = findViewById(R.id.rv_task_list);
        mRlFinish = findViewById(R.id.rl_finish);
        mTvUserRechargeMoney = findViewById(R.id.tv_user_recharge_money);
        mIvGotoRecharge = findViewById(R.id.iv_goto_recharge);

        mRlFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mIvGotoRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the recharge page with the ORIGIN_BY_LiveList origin type, then closes
                // this screen, so returning from recharging does not come back here.
                NavigatorHelper.toRechargePage(mContext, RechargeOriginType.ORIGIN_BY_LiveList.getType(), 0);
                closeCurrPage();
            }
        });
        mRechargeTaskListAdapter = new RechargeTaskListAdapter(rechargeTasks);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRvTaskList.setLayoutManager(mLinearLayoutManager);
        mRvTaskList.setAdapter(mRechargeTaskListAdapter);
        // Only clicks on the tv_record_status child of a task whose get_status equals 1 send a
        // claim; clicks on other rows or children do nothing.
        mRechargeTaskListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_record_status) {
                    if (mRechargeTaskListAdapter.getItem(position).getGet_status() == 1) {
                        RechargeReward(mRechargeTaskListAdapter.getItem(position).getId());
                    }
                }
            }
        });

        // Runs last, after the adapter and header text view exist, because the response handler
        // writes to both.
        loadData();
    }

    /**
     * 加载数据
     */
    @SuppressLint("CheckResult")
    public void loadData() {
        // The response passes through RxUtil.handleResponseEx before reaching handleResult. Error
        // toasts are turned off and handleException does nothing, so a failed load leaves the list
        // empty and the header unchanged.
        AgoraModuleApi.getRechargeInfo().map(RxUtil.handleResponseEx()).subscribeWith(new CommObservableSubscriber<RechargeInfoRespBean>(null) {

            @Override
            public void handleResult(RechargeInfoRespBean rechargeInfoRespBean) {
                // The adapter gets the new amount before notifyDataSetChanged, so rows rebound by
                // that call already see it.
                mRechargeTaskListAdapter.changeUserMoney(rechargeInfoRespBean.getUser_money());
                mTvUserRechargeMoney.setText("今日已充值：" + rechargeInfoRespBean.getUser_money() + "元");
                // Clearing and refilling the shared list, then notifying, replaces every row with
                // the server's current tasks.
                rechargeTasks.clear();
                rechargeTasks.addAll(rechargeInfoRespBean.getList());
                mRechargeTaskListAdapter.notifyDataSetChanged();
            }

            @Override
            public void handleException(Throwable e, String code, String msg) {

            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public boolean isToastCommError() {
                return false;
            }

        });
    }


    /**
     * 领取奖励
     */
    @SuppressLint("CheckResult")
    public void RechargeReward(String task_id) {
        // A successful claim returns the same kind of bean as loadData, so the screen is refreshed
        // from it without a second request. Unlike loadData, business and network errors are shown
        // as toasts.
        AgoraModuleApi.rewardReward(task_id).map(RxUtil.handleResponseEx()).subscribeWith(new CommObservableSubscriber<RechargeInfoRespBean>(null) {
            @Override
            public void handleResult(RechargeInfoRespBean rechargeInfoRespBean) {
                // Shows a success toast before refreshing the header and list.
                toastMessage("领取成功");
                mRechargeTaskListAdapter.changeUserMoney(rechargeInfoRespBean.getUser_money());
                mTvUserRechargeMoney.setText("今日已充值：" + rechargeInfoRespBean.getUser_money() + "元");
                rechargeTasks.clear();
                rechargeTasks.addAll(rechargeInfoRespBean.getList());
                mRechargeTaskListAdapter.notifyDataSetChanged();
            }

            @Override
            public void handleException(Throwable e, String code, String msg) {

            }

            @Override
            public boolean isToastBusinessError() {
                return true;
            }

            @Override
            public boolean isToastCommError() {
                return true;
            }

        });
    }

    /**
     * 展示加载视图
     */
    public void showInitLoading() {
        // Makes the loading view visible and starts its loading display.
        mLoadingInitView.setVisibility(View.VISIBLE);
        mLoadingInitView.showDataLoading();
    }

    /**
     * 隐藏加载视图
     */
    public void hideInitLoading() {
        // Hides the loading view and stops its animation.
        mLoadingInitView.setVisibility(View.GONE);
        mLoadingInitView.stopLoadingAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isAllowCallVideoChat(HashMap<String, String> map) {
        // Answers false no matter what the map holds.
        return false;
    }

    @Override
    public boolean isAllowShowMsgNotification(HashMap<String, String> map) {
        // Answers false no matter what the map holds.
        return false;
    }

    @Override
    public boolean isAllowShowBayWindow(HashMap<String, String> map) {
        // Answers true no matter what the map holds; this is the only check that this screen
        // allows.
        return true;
    }

    @Override
    public boolean isAllowShowLiveInvite(HashMap<String, String> map) {
        // Answers false no matter what the map holds.
        return false;
    }
}

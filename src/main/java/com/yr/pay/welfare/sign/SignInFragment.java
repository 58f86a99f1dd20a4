/*
 * Drives the sign-in tab. onResume fetches the sign info, and showSignInfo turns both lists into
 * SignGiftBean rows for the two adapters while keeping the raw bean in mSignInfo. A click on a row
 * copies the matching raw list and a parallel status list into an Intent for the detail activity.
 * initEventAndData must create the adapters before the first load, because showSignInfo writes
 * into them.
 */
package com.yr.pay.welfare.sign;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.pay.R;
import com.yr.pay.api.PayModuleApi;
import com.yr.pay.bean.SignGiftBean;
import com.yr.pay.bean.SignInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利中心的签到 Tab：本周每日签到与连续签到奖励。点一天打开 ShowSignInGiftActivity，
 * 点一档连续奖励打开 ShowContinuousSignInGiftActivity；回到本页时重新加载状态。
 */
public class SignInFragment extends YRBaseFragment {

    private SignAdapter mSignAdapter;
    private ContinuousSignAdapter mContinuousSignAdapter;
    /**
     * Null until the first load succeeds. The click handlers use it safely because rows exist only
     * after showSignInfo has assigned it.
     */
    private SignInfoBean mSignInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_fragment_sign_in;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        // No presenter: the fragment calls the API itself in loadData.
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        RecyclerView rvSign = mContentView.findViewById(R.id.rv_sign);
        // Four columns: for example, seven days fill one row of 4 and a second row of 3.
        rvSign.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mSignAdapter = new SignAdapter();
        rvSign.setAdapter(mSignAdapter);
        mSignAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                showSignDay(position);
            }
        });

        RecyclerView rvContinuous = mContentView.findViewById(R.id.rv_continuous);
        rvContinuous.setLayoutManager(new LinearLayoutManager(mActivity));
        mContinuousSignAdapter = new ContinuousSignAdapter();
        rvContinuous.setAdapter(mContinuousSignAdapter);
        mContinuousSignAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                showContinuous(position);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so statuses changed on a detail page show up when the user
        // comes back.
        loadData();
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribeWith is not kept.
     */
    @SuppressLint("CheckResult")
    private void loadData() {
        PayModuleApi.getSignInfo()
                .map(RxUtil.<SignInfoBean>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<SignInfoBean>(this) {
                    @Override
                    public void handleResult(SignInfoBean signInfoBean) {
                        showSignInfo(signInfoBean);
                    }
                });
    }

    private void showSignInfo(SignInfoBean signInfoBean) {
        mSignInfo = signInfoBean;
        List<SignGiftBean> days = new ArrayList<>();
        // A missing list leaves the grid empty instead of throwing.
        if (signInfoBean.getDefault_datalist() != null) {
            for (SignInfoBean.DefaultDatalistBean day : signInfoBean.getDefault_datalist()) {
                days.add(new SignGiftBean(day.getTitle(), day.getStatus(), false));
            }
        }
        mSignAdapter.setNewData(days);

        List<SignGiftBean> continuous = new ArrayList<>();
        if (signInfoBean.getContinuous_datalist() != null) {
            for (SignInfoBean.ContinuousDatalistBean item : signInfoBean.getContinuous_datalist()) {
                // The flag follows the status: statuses [2, 1, 0] give show values [false, true,
                // false].
                continuous.add(new SignGiftBean(item.getTitle(), item.getStatus(), item.getStatus() == 1));
            }
        }
        mContinuousSignAdapter.setNewData(continuous);
    }

    private void showSignDay(int position) {
        // Copied into an ArrayList because the extra must be a Serializable list. The source list
        // is non-null here, since a clickable row can only come from it.
        ArrayList<SignInfoBean.DefaultDatalistBean> list = new ArrayList<>(mSignInfo.getDefault_datalist());
        // A parallel list: statusList.get(i) is the status of list.get(i), which lets the detail
        // page build its day cells.
        ArrayList<Integer> statusList = new ArrayList<>();
        for (SignInfoBean.DefaultDatalistBean day : list) {
            statusList.add(day.getStatus());
        }
        Intent intent = new Intent(mActivity, ShowSignInGiftActivity.class);
        intent.putExtra(ShowSignInGiftActivity.DATALIST, list);
        // The adapter position equals the index in default_datalist because the rows were built
        // one per entry, in order.
        intent.putExtra(ShowSignInGiftActivity.CURRENT_POS, position);
        intent.putExtra(ShowSignInGiftActivity.WEEKDAY_STATUS_LIST, statusList);
        startActivity(intent);
    }

    private void showContinuous(int position) {
        // Follows the same pattern as showSignDay, using the continuous list and that activity's
        // extra keys.
        ArrayList<SignInfoBean.ContinuousDatalistBean> list = new ArrayList<>(mSignInfo.getContinuous_datalist());
        ArrayList<Integer> statusList = new ArrayList<>();
        for (SignInfoBean.ContinuousDatalistBean item : list) {
            statusList.add(item.getStatus());
        }
        Intent intent = new Intent(mActivity, ShowContinuousSignInGiftActivity.class);
        intent.putExtra(ShowContinuousSignInGiftActivity.DATALIST, list);
        intent.putExtra(ShowContinuousSignInGiftActivity.CURRENT_POS, position);
        intent.putExtra(ShowContinuousSignInGiftActivity.WEEKDAY_STATUS_LIST, statusList);
        startActivity(intent);
    }

    @Override
    public String getTitle() {
        // The tab label shown for this fragment.
        return "签到";
    }
}

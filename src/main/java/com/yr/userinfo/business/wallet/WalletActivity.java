package com.yr.userinfo.business.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.userinfo.NavigatorHelper;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.WalletData;
import com.yr.usermanager.enums.RechargeOriginType;

/**
 * 我的钱包：服务端的米币余额与米粒收益（getMyWallet），可去充值、看充值 / 消费记录
 */
public class WalletActivity extends YRBaseActivity implements View.OnClickListener {

    private TextView mTvBalance;
    private TextView mTvIncome;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_wallet;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTvBalance = findViewById(R.id.tv_wallet_balance);
        mTvIncome = findViewById(R.id.tv_wallet_income);
        findViewById(R.id.tv_wallet_recharge).setOnClickListener(this);
        findViewById(R.id.tv_wallet_recharge_record).setOnClickListener(this);
        findViewById(R.id.tv_wallet_consume_record).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserInfoModuleApi.getMyWallet().map(RxUtil.<WalletData>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<WalletData>(this) {
                    @Override
                    public void handleResult(WalletData data) {
                        mTvBalance.setText(String.valueOf(data.getBalance()));
                        mTvIncome.setText(String.valueOf(data.getIncome()));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_wallet_recharge) {
            NavigatorHelper.toRechargePage(mContext, RechargeOriginType.ORIGIN_BY_USERINFO, 0);
        } else if (id == R.id.tv_wallet_recharge_record) {
            NavigatorHelper.toCouponActivity(mContext, 1);
        } else if (id == R.id.tv_wallet_consume_record) {
            NavigatorHelper.toCouponActivity(mContext, 2);
        }
    }
}

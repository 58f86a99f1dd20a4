/*
 * Fills one record list from one of two endpoints, chosen by the intent extra read at startup. A
 * single adapter holds String arrays of title, amount and time. Whichever request runs, its
 * subscriber flattens the response items into those arrays and replaces the adapter data in one
 * call. Both branches request page 1 only, and nothing here loads later pages.
 */
package com.yr.userinfo.business.wallet;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.uikit.TopBarView;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.GetAccountDataResp;
import com.yr.userinfo.bean.GetBalanceDetailsResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 收支明细：extra "type" 1 充值记录（getrechargelog），2 消费记录（getConsume）；每行说明、金额、时间
 */
public class CouponActivity extends YRBaseActivity {

    /**
     * Rows are always three-element arrays of title, amount and time, so one item layout serves
     * both record kinds.
     */
    private BaseQuickAdapter<String[], BaseViewHolder> mAdapter;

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
        // Falls back to 1 when the extra is missing. Any value other than 2 takes the recharge
        // branch: for example, type 3 still shows recharge records.
        int type = getIntent().getIntExtra("type", 1);
        TopBarView topBarView = findViewById(R.id.topBarView);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<String[], BaseViewHolder>(R.layout.userinfo_item_record) {
            @Override
            protected void convert(BaseViewHolder helper, String[] item) {
                // Reads indexes 0 to 2 without checking, which relies on every row being built
                // with exactly three elements, as the two subscribers do.
                helper.setText(R.id.tv_title, item[0]).setText(R.id.tv_amount, item[1]).setText(R.id.tv_time, item[2]);
            }
        };
        recyclerView.setAdapter(mAdapter);
        if (type == 2) {
            topBarView.setTitle(getString(R.string.userinfo_consume_record));
            // The response goes through RxUtil.handleResponseEx before handleResult sees it, and
            // only page 1 is asked for.
            UserInfoModuleApi.getConsume(1).map(RxUtil.<GetBalanceDetailsResp>handleResponseEx())
                    .subscribeWith(new CommObservableSubscriber<GetBalanceDetailsResp>(this) {
                        @Override
                        public void handleResult(GetBalanceDetailsResp resp) {
                            List<String[]> rows = new ArrayList<>();
                            // A null list produces an empty row list, so setNewData clears the
                            // screen instead of throwing.
                            if (resp.getLists() != null) {
                                for (GetBalanceDetailsResp.Item item : resp.getLists()) {
                                    rows.add(new String[]{item.getTitle(), item.getAmount(), item.getCreate_time()});
                                }
                            }
                            // setNewData replaces the whole data set rather than appending, so a
                            // second result would overwrite the first.
                            mAdapter.setNewData(rows);
                        }
                    });
        } else {
            topBarView.setTitle(getString(R.string.userinfo_recharge_record));
            // Same flow as the consume branch, mapping each GetAccountDataResp item field by field
            // into the same three-slot row.
            UserInfoModuleApi.getrechargelog(1).map(RxUtil.<GetAccountDataResp>handleResponseEx())
                    .subscribeWith(new CommObservableSubscriber<GetAccountDataResp>(this) {
                        @Override
                        public void handleResult(GetAccountDataResp resp) {
                            List<String[]> rows = new ArrayList<>();
                            if (resp.getLists() != null) {
                                for (GetAccountDataResp.Item item : resp.getLists()) {
                                    rows.add(new String[]{item.getTitle(), item.getAmount(), item.getCreate_time()});
                                }
                            }
                            mAdapter.setNewData(rows);
                        }
                    });
        }
    }
}

/*
 * Displays the list of claimed gifts that the intent extras carry under GIFT_LIST, one row per
 * gift in a vertical RecyclerView, and closes when the close icon is tapped.
 */
package com.yr.pay.welfare.sign;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.pay.R;
import com.yr.pay.bean.SignGiftInfo;

import java.util.ArrayList;
import java.util.List;

public class ShowGetGiftsActivity extends YRBaseActivity implements View.OnClickListener {
    /**
     * Key shared with ShowContinuousSignInGiftActivity, which puts the gift list under it.
     */
    public static final String GIFT_LIST = "gift_datalist";

    private GetGiftAdapter getGiftAdapter;

    private List<SignGiftInfo> mSignGiftInfoList = new ArrayList<>();

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_dialog_get_gifts;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Requires intent extras; a saved state that holds GIFT_LIST replaces the intent's list.
        Bundle bundle = getIntent().getExtras();
        mSignGiftInfoList = (List<SignGiftInfo>) bundle.getSerializable(GIFT_LIST);

        if (null != savedInstanceState && savedInstanceState.containsKey(GIFT_LIST)) {
            mSignGiftInfoList = (List<SignGiftInfo>) savedInstanceState.getSerializable(GIFT_LIST);
        }

        RecyclerView rvGetGift = findViewById(R.id.rv_get_gift);
        getGiftAdapter = new GetGiftAdapter();
        getGiftAdapter.setNewData(mSignGiftInfoList);
        rvGetGift.setLayoutManager(new LinearLayoutManager(mContext));
        rvGetGift.setAdapter(getGiftAdapter);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the close icon is wired to this listener.
        if (view.getId() == R.id.iv_close) {
            onBackPressed();
        }
    }

}

/*
 * Shows the treasure boxes returned by the lottery list request in a three-column grid, with the
 * user's balance, and runs one draw each time a box is tapped. initEventAndData reads the anchor
 * id and live scene extras once, builds the grid, then calls loadBoxes. Each tap goes through
 * draw, which sends the scene, anchor id and box id; on success it refreshes the balance and opens
 * RewardResultDialog with the prize list. Draw errors are split by code into the first-recharge
 * page, a toast plus the recharge page, or a toast alone. No presenter is used, so both requests
 * are made from this activity.
 */
package com.yr.agora.business.p2p.game.GameTreasure;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.GameTreasureLotteryBean;
import com.yr.agora.bean.TreasureGiftBean;
import com.yr.agora.dialog.RewardResultDialog;
import com.yr.base.dict.NetworkErrorCodeMsgType;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.tool.YRGlideUtil;

/**
 * 宝箱游戏：列出可开的宝箱，点一个开一次，开出的礼物在 RewardResultDialog 里显示。
 * anchor_id 为所在直播间（或通话对方），live_scene 为场景（3 直播间）。
 */
public class GameTreasureBoxActivity extends YRBaseActivity {

    /**
     * Intent extra keys that callers should set. A missing anchor id leaves mAnchorId null, and a
     * missing scene falls back to 1.
     */
    public static final String ANCHOR_ID = "anchor_id";
    public static final String LIVE_SCENE = "live_scene";

    private String mAnchorId;
    private int mLiveScene;
    private TextView mTvBalance;
    private BaseQuickAdapter<GameTreasureLotteryBean.BoxInfo, BaseViewHolder> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_game_treasure_box;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mAnchorId = getIntent().getStringExtra(ANCHOR_ID);
        mLiveScene = getIntent().getIntExtra(LIVE_SCENE, 1);
        mTvBalance = findViewById(R.id.tv_balance);
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.rv_treasure_box);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new BaseQuickAdapter<GameTreasureLotteryBean.BoxInfo, BaseViewHolder>(R.layout.agora_item_treasure_box) {
            @Override
            protected void convert(BaseViewHolder helper, GameTreasureLotteryBean.BoxInfo item) {
                helper.setText(R.id.tv_box_title, item.getTitle());
                helper.setText(R.id.tv_box_price, item.getPrice_text());
                YRGlideUtil.displayImage(mContext, item.getImage(), helper.getView(R.id.iv_box_image));
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns null for a position outside the data, and draw returns early on
                // null.
                draw(mAdapter.getItem(position));
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Called last so that mAdapter and mTvBalance are already assigned when the result
        // arrives.
        loadBoxes();
    }

    /**
     * CheckResult is suppressed because the subscription returned by subscribeWith is not stored.
     */
    @SuppressLint("CheckResult")
    private void loadBoxes() {
        AgoraModuleApi.getTreasureLotteryList()
                .map(RxUtil.<GameTreasureLotteryBean>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<GameTreasureLotteryBean>(this) {
                    @Override
                    public void handleResult(GameTreasureLotteryBean bean) {
                        mTvBalance.setText(bean.getBalance());
                        // setNewData replaces the whole list, so each load shows only the latest
                        // boxes.
                        mAdapter.setNewData(bean.getList());
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void draw(GameTreasureLotteryBean.BoxInfo box) {
        if (box == null) {
            return;
        }
        // The loading view shown here is hidden in both handleResult and handleException, so
        // either outcome reported to the subscriber clears it.
        showLoadingView();
        // Arguments are the scene from the extras, a fixed 1, the anchor id and the tapped box id.
        AgoraModuleApi.drawTreasureLottery(mLiveScene, 1, mAnchorId, box.getId())
                .map(RxUtil.<TreasureGiftBean>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<TreasureGiftBean>(this) {
                    @Override
                    public void handleResult(TreasureGiftBean bean) {
                        hideLoadingView();
                        mTvBalance.setText(bean.getBalance());
                        new RewardResultDialog(mContext, bean.getPrize_list()).show();
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        hideLoadingView();
                        // The constant is on the left of equals, so a null code falls through to
                        // the plain toast.
                        if (NetworkErrorCodeMsgType.NETWORK_ERROR_FIRST_RECHARGE.getType().equals(code)) {
                            NavigatorHelper.toFirstRechargePage(mContext);
                        } else if (NetworkErrorCodeMsgType.NETWORK_ERROR_BALANCE_NOT_ENOUGH.getType().equals(code)) {
                            toastMessage(msg);
                            NavigatorHelper.toRechargePage(mContext, com.yr.usermanager.enums.RechargeOriginType.ORIGIN_BY_MESSAGE.getType(), 0);
                        } else {
                            toastMessage(msg);
                        }
                    }
                });
    }
}

/*
 * Bottom dialog listing games in a four-column grid, fetched from the server when the dialog
 * initializes. Taps go to ItemClick: type "2" calls toMiZanBoxGame, and any other type calls
 * toLotteryGame with that item's URL and scale. After loading, the grid and a background view are
 * resized to the number of rows.
 */
package com.yr.agora.business.live.liveroom.pk.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.LiveGameBean;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseDialogFragment;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.tool.DeviceUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 底部玩法弹框
 */
public class GameDialog extends YRBaseDialogFragment {
    private RecyclerView mRvGames;

    private GamesAdapter mGamesAdapter;

    /**
     * The last server result. The adapter and the click handler both index into it; it is null
     * until the first response, so earlier taps do nothing.
     */
    private List<LiveGameBean> mList;

    /**
     * Background view whose height is derived from the grid height after loading.
     */
    private View mVBg;

    private ItemClick mItemClick;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_game_list;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        mRvGames = mRootView.findViewById(R.id.rv_games);
        mVBg = mRootView.findViewById(R.id.v_bg);
        mRvGames.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mGamesAdapter = new GamesAdapter();
        mRvGames.setAdapter(mGamesAdapter);
        // The position from the adapter is used directly as an index into mList, which is the same
        // list given to setNewData.
        mGamesAdapter.setOnItemClickListener(((adapter, view, position) -> {
            if (mList != null) {
                if (mList.get(position).getType().equals("2")) { // 盲盒
                    if (mItemClick != null) {
                        mItemClick.toMiZanBoxGame();
                    }
                } else {
                    if (mItemClick != null) {
                        mItemClick.toLotteryGame(mList.get(position).getUrl(), mList.get(position).getScale());
                    }
                }
            }
        }));
        getServiceData();
    }

    /**
     * Requests the game list once. On success it stores the list, sizes the views for it, and
     * fills the adapter.
     */
    private void getServiceData() {
        Disposable disposable = AgoraModuleApi.getGameList()
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<LiveGameBean>>(this) {
                    @Override
                    public void handleResult(List<LiveGameBean> result) {
                        hideLoadingView();
                        mList = result;

                        if (result != null && result.size() > 0) {
                            // Four items per row, each 82dp high. For example, 6 items give 2
                            // rows, or 164dp, and any count above 8 is still given only three rows
                            // of height.
                            int rvHeight;
                            if (result.size() > 8) { // 大于8个三排
                                rvHeight = DeviceUtils.dp2px(mActivity, 82) * 3;
                            } else if (result.size() > 4) {  // 大于4个两排
                                rvHeight = DeviceUtils.dp2px(mActivity, 82) * 2;
                            } else {  // 4个及以下一排
                                rvHeight = DeviceUtils.dp2px(mActivity, 82);
                            }

                            // The background height is the grid height minus 93dp, floored at 0,
                            // plus 20dp. One row gives 82−93 → 0, so 20dp. Three rows give
                            // 246−93+20 = 173dp. The grid itself gets its row height plus 20dp.
                            int bgHeight = rvHeight - DeviceUtils.dp2px(mActivity, 93);
                            if(bgHeight < 0){
                                bgHeight = 0;
                            }
                            int bgBottomHeight = DeviceUtils.dp2px(mActivity, 20);

                            // These casts require v_bg's parent to be a RelativeLayout and
                            // rv_games' parent to be a LinearLayout in the dialog layout.
                            RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) mVBg.getLayoutParams();

                            bgParams.height = bgHeight + bgBottomHeight;
                            mVBg.setLayoutParams(bgParams);

                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRvGames.getLayoutParams();
                            layoutParams.height = rvHeight + bgBottomHeight;
                            mRvGames.setLayoutParams(layoutParams);

                        }

                        // Runs for empty or null results too; in that case the view sizes stay as
                        // the layout set them.
                        mGamesAdapter.setNewData(mList);
                    }

                    // Failures are ignored: the grid stays empty and hideLoadingView is called
                    // only on success.
                    @Override
                    public void handleException(Throwable exception, String code, String errorMsg) {

                    }
                });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 设置事件
     */
    public void setItemClick(ItemClick itemClick) {
        mItemClick = itemClick;
    }

    /**
     * 点击弹框回调
     */
    public interface ItemClick {
        // 盲盒游戏
        void toMiZanBoxGame();

        // 跳转路径
        void toLotteryGame(String url, String scale);
    }

    /**
     * Full width, anchored to the bottom, with no dimming behind the dialog.
     */
    @Override
    protected float getDimAmount() {
        return 0.0f;
    }

    @Override
    protected float getLayoutWidth() {
        return 1.0f;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}

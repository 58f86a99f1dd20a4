/*
 * Shows the achievement medals from getMyMedalList as a horizontal strip of group tabs above a
 * three-column grid of medals. initEventAndData builds the views and both adapters before it
 * requests data, so the response handler can rely on them. The response is kept in
 * mMedalWithTabBeanList. The tab adapter gets every group, while the grid gets only the first
 * group's medals. Tapping a tab marks it selected and swaps the grid to that group. Tapping a
 * medal opens LiveRoomMedalDetailsDialogActivity for the logged-in user's id and that medal's sub
 * type.
 */
package com.yr.agora.dialog.medal.achievement;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.MedalWithTabBean;
import com.yr.agora.dialog.medal.adapter.AchievementMedalAdapter;
import com.yr.agora.dialog.medal.adapter.AchievementTabAdapter;
import com.yr.agora.dialog.medal.details.LiveRoomMedalDetailsDialogActivity;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.MedalBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 成就勋章列表
 */
public class AchievementMedalListActivity extends YRBaseActivity implements View.OnClickListener {
    private AchievementTabAdapter mAchievementTabAdapter;
    private AchievementMedalAdapter mAchievementMedalAdapter;
    private RecyclerView mRvMedalTab,mRvMedalList;
    /**
     * Holds the groups from the last response, and tab clicks index into it by position, so it
     * must stay the same list that was given to mAchievementTabAdapter. handleResult replaces it
     * wholesale, so it can become null if the server sends null.
     */
    private List<MedalWithTabBean> mMedalWithTabBeanList = new ArrayList<>();

    @SuppressLint("CheckResult")
    private void getData() {
        // The response is unwrapped by RxUtil.handleResponseEx before handleResult sees it. Errors
        // reach handleException, which does nothing, so the tabs and grid simply stay empty.
        AgoraModuleApi.getMyMedalList()
                .map(RxUtil.<List<MedalWithTabBean>>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<MedalWithTabBean>>(null) {
                    @Override
                    public void handleResult(List<MedalWithTabBean> medalWithTabBeans) {
                        mMedalWithTabBeanList = medalWithTabBeans;
                        mAchievementTabAdapter.setNewData(mMedalWithTabBeanList);
                        // The grid opens on group 0 to match the tab adapter's default selection
                        // of position 0. For example, three groups give three tabs and the first
                        // group's medals in the grid. A null or empty response passes null and
                        // clears the grid.
                        mAchievementMedalAdapter.setNewData(medalWithTabBeans == null || medalWithTabBeans.isEmpty()
                                ? null : medalWithTabBeans.get(0).getList());
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_achievement_medal;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // This order is required because getData's result handler calls setNewData on both
        // adapters, which initView creates.
        initView();
        getData();
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    public void initView() {
        mRvMedalTab = findViewById(R.id.rv_medal_tab);
        mRvMedalList = findViewById(R.id.rv_medal_list);

        mRvMedalTab.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.HORIZONTAL, false));
        // The grid uses three medals per row, while the tabs scroll sideways in a single row.
        mRvMedalList.setLayoutManager(new GridLayoutManager(getBaseContext(), 3));

        mAchievementTabAdapter=new AchievementTabAdapter();
        mAchievementMedalAdapter=new AchievementMedalAdapter();

        mRvMedalTab.setAdapter(mAchievementTabAdapter);
        mRvMedalList.setAdapter(mAchievementMedalAdapter);

        mAchievementTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marking the tab redraws the strip with the new highlight. The grid then takes
                // that group's list. The position comes from the tab adapter, which holds this
                // same list, so the index is in range.
                mAchievementTabAdapter.setSelectPosition(position);
                mAchievementMedalAdapter.setNewData(mMedalWithTabBeanList.get(position).getList());
            }
        });
        //勋章点击
        mAchievementMedalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The dialog receives the logged-in user's id and the tapped medal's sub type as a
                // string. It is shown under the dialog class's simple name as its fragment tag.
                LiveRoomMedalDetailsDialogActivity.getInstance(
                        UserManager.getInstance(mContext).getUserId(),
                        String.valueOf(mAchievementMedalAdapter.getItem(position).getSub_type()))
                        .show(((FragmentActivity) mContext).getSupportFragmentManager(),
                                LiveRoomMedalDetailsDialogActivity.class.getSimpleName());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 暖启动
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
    }
}

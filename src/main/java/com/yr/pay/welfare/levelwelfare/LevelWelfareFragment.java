/*
 * Shows the user's wealth-level progress and the level reward cards, filled from a single
 * getLevelInfo response. initEventAndData builds the views and three adapters in initView, then
 * loadData fetches the response and initData copies it into the lists the adapters share by
 * reference. Tapping a tab swaps the reward grid to that card's rewards, and tapping a reward
 * opens CardGiftDetailsDialog. Tapping a gallery card's button either claims it through reward,
 * which reloads everything on success, or opens the live screen.
 */
package com.yr.pay.welfare.levelwelfare;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.yr.pay.bean.GetUserLevelInfoRespBean;
import com.yr.pay.bean.LevelCardBean;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.banner.GalleryRecyclerView;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.uikit.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 等级福利
 */
public class LevelWelfareFragment extends YRBaseFragment {
    private RecyclerView mRlLevelCardTab;
    private RecyclerView mMlLevelCardInfo;

    private LevelCardTabAdapter mLevelCardTabAdapter;
    private LevelCardInfoAdapter mLevelCardInfoAdapter;

    /**
     * These backing lists are handed to the adapters once in initView and never replaced. Later
     * updates clear and refill them in place, then notify, so the adapters keep seeing the same
     * list objects.
     */
    private List<String> mCardTabList = new ArrayList<>();
    /**
     * Holds only the rewards of the currently selected tab, not those of all cards.
     */
    private List<LevelCardBean.RewardListEntity> mLevelCardBeanList = new ArrayList<>();

    /**
     * Holds all cards for the gallery, in the same order as the tab names, so a tab position and a
     * gallery position refer to the same card.
     */
    private List<LevelCardBean> mCardList = new ArrayList<>();

    private YRCircleImageView mCivHead;
    private ProgressBar mLevelProgress;
    private TextView mTvName;
    private TextView mTvUserGrade;
    private TextView mTvCurrentLevel;
    private TextView mTvNextLevel;
    private TextView tv_now_exp;
    private TextView mTvCardLevelRemarks;
    private RelativeLayout mRlLevel;
    private View view_now_number;
    private View view_less_number;

    private GalleryRecyclerView mRvList;
    private LevelCenterCardAdapter mLevelCenterCardAdapter;

    /**
     * Last loaded response; it is null until the first load completes. Tab clicks read it, which
     * works because the tab list stays empty until initData fills it.
     */
    private GetUserLevelInfoRespBean mGetUserLevelInfoRespBean;

    private void initView() {
        mCivHead = mContentView.findViewById(R.id.civ_head);
        mTvName = mContentView.findViewById(R.id.tv_name);
        mTvUserGrade = mContentView.findViewById(R.id.tv_user_grade);
        mRlLevelCardTab = mContentView.findViewById(R.id.rl_level_card_tab);
        mMlLevelCardInfo = mContentView.findViewById(R.id.rl_level_card_info);
        mTvCurrentLevel = mContentView.findViewById(R.id.tv_current_level);
        mTvNextLevel = mContentView.findViewById(R.id.tv_next_level);
        mRvList = mContentView.findViewById(R.id.rv_list);
        mTvCardLevelRemarks = mContentView.findViewById(R.id.tv_card_level_remarks);
        mRlLevel = mContentView.findViewById(R.id.rl_level);
        tv_now_exp = mContentView.findViewById(R.id.tv_now_exp);
        view_now_number = mContentView.findViewById(R.id.view_now_number);
        view_less_number = mContentView.findViewById(R.id.view_less_number);


        mLevelCardTabAdapter = new LevelCardTabAdapter(mCardTabList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRlLevelCardTab.setLayoutManager(linearLayoutManager);
        mRlLevelCardTab.setAdapter(mLevelCardTabAdapter);
        mLevelCardTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Highlights the tapped tab, then loads the card at the same position from the
                // stored response into the grid and the remark line.
                mLevelCardTabAdapter.setSelectPosition(position);

                mLevelCardBeanList.clear();
                mLevelCardBeanList.addAll(mGetUserLevelInfoRespBean.getCard_list().get(position).getReward_list());
                mLevelCardInfoAdapter.notifyDataSetChanged();

                LevelCardBean levelCardBean = mGetUserLevelInfoRespBean.getCard_list().get(position);
                mTvCardLevelRemarks.setText("财富等级达到" + levelCardBean.getLevel() + "级领取" + levelCardBean.getName());
            }
        });

        mLevelCardInfoAdapter = new LevelCardInfoAdapter(mLevelCardBeanList);
        // The reward grid has three columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mMlLevelCardInfo.setLayoutManager(gridLayoutManager);
        mMlLevelCardInfo.setAdapter(mLevelCardInfoAdapter);
        mLevelCardInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem reads from mLevelCardBeanList, so the dialog shows the reward under the
                // tapped cell for whichever tab is selected at that moment.
                Dialog dialog = new CardGiftDetailsDialog(mActivity, mLevelCardInfoAdapter.getItem(position));
                Window window = dialog.getWindow();
                // Window sizing is set before show: zero decor padding plus MATCH_PARENT width
                // lets the dialog span the screen width, while its height follows its content.
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
                dialog.show();
            }
        });
        
        LinearLayoutManager  linearLayoutManager2 = new LinearLayoutManager(mActivity);
        linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        mRvList.setLayoutManager(linearLayoutManager2);
        mLevelCenterCardAdapter = new LevelCenterCardAdapter(mCardList);
        mRvList.setAdapter(mLevelCenterCardAdapter);
        mRvList.initFlingSpeed(5000).initPageParams(-15, 40).setAnimFactor(0.15f).setAnimType(0);

        mLevelCenterCardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LevelCardBean levelCardBean = mLevelCenterCardAdapter.getItem(position);
                // Status 1 claims the card and status 2 sends the user to the live screen; status
                // 3 and any other value do nothing. These match the labels set in
                // LevelCenterCardAdapter.
                if (levelCardBean.getGet_status() == 1) {
                    reward(levelCardBean.getId());
                } else if (levelCardBean.getGet_status() == 2) {
                    NavigationHelper.toLiveActivity(mActivity);
                }
            }
        });

    }

    public static LevelWelfareFragment newInstance() {
        return new LevelWelfareFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.pay_fragment_level_welfare_info;
    }

    /**
     * Requires a non-empty card list and a first_key that is a valid index into it, since both
     * get(0) and get(first_key) index the list directly.
     */
    public void initData(GetUserLevelInfoRespBean getUserLevelInfoRespBean) {
        mCardTabList.clear();
        mLevelCardBeanList.clear();
        mCardList.clear();

        // Tab names come from the card names in list order, so tab index i matches card i.
        for (LevelCardBean name : getUserLevelInfoRespBean.getCard_list()) {
            mCardTabList.add(name.getName());
        }

        mGetUserLevelInfoRespBean = getUserLevelInfoRespBean;
        // The grid is first filled with card 0's rewards and then refilled below with the rewards
        // of the card at first_key, so it ends up showing the first_key card.
        mLevelCardBeanList.addAll(mGetUserLevelInfoRespBean.getCard_list().get(0).getReward_list());
        mCardList.addAll(getUserLevelInfoRespBean.getCard_list());
        // first_key is used three ways: as the gallery scroll target, as the selected tab, and as
        // the card whose rewards and remark are shown. Example: with first_key 2 the gallery
        // scrolls to the third card and the third tab is highlighted.
        mRvList.smoothToPosition(mGetUserLevelInfoRespBean.getFirst_key());
        mLevelCenterCardAdapter.notifyDataSetChanged();

        mLevelCardInfoAdapter.notifyDataSetChanged();

        mLevelCardTabAdapter.setSelectPosition(getUserLevelInfoRespBean.getFirst_key());
        mLevelCardBeanList.clear();
        mLevelCardBeanList.addAll(mGetUserLevelInfoRespBean.getCard_list().get(getUserLevelInfoRespBean.getFirst_key()).getReward_list());
        mLevelCardInfoAdapter.notifyDataSetChanged();

        LevelCardBean levelCardBean = mGetUserLevelInfoRespBean.getCard_list().get(getUserLevelInfoRespBean.getFirst_key());
        mTvCardLevelRemarks.setText("财富等级达到" + levelCardBean.getLevel() + "级领取" + levelCardBean.getName());

        YRGlideUtil.displayImage(mActivity, getUserLevelInfoRespBean.getAvatar(), mCivHead);
        mTvName.setText(getUserLevelInfoRespBean.getNickname());
        mTvUserGrade.setText("" + getUserLevelInfoRespBean.getUser_grade());
        // Experience still needed for the next level. Example: level exp 1000 and current exp 300
        // give lessNum 700, shown next to Lv.(grade+1) as 700 more needed.
        int lessNum = getUserLevelInfoRespBean.getUser_level_exp() - getUserLevelInfoRespBean.getUser_current_exp();
        mTvCurrentLevel.setText("Lv." + getUserLevelInfoRespBean.getUser_grade());
        mTvNextLevel.setText("Lv." + (getUserLevelInfoRespBean.getUser_grade() + 1) + "(升级还需" + lessNum + "财富值)");
        // The background drawable for the level badge is picked by the user's grade.
        mRlLevel.setBackgroundResource(ImageUtil.getBackByLevel(getUserLevelInfoRespBean.getUser_grade(), false));

        // The progress bar is looked up here on every load rather than in initView.
        mLevelProgress = mContentView.findViewById(R.id.progress_bar_exp);
        // Max is the level's total exp and progress is the current exp, so with 1000 and 300 the
        // bar is 30% full.
        mLevelProgress.setMax(getUserLevelInfoRespBean.getUser_level_exp());
        mLevelProgress.setProgress(getUserLevelInfoRespBean.getUser_current_exp());

        // Zero width with a weight makes the two views share the row in proportion: weights 300
        // and 700 give 30% and 70%, matching the bar. These LinearLayout params assume both views
        // sit directly inside a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, getUserLevelInfoRespBean.getUser_current_exp());
        view_now_number.setLayoutParams(params);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, lessNum);
        view_less_number.setLayoutParams(params2);

        // Concatenating with an empty string turns the int into text; setText given the int alone
        // would read it as a string resource id.
        tv_now_exp.setText("" + getUserLevelInfoRespBean.getUser_current_exp());
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // initView must run first, because loadData's result goes to initData, which uses the
        // views and adapters created there.
        initView();
        loadData();
    }

    @SuppressLint("CheckResult")
    public void loadData() {
        // The loading view is hidden in both callbacks, on success and on error.
        showLoadingView();
        TaskModuleApi.getLevelInfo()
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<GetUserLevelInfoRespBean>(null) {

                    @Override
                    public void handleException(Throwable e, String errorCode, String msg) {
                        hideLoadingView();
                        // On error the screen keeps its previous data and only shows the error
                        // message.
                        toastMessage(msg);
                    }

                    @Override
                    public void handleResult(GetUserLevelInfoRespBean getUserLevelInfoRespBean) {
                        hideLoadingView();
                        // Each successful load rebuilds all lists from scratch, so calling
                        // loadData again is how the screen refreshes.
                        initData(getUserLevelInfoRespBean);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void reward(String id) {
        showLoadingView();
        TaskModuleApi.rewardLevelGift(id)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<LevelCardBean>>(null) {


                    @Override
                    public void handleResult(List<LevelCardBean> list) {
                        hideLoadingView();
                        // The returned list is not used. The screen is refreshed by loading the
                        // level info again, which updates the card statuses and button labels.
                        toastMessage("领取成功，可到我的-我的背包中查看");
                        loadData();
                    }

                    @Override
                    public void handleException(Throwable e, String errorCode, String msg) {
                        // A failed claim just hides the loading view, with no message.
                        hideLoadingView();
                    }
                });
    }


    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        // No presenter is used; network calls are made directly in loadData and reward.
        return null;
    }

    @Override
    public String getTitle() {
        return "等级福利";
    }

}

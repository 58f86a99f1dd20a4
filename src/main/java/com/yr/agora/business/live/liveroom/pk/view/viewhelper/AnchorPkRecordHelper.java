/*
 * Shows an anchor's PK record: a header with total matches, wins, earnings and a win-rate ring,
 * above a paged list of past fights. initView wires the views and the pull-to-refresh and
 * load-more listeners, then loads page 1. Every load goes through getListData, which rebuilds the
 * header from each response and then replaces or extends the list. mCurrentPage is shared by both
 * listeners and the error path, so a failed load-more steps it back and the next scroll asks for
 * the same page again. fightingInfoList is the one list handed to the adapter, and it is cleared
 * only when page 1 arrives.
 */
package com.yr.agora.business.live.liveroom.pk.view.viewhelper;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.AnchorFightingListInfo;
import com.yr.agora.business.live.liveroom.pk.view.PKArenaActivity;
import com.yr.agora.business.live.liveroom.pk.view.dialog.AnchorPKRecordListAdapter;
import com.yr.base.mvp.YRBaseViewHelper;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.base.util.AppStringUtil;
import com.yr.tool.DeviceUtils;
import com.yr.uikit.RoundProgressBar;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AnchorPkRecordHelper extends YRBaseViewHelper<PKArenaActivity> implements View.OnClickListener  {
    TextView totalNumText;
    TextView winNumText;
    TextView creditText;
    RoundProgressBar roundProgressBar;

    private AnchorPKRecordListAdapter adapter;
    private YRRefreshLayout mRefreshView;
    private LoadingView mLoadingInit;
    private RecyclerView mRvUserList;
    /**
     * Page last requested: 1 on the first load and on refresh, raised by one per load-more, and
     * lowered again when that load-more fails.
     */
    private int mCurrentPage;
    private boolean mIsRefresh=false; // 是否刷新，用于下拉刷新和加载更多
    /**
     * Holds every loaded page in order; the same list object is passed to adapter.setNewData on
     * each response.
     */
    private List<AnchorFightingListInfo.FightingInfo> fightingInfoList = new ArrayList<>();

    public AnchorPkRecordHelper(PKArenaActivity activity, ViewGroup rootView) {
        super(activity, rootView);
    }

    /**
     * Fetches one page of fight records; currentPage is final, so the callbacks compare against
     * the page this request was for, not whatever mCurrentPage has become since.
     */
    private void getListData(final int currentPage){

        Disposable disposable = AgoraModuleApi.getAnchorFightingList(currentPage).map(RxUtil.handleResponseEx()).subscribeWith(new CommObservableSubscriber<AnchorFightingListInfo>(activity) {
            @Override
            public void handleResult(AnchorFightingListInfo result) {
                // Ends the pull-to-refresh spinner whether the request came from a refresh or a
                // load-more.
                mRefreshView.finishRefresh();
                String total = "总场次：" + result.getAnchor().getTotal_num();
                SpannableStringBuilder builderTotal = new SpannableStringBuilder(total);
                ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#FF8C8E97"));
                // Index 4 is the length of the label "总场次：", so only the number gets greySpan;
                // e.g. a total of 12 gives "总场次：12" and the span covers 4 to 6.
                builderTotal.setSpan(greySpan, 4, builderTotal.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                totalNumText.setText(builderTotal);

                String win = "胜利场次：" + result.getAnchor().getWin_num();
                SpannableStringBuilder builderWin= new SpannableStringBuilder(win);
                // Starts at 5, the length of "胜利场次：", so the span covers just the win count.
                builderWin.setSpan(greySpan, 5, builderWin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                winNumText.setText(builderWin);

                String credits = "收益：" + result.getAnchor().getCredit() + AppStringUtil.getInstance().getAppAnchorUnit();
                SpannableStringBuilder builderCredit= new SpannableStringBuilder(credits);
                // Starts at 3, after "收益：", so the span covers both the credit value and the unit
                // suffix.
                builderCredit.setSpan(greySpan, 3, builderCredit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                creditText.setText(builderCredit);

                roundProgressBar.setProgress(result.getAnchor().getWin_rate());
                // Page 1 (first load or refresh) replaces the list; later pages append to it.
                if (currentPage == 1){
                    fightingInfoList.clear();
                }
                fightingInfoList.addAll(result.getList());
                // The empty state follows the whole accumulated list, so an empty later page
                // leaves earlier rows visible.
                if (fightingInfoList.isEmpty()) {
                    mLoadingInit.showDataEmpty();
                    mLoadingInit.setVisibility(View.VISIBLE);
                } else {
                    mLoadingInit.setVisibility(View.GONE);
                }
                // A page with no rows ends load-more so the adapter stops asking; otherwise
                // load-more is marked complete and can fire again.
                if (result == null || result.getList().size() == 0) {
                    adapter.setNewData(fightingInfoList);
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                    adapter.setNewData(fightingInfoList);
                }
            }

            @Override
            public void handleException(Throwable throwable, String errorCode, String message) {
                mRefreshView.finishRefresh();
                // Only load-more failures touch paging; a failed page 1 just stops the spinner.
                if (currentPage > 1) {
                    // Steps back only if no refresh or newer request has changed mCurrentPage
                    // since; e.g. page 3 fails while mCurrentPage is 3, it becomes 2, and the next
                    // load-more requests 3 again.
                    if (mCurrentPage == currentPage) {
                        mCurrentPage--;
                    }
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    protected void initView() {
        roundProgressBar = rootView.findViewById(R.id.roundProgressBar);
        totalNumText = rootView.findViewById(R.id.tv_total_num);
        winNumText = rootView.findViewById(R.id.tv_win_num);
        creditText = rootView.findViewById(R.id.tv_credit);

        // The maximum of 1 is the scale that win_rate is drawn against in handleResult.
        roundProgressBar.setMax(1);
        roundProgressBar.setRoundWidth(25f);
        roundProgressBar.setCricleProgressColor(Color.parseColor("#FFB9D5"));
        roundProgressBar.setCricleColor(Color.parseColor("#F4F4F4"));
        roundProgressBar.setProgressTitle("胜率");
        roundProgressBar.setTextSize(DeviceUtils.dp2px(activity,14));
        roundProgressBar.setTextColor(Color.parseColor("#15161A"));

        rootView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.closeCurrPage();
            }
        });
        mLoadingInit = rootView.findViewById(R.id.loading_init);
        mRvUserList = rootView.findViewById(R.id.rv_user_list);
        adapter = new AnchorPKRecordListAdapter();
        mRefreshView = rootView.findViewById(R.id.refresh_view);
        // Pull-to-refresh restarts paging at page 1, and the list is cleared when that page
        // arrives.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                mIsRefresh = true;
                getListData(mCurrentPage);
            }
        });

        // Load-more is bound to mRvUserList; the counter is raised before the request so
        // handleException can roll it back.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mCurrentPage++;
                mIsRefresh = false;
                getListData(mCurrentPage);
            }
        }, mRvUserList);

        mRvUserList.setLayoutManager(new LinearLayoutManager(activity));
        mRvUserList.setAdapter(adapter);
        // The empty state shows until the first page arrives and decides visibility.
        mLoadingInit.showDataEmpty();

        mCurrentPage = 1;
        mIsRefresh = true;
        getListData(mCurrentPage);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_live_anchor_pk_record;
    }

}

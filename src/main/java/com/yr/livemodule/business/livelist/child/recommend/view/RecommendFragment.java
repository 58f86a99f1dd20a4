/*
 * Hosts the recommend tab. A two-column grid RecyclerView uses NewRecommendAdapter, with
 * pull-to-refresh and load-more wired to the presenter, which answers through the View methods
 * below. showData flattens a response into one adapter list. It holds the recommend entries, then
 * one synthetic banner item when banners exist, then the main list. load-more pages are appended
 * after that. A scroll listener feeds a visibility calculator that picks the active item once
 * scrolling stops. The first time recommend data arrives, a one-off guide dialog is shown.
 */
package com.yr.livemodule.business.livelist.child.recommend.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.waynell.videolist.visibility.calculator.ListItemsVisibilityCalculator;
import com.waynell.videolist.visibility.calculator.SingleListViewItemActiveCalculator;
import com.waynell.videolist.visibility.scroll.RecyclerViewItemPositionGetter;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.livemodule.CacheHelper;
import com.yr.livemodule.R;
import com.yr.livemodule.bean.GetRecommendListRespBean;
import com.yr.livemodule.business.livelist.child.recommend.NewRecommendAdapter;
import com.yr.livemodule.business.livelist.child.recommend.RecommendContract;
import com.yr.livemodule.business.livelist.child.recommend.RecommendPresenter;
import com.yr.livemodule.util.LiveGuideDialog;
import com.yr.router.Router;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends YRBaseFragment<RecommendContract.Presenter> implements RecommendContract.View {

    /**
     * Latest scroll state from onScrollStateChanged, handed to the calculator on each onScrolled.
     */
    private int mScrollState;

    private ListItemsVisibilityCalculator mCalculator;

    private GridLayoutManager mGridLayoutManager;

    private YRRefreshLayout mRefreshView;

    private RecyclerView mRvUserList;

    NewRecommendAdapter recommendAdapter;
    private LiveGuideDialog liveGuideDialog;
    private LoadingView mLoadingInit;

    @Override
    public void finishRefresh() {
        mRefreshView.finishRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.livemodule_fragment_live_child_recommend;
    }

    @Override
    public void hideInitLoadingView() {
        mLoadingInit.setVisibility(View.GONE);
        mLoadingInit.stopLoadingAnim();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mLoadingInit = mContentView.findViewById(R.id.loading_init);
        mRefreshView = mContentView.findViewById(R.id.refresh_view);

        mRvUserList = mContentView.findViewById(R.id.rv_recommend);
        // The adapter takes the concrete RecommendPresenter; the cast holds because initPresenter
        // creates exactly that type.
        recommendAdapter = new NewRecommendAdapter((RecommendPresenter) mPresenter);

        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refreshData();
            }
        });

        // The first load starts here; the adapter already exists, so showData can fill it when the
        // response arrives.
        mPresenter.init();

        mGridLayoutManager = new GridLayoutManager(mActivity, 2);
        mRvUserList.setLayoutManager(mGridLayoutManager);
        mRvUserList.setAdapter(recommendAdapter);

        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();
            }
        }, mRvUserList);

        // Banner items and the item at listItemSize() - 1 span both columns; every other item
        // takes one of the two.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (recommendAdapter.getItemViewType(position) == GetRecommendListRespBean.ITEM_TYPE_BANNER ||
                        position == recommendAdapter.listItemSize() - 1) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only live items open a room; taps on the banner item are ignored here.
                if (recommendAdapter.getItemViewType(position) == GetRecommendListRespBean.ITEM_TYPE_LIVE) {
                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/live_room").withString("record_id", String.valueOf(recommendAdapter.getItem(position).getRecord_id())).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(mActivity);
                }
            }
        });

        mCalculator = new SingleListViewItemActiveCalculator(recommendAdapter, new RecyclerViewItemPositionGetter(mGridLayoutManager, mRvUserList));
        mRvUserList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                mScrollState = newState;
                // Only on idle with data present does the calculator choose the active item, after
                // which the shared static NewRecommendAdapter.isVideoPlay flag is reset to false.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recommendAdapter.getData().isEmpty()) {
                        mCalculator.onScrollStateIdle();
                        NewRecommendAdapter.isVideoPlay = false;
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mCalculator.onScrolled(mScrollState);
            }
        });
    }

    @Override
    public void showByAddMoreList(ArrayList<GetRecommendListRespBean.LiveInfoBean> recommendList) {
        // Appends after the existing items; replacing the data happens only through showData.
        recommendAdapter.addData(recommendList);
    }

    @Override
    public void showData(final GetRecommendListRespBean allData) {
        if (allData == null) {
            return;
        }
        // The recommend list is copied so adding the banner item and main list does not change the
        // response. Example: 3 recommend, 2 banners and 10 list items give 14 entries, with the
        // banner item at index 3.
        List<GetRecommendListRespBean.LiveInfoBean> arrayList = new ArrayList<>(allData.getRecommend());
        List<GetRecommendListRespBean.BannerBean> bannerList = allData.getBanner();
        if (bannerList != null && bannerList.size() > 0) {
            GetRecommendListRespBean.LiveInfoBean bannerBean = new GetRecommendListRespBean.LiveInfoBean();
            bannerBean.setBanner(bannerList);
            arrayList.add(bannerBean);
        }
        arrayList.addAll(allData.getList());
        recommendAdapter.setNewData(arrayList);

        // The guide appears once: only when recommend entries exist and the cached flag is unset,
        // and the flag is stored right after showing. Its first button opens the first recommended
        // room.
        if (allData.getRecommend().size() > 0 && !CacheHelper.getLiveFirstOpen(mActivity)) {
            liveGuideDialog = new LiveGuideDialog(mActivity);
            liveGuideDialog.setOnFirstClick(new LiveGuideDialog.OnFirstClick() {
                @Override
                public void onFirstClick() {
                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/live_room").withString("record_id", String.valueOf(allData.getRecommend().get(0).getRecord_id())).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(mActivity);

                }
            });
            liveGuideDialog.show();
            CacheHelper.setLiveFirstOpen(mActivity, true);
        }

    }

    @Override
    public void showDataEmpty() {
        mLoadingInit.showDataEmpty();
    }

    @Override
    public void showInitFailedView(String resultMsg) {
        // Retry calls init, which resets both page counters and shows the loading view again.
        mLoadingInit.showDataFail(resultMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    /**
     * 显示初始化加载视图
     */
    @Override
    public void showInitLoadingView() {
        // Visibility is restored because hideInitLoadingView sets it to GONE, so a retry from the
        // failure view shows the loading state again.
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
        mLoadingInit.startLoadingAnim();

    }

    @Override
    public void showLoadMoreComplete() {
        recommendAdapter.loadMoreComplete();
    }

    @Override
    public void showLoadMoreEnd() {
        recommendAdapter.loadMoreEnd();
    }

    @Override
    public void showLoadMoreFailed() {
        recommendAdapter.loadMoreFail();
    }

    @Override
    protected RecommendContract.Presenter initPresenter() {
        return new RecommendPresenter(mActivity, this);
    }

    @Override
    public String getTitle() {
        return "推荐";
    }

}

/*
 * Shows a paged user list on the home page; a subclass supplies only loadPage. initEventAndData
 * wires the views and adapter, then calls loadFirstPage, which resets to page 1 and replaces the
 * adapter data. Scrolling to the end calls loadMore, which requests the next page and appends it.
 * Both paths share mCurrentPage and mListVersion; the version lets load-more results that outlive
 * a reload discard themselves. Row taps open the personal page, toggle video sound or show the
 * MiZu power dialog.
 */
package com.yr.makefriend.business.home.child;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.util.DialogUtils;
import com.yr.makefriend.NavigationHelper;
import com.yr.makefriend.R;
import com.yr.makefriend.business.home.child.recommend.view.RecommendUserItem;
import com.yr.makefriend.business.home.child.recommend.view.RecommendUserListAdapter;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * 交友首页的用户列表子页面：按页（从1开始）加载，下拉刷新、上拉加载更多，点用户进个人主页。
 */
public abstract class UserListFragment extends BaseChildFragment<YRBaseContract.BasePresenter> {

    private LoadingView mLoadingInit;
    private YRRefreshLayout mRefreshView;
    private RecyclerView mRvUserList;
    private RecommendUserListAdapter mUserListAdapter;
    /**
     * 最后一次加载的页码
     */
    private long mCurrentPage;
    /**
     * 每次从第一页重新加载时递增
     */
    private long mListVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.makefriend_fragment_home_child_recommend;
    }

    /**
     * No presenter: data comes straight from the subclass's loadPage.
     */
    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    /**
     * 一页用户数据
     */
    protected abstract Observable<ArrayList<RecommendUserItem>> loadPage(long page);

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mLoadingInit = mContentView.findViewById(R.id.loading_init);
        mRefreshView = mContentView.findViewById(R.id.refresh_view);
        mRvUserList = mContentView.findViewById(R.id.rv_user_list);
        mRvUserList.setLayoutManager(new LinearLayoutManager(mActivity));
        mUserListAdapter = new RecommendUserListAdapter(mActivity, mRvUserList);
        // Pull-to-refresh reloads page 1 without the full-screen loading view, so a failed refresh
        // keeps the old rows.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadFirstPage(false);
            }
        });
        mUserListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRvUserList);
        mUserListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RecommendUserItem item = mUserListAdapter.getItem(position);
                // Taps with no item at that position are ignored.
                if (item == null) {
                    return;
                }
                int id = view.getId();
                if (id == R.id.rl_content) {
                    // Video is paused before leaving for the personal page so it does not keep
                    // playing behind it.
                    pauseVideoPlayer();
                    NavigationHelper.toPersonalCenter(mActivity, item.getIUserId() + "");
                } else if (id == R.id.iv_sound_play) {
                    mUserListAdapter.playOrMuteCurrentVideoSound(position);
                } else if (id == R.id.rl_mizu_price_dialog) {
                    DialogUtils.showMiZuPowerDialog(mActivity);
                }
            }
        });
        mRvUserList.setAdapter(mUserListAdapter);
        // Runs only after the adapter is attached, since loadFirstPage hands its results to
        // mUserListAdapter.
        loadFirstPage(true);
    }

    private void loadFirstPage(final boolean isInit) {
        // Bumping the version before resetting the page makes any load-more still in flight
        // discard its result. For example, a page-3 response arriving after a refresh would
        // otherwise be appended to the fresh page-1 rows, or its failure would decrement the new
        // page counter.
        mListVersion++;
        mCurrentPage = 1;
        if (isInit) {
            mLoadingInit.setVisibility(View.VISIBLE);
            mLoadingInit.showDataLoading();
            mLoadingInit.startLoadingAnim();
        }
        loadPage(mCurrentPage).subscribeWith(new CommObservableSubscriber<ArrayList<RecommendUserItem>>(this) {
            @Override
            public void handleException(Throwable e, String code, String msg) {
                mRefreshView.finishRefresh();
                // Only the initial load shows a retry view; a failed refresh just stops the
                // refresh spinner and keeps the current list.
                if (isInit) {
                    mLoadingInit.showDataFail("请求失败", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadFirstPage(true);
                        }
                    });
                }
            }

            @Override
            public void handleResult(ArrayList<RecommendUserItem> items) {
                mRefreshView.finishRefresh();
                mLoadingInit.stopLoadingAnim();
                // items is expected non-null; both subclasses shown always return a new list,
                // empty when the server sent none.
                if (items.isEmpty()) {
                    mLoadingInit.setVisibility(View.VISIBLE);
                    mLoadingInit.showDataEmpty();
                } else {
                    mLoadingInit.setVisibility(View.GONE);
                }
                // setNewData replaces all rows, so a refresh discards every page loaded before.
                mUserListAdapter.setNewData(items);
                // Autoplay waits 200 ms, posted through the list, so it runs after setNewData has
                // had time to produce rows.
                mRvUserList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mUserListAdapter.autoPlayVideo();
                    }
                }, 200);
            }
        });
    }

    private void loadMore() {
        // 失败时页码退回，下次重试同一页
        mCurrentPage++;
        // The version at request time is captured so both callbacks can tell whether a reload
        // happened in the meantime.
        final long version = mListVersion;
        loadPage(mCurrentPage).subscribeWith(new CommObservableSubscriber<ArrayList<RecommendUserItem>>(this) {
            @Override
            public void handleException(Throwable e, String code, String msg) {
                // A stale result from before a reload is dropped without touching mCurrentPage or
                // the adapter.
                if (version != mListVersion) {
                    return;
                }
                mCurrentPage--;
                mUserListAdapter.loadMoreFail();
            }

            @Override
            public void handleResult(ArrayList<RecommendUserItem> items) {
                if (version != mListVersion) {
                    return;
                }
                if (items.isEmpty()) {
                    // An empty page marks the end, so the adapter stops asking for more.
                    mUserListAdapter.loadMoreEnd();
                } else {
                    mUserListAdapter.loadMoreComplete();
                    mUserListAdapter.addData(items);
                }
            }
        });
    }

    @Override
    public void pauseVideoPlayer() {
        // These hooks can be called before initEventAndData creates the adapter, hence the null
        // check.
        if (mUserListAdapter != null) {
            mUserListAdapter.pausePlayer();
        }
    }

    @Override
    public void resumeVideoPlayer() {
        if (mUserListAdapter != null) {
            mUserListAdapter.resumePlayer();
        }
    }
}

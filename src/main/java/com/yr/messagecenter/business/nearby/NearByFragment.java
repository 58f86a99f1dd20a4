/*
 * Shows a paged list of nearby users with pull-to-refresh and load-more, driven by NearbyPresenter
 * through the NearbyContract.View callbacks. initEventAndData wires the views, registers with
 * EventBus (undone in onDestroy), may show a floating recharge entry, then starts the first load
 * and asks for fine-location permission. Pulling down calls refreshData, scrolling near the end
 * calls getMoreData, and tapping a row opens that user's homepage. The presenter answers by
 * calling the show and hide methods, which switch between the full-screen loading view and the
 * adapter's list and load-more states.
 */
package com.yr.messagecenter.business.nearby;

import android.Manifest;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.rxjava.permission.RxPermissions;
import com.yr.messagecenter.R;
import com.yr.messagecenter.business.nearby.view.NearbyAdapter;
import com.yr.messagecenter.business.nearby.view.NearbyUserItem;
import com.yr.messagecenter.util.NavigationHelper;
import com.yr.router.Router;
import com.yr.uikit.dialog.YRAlertDialog;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.event.RefreshHintEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearByFragment extends YRBaseFragment<NearbyContract.Presenter> implements NearbyContract.View {
    private LoadingView mLoadingInit;
    private YRRefreshLayout mRefreshView;
    private RecyclerView mRvUserList;
    private NearbyAdapter mNearbyAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.msgcenter_fragment_nearby;
    }

    @Override
    protected NearbyContract.Presenter initPresenter() {
        return new NearbyPresenter(mActivity, this);
    }

    @Override
    public CharSequence getTitle() {
        return "附近的人";
    }


    /**
     * Runs on the main thread because it touches views; any RefreshHintEvent hides the floating
     * entry, whatever the event holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hintWindow(RefreshHintEvent event) {
        View floating = mContentView.findViewById(R.id.iv_floating_window);
        floating.setVisibility(View.GONE);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The entry is made visible only when the user is neither flagged goddess nor marked as
        // recharged; otherwise it keeps the visibility the layout gives it.
        if (!UserManager.getInstance(mActivity).getIsGoddess()
                && !UserManager.getInstance(mActivity).getUserInfo().getIsRecharge()) {
            View floating = mContentView.findViewById(R.id.iv_floating_window);
            floating.setVisibility(View.VISIBLE);
            floating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the first-recharge page through the router, with both origin values
                    // set to zero.
                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/first_recharge")
                            .withInt("origin", 0)
                            .withInt("origin_id", 0)
                            .navigation(mActivity);
                }
            });
        }

        mLoadingInit = mContentView.findViewById(R.id.loading_init);

        mRefreshView = mContentView.findViewById(R.id.refresh_view);
        mRvUserList = mContentView.findViewById(R.id.rv_user_list);
        // The presenter must call finishRefresh on both success and failure, or the refresh header
        // stays open.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refreshData();
            }
        });

        mNearbyAdapter = new NearbyAdapter();
        // Passing mRvUserList lets the adapter watch that list's scrolling; the presenter ends
        // each request with showLoadMoreComplete, showLoadMoreEnd or showLoadMoreFailed, which set
        // the adapter's load-more state.
        mNearbyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();
            }
        }, mRvUserList);
        mNearbyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int posInList) {
                // posInList indexes the adapter data, so the item is read from the adapter and its
                // user id is passed on.
                NavigationHelper.toUserHomepageActivity(mActivity, mNearbyAdapter.getItem(posInList).getIUserId());
            }
        });
        mRvUserList.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvUserList.setAdapter(mNearbyAdapter);

        // Loading starts before the permission prompt and does not wait for its result.
        mPresenter.init();
        requestPermissions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the check in initEventAndData, so unregistering never runs for a fragment that
        // is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // 动态权限申请
    private void requestPermissions() {
        // The dialog appears only while fine location is not granted; taps outside cannot dismiss
        // it, and the negative button does nothing.
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        if (!rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            new YRAlertDialog.Builder(mActivity).setMessage("您暂未开启位置权限，为了能找到您身边的那个“TA”，请先开启").setNegativeButton("取消")
                    .setPositiveButton("立即开启").setMessageGravity(Gravity.CENTER).setOnClickListener(new YRAlertDialog.OnClickListener() {
                @Override
                public void onPosClick() {
                    // 先申请权限；被拒绝且不可再次申请时提示去系统设置中开启
                    rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    // The rationale is read after the system answer; a denial with
                                    // no rationale to show means the system prompt will not appear
                                    // again, so only the toast pointing to settings is left.
                                    boolean rationale = rxPermissions.shouldShowRequestPermissionRationaleImplementation(mActivity,
                                            Manifest.permission.ACCESS_FINE_LOCATION);
                                    if (!aBoolean && !rationale) {
                                        toastMessage("请去系统设置中开启位置权限");
                                    }
                                }
                            });
                }

                @Override
                public void onNegClick() {
                }
            }).setCanceledOnTouchOutside(false).create().show();
        }
    }

    @Override
    public void showList(ArrayList<NearbyUserItem> list) {
        // setNewData replaces the whole list, which is used for page one from both init and
        // refresh.
        mNearbyAdapter.setNewData(list);
    }

    @Override
    public void showByAddMoreList(ArrayList<NearbyUserItem> list) {
        // addData appends a later page below the rows already shown.
        mNearbyAdapter.addData(list);
    }

    @Override
    public void showInitLoadingView() {
        mLoadingInit.setVisibility(View.VISIBLE);
        // Switches the view to its loading state before the animation starts; hideInitLoadingView
        // stops it again.
        mLoadingInit.showDataLoading();
        mLoadingInit.startLoadingAnim();
    }

    @Override
    public void showInitFailedView(String errMsg) {
        mLoadingInit.setVisibility(View.VISIBLE);
        // The retry button reruns init, which restarts from page one and shows the loading state
        // again.
        mLoadingInit.showDataFail(errMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    @Override
    public void showDataEmpty() {
        // Only changes the loading view's state; it does not change its visibility.
        mLoadingInit.showDataEmpty();
    }

    @Override
    public void showLoadMoreFailed() {
        mNearbyAdapter.loadMoreFail();
    }

    @Override
    public void showLoadMoreEnd() {
        mNearbyAdapter.loadMoreEnd();
    }

    @Override
    public void finishRefresh() {
        mRefreshView.finishRefresh();
    }

    @Override
    public void hideInitLoadingView() {
        mLoadingInit.setVisibility(View.GONE);
        mLoadingInit.stopLoadingAnim();
    }

    @Override
    public void showLoadMoreComplete() {
        mNearbyAdapter.loadMoreComplete();
    }
}

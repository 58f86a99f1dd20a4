/*
 * Shows a paged list of either fans (type 2) or visitors (type 3), chosen by the launching
 * intent's type extra. initEventAndData runs initView first so the title, empty tip and recycler
 * are found, then initData reads the type, sets the title and requests page 1. getData picks the
 * API from mType and sends both through one subscriber. Page 1 replaces the list or shows the
 * empty tip, later pages append or end load-more, and errors on later pages step the page back.
 */
package com.yr.userinfo.business.child.checkfriend;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.uikit.TopBarView;
import com.yr.userinfo.NavigatorHelper;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.GetUserItemDataResp;
import com.yr.userinfo.bean.UserItemData;

import java.util.ArrayList;
import java.util.List;

public class CheckFriendActivity extends YRBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_check_friend;
    }

    private RecyclerView likeRecyclerView;
    private int mType;// 2 粉丝列表 3 来访列表
    private TopBarView title;
    private RelativeLayout empty_tip;

    public void initData() {
        // The default of 1 matches neither switch, so no request is made and setTitle is never
        // called.
        mType = getIntent().getIntExtra("type", 1);
        page = 1;
        getData();
        switch (mType) {
            case 2:
                title.setTitle("粉丝");
                break;
            case 3:
                title.setTitle("来访");
                break;
        }
    }

    /**
     * Set to 1 by initData, advanced by load-more before each request, and stepped back when a
     * later page fails.
     */
    private int page = 1;

    List<UserItemData> userItems = new ArrayList<>();

    public void initView() {
        title = findViewById(R.id.title);
        empty_tip = findViewById(R.id.empty_tip);
        likeRecyclerView = findViewById(R.id.friend_fans_recycle_list);
        // Load-more advances page and then reuses getData, whose handleResult branches on whether
        // page is 1.
        checkFriendListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getData();
            }
        }, likeRecyclerView);
        likeRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        checkFriendListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the adapter's own data, so rows from appended pages map
                // correctly by position.
                UserItemData item = (UserItemData) adapter.getItem(position);
                NavigatorHelper.toUserHomepageActivity(mContext, String.valueOf(item.getUser_id()));
            }
        });
    }

    private void getData() {
        CommObservableSubscriber<GetUserItemDataResp> observableSubscriber =
                new CommObservableSubscriber<GetUserItemDataResp>(this) {
                    @Override
                    public void handleException(Throwable throwable, String msgCode, String executeMsg) {
                        toastMessage(executeMsg);
                        // A failure on page 1 only shows the toast. On later pages the increment
                        // is undone and load-more is marked failed, so the footer retries the same
                        // page.
                        if (page > 1) {
                            page--;
                            checkFriendListAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void handleResult(GetUserItemDataResp data) {
                        // Page 1 replaces the adapter's data, then the row count decides between
                        // the empty tip and the list.
                        if (page == 1) {
                            userItems.clear();
                            checkFriendListAdapter.setNewData(data.getUser_lists());
                            if (data.getUser_lists().size() == 0) {
                                empty_tip.setVisibility(View.VISIBLE);
                                likeRecyclerView.setVisibility(View.GONE);
                            } else {
                                empty_tip.setVisibility(View.GONE);
                                likeRecyclerView.setVisibility(View.VISIBLE);
                                // The adapter is attached only after a non-empty first page. Later
                                // pages attach it only if it is not attached yet.
                                likeRecyclerView.setAdapter(checkFriendListAdapter);
                            }
                        } else {
                            // A later page with no rows ends load-more; otherwise the page is
                            // marked complete so the next one can be requested.
                            if (data.getUser_lists() == null || data.getUser_lists().size() == 0) {
                                checkFriendListAdapter.loadMoreEnd();
                            } else {
                                checkFriendListAdapter.loadMoreComplete();
                                checkFriendListAdapter.addData(data.getUser_lists());
                            }
                            empty_tip.setVisibility(View.GONE);

                            // Comparing with the adapter now attached avoids setting the same
                            // adapter again on every appended page.
                            if (likeRecyclerView.getAdapter() != checkFriendListAdapter) {
                                likeRecyclerView.setAdapter(checkFriendListAdapter);
                            }
                        }
                    }
                };
        // Any type other than 2 or 3 sends no request.
        switch (mType) {
            case 2:
                UserInfoModuleApi
                        .getFansList(page)
                        .map(RxUtil.handleResponseEx())
                        .subscribeWith(observableSubscriber);
                break;
            case 3:

                UserInfoModuleApi
                        .getVisitList(page)
                        .map(RxUtil.handleResponseEx())
                        .subscribeWith(observableSubscriber);
                break;
        }
    }

    /**
     * Created together with the activity so that initView can attach its listeners before any data
     * arrives; handleResult attaches it to the recycler.
     */
    private CheckFriendListAdapter checkFriendListAdapter = new CheckFriendListAdapter();

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // initView must run before initData, because initData's setTitle and getData's handlers
        // use the views that initView finds.
        initView();
        initData();
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }
}

/*
 * Shows the user's visit history as a paged list. mPage tracks the last page requested: load-more
 * raises it before fetching, and a failed later page lowers it again. Page 1 replaces the list and
 * later pages append to it. Deleting one row or clearing all calls the server first and changes
 * the list only after a successful response. Row taps open the other user's home page, and taps on
 * a row's delete view remove that row.
 */
package com.yr.userinfo.business.child.checkfriend;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.TopBarView;
import com.yr.userinfo.NavigatorHelper;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.GetUserItemDataResp;
import com.yr.userinfo.bean.UserItemData;
import com.yr.usermanager.model.BaseNewRespBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的足迹（getFootList）分页列表：点一行进对方主页，“删除”去掉一条（deleteFootByID），“清空”全部去掉（deleteFootList）
 */
public class FootListActivity extends YRBaseActivity {

    private BaseQuickAdapter<UserItemData, BaseViewHolder> mAdapter;
    /**
     * 1-based page of the last request. After a failure it is rolled back so the next load-more
     * asks for the same page again.
     */
    private int mPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_simple_list;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        TopBarView topBarView = findViewById(R.id.topBarView);
        topBarView.setTitle(getString(R.string.userinfo_foot));
        topBarView.setRightText(getString(R.string.mine_clear));
        topBarView.setOnMenuClickListener(new TopBarView.OnTopBarMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                // Clear-all empties the adapter locally once the server confirms, without fetching
                // again; a failed request leaves the list as it was.
                UserInfoModuleApi.deleteFootList().map(RxUtil.<BaseNewRespBean>handleResponseMessage())
                        .subscribeWith(new CommObservableSubscriber<BaseNewRespBean>(FootListActivity.this) {
                            @Override
                            public void handleResult(BaseNewRespBean resp) {
                                mAdapter.setNewData(new ArrayList<UserItemData>());
                            }
                        });
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<UserItemData, BaseViewHolder>(R.layout.userinfo_item_foot) {
            @Override
            protected void convert(BaseViewHolder helper, UserItemData item) {
                YRGlideUtil.displayImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
                // Registers the delete view so its taps reach the child-click listener instead of
                // the row click.
                helper.setText(R.id.tv_name, item.getNickname()).addOnClickListener(R.id.tv_delete);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the user home page through toUserHomepageActivity with the id as a string.
                NavigatorHelper.toUserHomepageActivity(mContext, String.valueOf(mAdapter.getItem(position).getUser_id()));
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the item itself rather than its position; delete looks its position up
                // again when the response arrives.
                delete(mAdapter.getItem(position));
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before fetching; getData reads mPage to choose between replacing and
                // appending.
                mPage++;
                getData();
            }
        }, recyclerView);
        recyclerView.setAdapter(mAdapter);
        getData();
    }

    private void getData() {
        UserInfoModuleApi.getFootList(mPage).map(RxUtil.<GetUserItemDataResp>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<GetUserItemDataResp>(this) {
                    @Override
                    public void handleResult(GetUserItemDataResp data) {
                        // A null list is treated as an empty page.
                        List<UserItemData> rows = data.getUser_lists() == null ? new ArrayList<UserItemData>() : data.getUser_lists();
                        // Page 1 replaces the rows and later pages append, so the first load or a
                        // reload never duplicates rows.
                        if (mPage == 1) {
                            mAdapter.setNewData(rows);
                        } else {
                            mAdapter.addData(rows);
                        }
                        // 空的一页表示没有更多
                        if (rows.isEmpty()) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        // Example: loading page 3 fails, mPage goes back to 2, and the next
                        // load-more asks for 3 again. Page 1 is never lowered below 1.
                        if (mPage > 1) {
                            mPage--;
                        }
                        // Stops the load-more spinner in its failed state, which lets the user
                        // retry.
                        mAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * The item is final so the response handler can find it again after the list may have changed.
     */
    private void delete(final UserItemData item) {
        UserInfoModuleApi.deleteFootByID(item.getUser_id()).map(RxUtil.<BaseNewRespBean>handleResponseMessage())
                .subscribeWith(new CommObservableSubscriber<BaseNewRespBean>(this) {
                    @Override
                    public void handleResult(BaseNewRespBean resp) {
                        // The position is looked up when the response arrives, because earlier
                        // removals may have shifted rows. If the item is already gone, indexOf
                        // gives -1 and nothing is removed.
                        int position = mAdapter.getData().indexOf(item);
                        if (position >= 0) {
                            mAdapter.remove(position);
                        }
                    }
                });
    }
}

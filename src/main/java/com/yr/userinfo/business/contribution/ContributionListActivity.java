/*
 * Shows the contribution ranking for the uid extra and loads more pages as the user scrolls. mPage
 * is shared by the load-more listener and getData: the listener advances it before each fetch, and
 * getData uses it to decide whether to replace or append rows. An empty page ends loading. A
 * failed fetch moves the page back so the next load-more asks for the same page again.
 */
package com.yr.userinfo.business.contribution;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.TopBarView;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.ContributionListRespBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 贡献榜：extra "uid" 的人收到的贡献（getContributionList，与个人主页的贡献榜一样取 type 2），分页加载；
 * 每行名次、头像、昵称、米币
 */
public class ContributionListActivity extends YRBaseActivity {

    private BaseQuickAdapter<IContributionItem, BaseViewHolder> mAdapter;
    private String mUid;
    /**
     * The page most recently requested, starting at 1.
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
        mUid = getIntent().getStringExtra("uid");
        ((TopBarView) findViewById(R.id.topBarView)).setTitle(getString(R.string.mine_contribution));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<IContributionItem, BaseViewHolder>(R.layout.userinfo_item_contribution) {
            @Override
            protected void convert(BaseViewHolder helper, IContributionItem item) {
                // 服务端不给名次时按在榜单中的位置
                String rank = TextUtils.isEmpty(item.getIIndex()) ? String.valueOf(helper.getLayoutPosition() + 1) : item.getIIndex();
                // Avatar, name and the coin count with a "米币" suffix go into one row.
                YRGlideUtil.displayImage(mContext, item.getIAvatarUrl(), (ImageView) helper.getView(R.id.iv_avatar));
                helper.setText(R.id.tv_rank, rank).setText(R.id.tv_name, item.getINickName())
                        .setText(R.id.tv_coin, item.getIContributionMiBiNumber() + "米币");
            }
        };
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; handleException undoes this if the
                // request fails.
                mPage++;
                getData();
            }
        }, recyclerView);
        recyclerView.setAdapter(mAdapter);
        getData();
    }

    private void getData() {
        UserInfoModuleApi.getContributionList(mPage, mUid, "2")
                .map(RxUtil.<ContributionListRespBean>handleResponseEx())
                .subscribeWith(new CommSubscriber<ContributionListRespBean>(this) {
                    @Override
                    public void handleResult(ContributionListRespBean bean) {
                        List<IContributionItem> rows = new ArrayList<>();
                        // A null rank_list counts as an empty page, which also ends further
                        // loading below.
                        if (bean.getRank_list() != null) {
                            rows.addAll(bean.getRank_list());
                        }
                        // Page 1 replaces whatever is shown; any later page is appended.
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
                        // Example: a failed request for page 3 sets mPage back to 2, so the next
                        // load-more asks for page 3 again. Page 1 is never decreased.
                        if (mPage > 1) {
                            mPage--;
                        }
                        // Shows the load-more failure state even if the first page is the one that
                        // failed.
                        mAdapter.loadMoreFail();
                    }
                });
    }
}

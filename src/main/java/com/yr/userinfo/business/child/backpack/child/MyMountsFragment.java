/*
 * Shows the mounts in the backpack as a grid and lets the user preview a mount's animation or put
 * it to use. mListData is the one list that the adapter shows, that loadData refills and that the
 * click handler reads by position. Tapping an item marks it selected and opens MountsInfoDialog,
 * whose two callbacks lead to preview or use. Both outcomes of use call loadData, so the grid
 * always ends up showing the server's state.
 */
package com.yr.userinfo.business.child.backpack.child;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.base.util.YRSvgaUtils;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.BackpackBean;
import com.yr.userinfo.business.child.backpack.adapter.MyNewGiftAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 背包“坐骑”标签：网格列出坐骑，点一个选中并弹出 MountsInfoDialog，在弹框里使用或取消使用
 */
public class MyMountsFragment extends YRBaseFragment {

    /**
     * 背包物品类型：坐骑
     */
    private static final int TYPE_MOUNTS = 6;

    /**
     * Its pull-to-refresh triggers loadData; the indicator is stopped in hideInitLoadingView.
     */
    private YRRefreshLayout mRefreshView;
    /**
     * Spinner for the first load, hidden for good after the first response.
     */
    private LoadingView mLoadingInit;
    private MyNewGiftAdapter mAdapter;
    /**
     * The same list instance given to the adapter; loadData clears and refills it in place, so
     * positions from the adapter index straight into it.
     */
    private List<BackpackBean> mListData = new ArrayList<>();
    /**
     * Created on the first preview and reused after that.
     */
    private YRSvgaUtils mSvgaUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_fragment_giftlist;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mLoadingInit = mContentView.findViewById(R.id.loading_init);
        mRefreshView = mContentView.findViewById(R.id.refresh_view);
        RecyclerView rvList = mContentView.findViewById(R.id.rv_list);
        mAdapter = new MyNewGiftAdapter(mListData);
        // Four mounts per row.
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvList.setAdapter(mAdapter);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is marked selected before its dialog opens.
                mAdapter.setSelectPosition(position);
                final MountsInfoDialog dialog = new MountsInfoDialog(mActivity, mListData.get(position));
                dialog.setOnOkClickListener(new MountsInfoDialog.OnOkClickListener() {
                    @Override
                    public void onClickPreview(BackpackBean backpackBean) {
                        // Closed before the animation starts so the dialog does not cover it.
                        dialog.dismiss();
                        preview(backpackBean.getAnimation());
                    }

                    @Override
                    public void onClickUsing(BackpackBean backpackBean) {
                        // The dialog is not dismissed here; use shows the blocking loading view
                        // and reloads the list.
                        use(backpackBean.getId());
                    }
                });
                dialog.show();
            }
        });
        // The first load happens once the views and listeners are ready.
        loadData();
    }

    public void loadData() {
        UserInfoModuleApi.getBackpackByType(TYPE_MOUNTS)
                .map(RxUtil.<List<BackpackBean>>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<BackpackBean>>(this) {
                    @Override
                    public void handleException(Throwable throwable, String errorCode, String errorMsg) {
                        // On error only the loading indicators are cleared; the grid keeps
                        // whatever it showed before.
                        hideInitLoadingView();
                    }

                    @Override
                    public void handleResult(List<BackpackBean> result) {
                        hideInitLoadingView();
                        // Clear and then addAll replaces the whole list, so a refresh never
                        // duplicates items.
                        mListData.clear();
                        mListData.addAll(result);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 在页面上播放一次坐骑的 SVGA 动画
     */
    private void preview(String animation) {
        // The first preview adds one SVGAImageView to the fragment's root view, which must be a
        // ViewGroup for the cast. Later previews reuse that same view instead of adding another.
        if (mSvgaUtils == null) {
            SVGAImageView svgaImageView = new SVGAImageView(mActivity);
            ((ViewGroup) mContentView).addView(svgaImageView);
            mSvgaUtils = new YRSvgaUtils(mActivity, svgaImageView);
        }
        mSvgaUtils.startAnimator(animation);
    }

    private void use(int id) {
        // The blocking loading view stays up until a loadData response reaches
        // hideInitLoadingView, or until the error path below hides it.
        showLoadingView();
        UserInfoModuleApi.backPackUsing(id)
                .map(RxUtil.<Void>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<Void>(this) {
                    @Override
                    public void handleException(Throwable throwable, String errorCode, String errorMsg) {
                        hideInitLoadingView();
                        toastMessage(errorMsg);
                        // The list is reloaded after a failure too, so the grid matches the
                        // server.
                        loadData();
                    }

                    @Override
                    public void handleResult(Void result) {
                        // Reloading shows the new in-use state; its response also clears the
                        // loading view shown in use.
                        loadData();
                    }
                });
    }

    /**
     * One place that clears every indicator: the first-load spinner, the pull-refresh indicator
     * and the blocking loading view.
     */
    private void hideInitLoadingView() {
        mLoadingInit.setVisibility(View.GONE);
        mLoadingInit.stopLoadingAnim();
        mRefreshView.finishRefresh();
        hideLoadingView();
    }

    @Override
    public String getTitle() {
        // Label used for this tab.
        return "坐骑";
    }
}

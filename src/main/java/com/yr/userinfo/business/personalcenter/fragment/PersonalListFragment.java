/*
 * Base class for the list tabs on a user's home page. Each subclass supplies load, which returns
 * the request, and convertItem, which fills one row. initEventAndData builds the list, requests
 * page 1 for the uid argument, and replaces the rows with the result. Only page 1 is ever
 * requested; there is no load-more.
 */
package com.yr.userinfo.business.personalcenter.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.userinfo.R;
import com.yr.usermanager.model.BaseNewRespBean;

import java.util.List;

import io.reactivex.Observable;

/**
 * 个人主页下方的列表标签页（动态、视频、相册）：按 arguments 里的 uid 取第 1 页并逐条显示
 */
public abstract class PersonalListFragment<T> extends YRBaseFragment<YRBaseContract.BasePresenter> {

    private BaseQuickAdapter<T, BaseViewHolder> mAdapter;

    /**
     * Called once, with page 1, to get the request for this tab's items.
     */
    protected abstract Observable<BaseNewRespBean<List<T>>> load(int page, String uid);

    /**
     * 把一条数据绑定到 userinfo_item_personal_list（iv_image、tv_title）
     */
    protected abstract void convertItem(BaseViewHolder helper, T item);

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_fragment_personal_list;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        RecyclerView recyclerView = mContentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The anonymous adapter forwards each row to convertItem, so subclasses never create an
        // adapter of their own.
        mAdapter = new BaseQuickAdapter<T, BaseViewHolder>(R.layout.userinfo_item_personal_list) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                convertItem(helper, item);
            }
        };
        recyclerView.setAdapter(mAdapter);
        // With no arguments bundle, or no "uid" key in it, a null uid is passed to load.
        String uid = getArguments() == null ? null : getArguments().getString("uid");
        load(1, uid).map(RxUtil.<List<T>>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<T>>(this) {
                    @Override
                    public void handleResult(List<T> list) {
                        // setNewData replaces any rows already shown with this page.
                        mAdapter.setNewData(list);
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }
                });
    }
}

/*
 * Shows the PK contribution ranking for one side of a PK in a centered dialog. The PK id, anchor
 * id and side (mine or other) arrive as fragment arguments and may be replaced by saved state;
 * initView then wires the views and starts the first load. getListData fetches both sides' donors
 * in one request but shows only the selected side, with a colored summary of that side's fighting
 * value and any deducted amount. Tapping the mine or other button, or pulling to refresh, reruns
 * the request for the current side.
 */
package com.yr.agora.business.live.liveroom.pk.view.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.DonorListBean;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseDialogFragment;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PkFightingListDialog extends YRBaseDialogFragment implements View.OnClickListener {
    private static final String EXTRA_KEY_PK_ID = "pk_id";
    private static final String EXTRA_KEY_ANCHOR_ID = "anchor_id";
    private static final String EXTRA_KEY_TYPE = "type";
    /**
     * These are the side values kept in type; any other value, including 0 from a missing
     * argument, is handled like OTHER.
     */
    private static final int MINE = 1;
    private static final int OTHER = 2;
    private RecyclerView mRvList;
    PkFightingListAdapter adapter = new PkFightingListAdapter();
    private LoadingView mLoadingInit;
    private YRRefreshLayout mRefreshView;
    private RadioButton mRbMine;
    private RadioButton mRbOther;
    private int mPKId;
    private int mAnchorId;
    /**
     * This list is handed to the adapter and is cleared and refilled on each successful load.
     */
    private List<DonorListBean.DonorBean> mDonorList = new ArrayList<>();
    private int type = MINE;
    private TextView tv_fighting_all_info;
/**
 * Packs the ids and side into the arguments bundle so they survive the fragment being recreated by
 * the system.
 */
public   static PkFightingListDialog getInstance(int pkId, int anchorId, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_KEY_PK_ID, pkId);
        bundle.putInt(EXTRA_KEY_ANCHOR_ID, anchorId);
        bundle.putInt(EXTRA_KEY_TYPE, type);
        PkFightingListDialog fragment = new PkFightingListDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_pk_fighting_list;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * There is no presenter; the dialog calls AgoraModuleApi directly.
     */
    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mPKId = args.getInt(EXTRA_KEY_PK_ID);
            mAnchorId = args.getInt(EXTRA_KEY_ANCHOR_ID);
            type = args.getInt(EXTRA_KEY_TYPE);
        }
        // Saved state is read after the arguments, so values saved in onSaveInstanceState, such as
        // a side the user switched to, take precedence.
        if (savedInstanceState != null) {
            mPKId = savedInstanceState.getInt(EXTRA_KEY_PK_ID);
            mAnchorId = savedInstanceState.getInt(EXTRA_KEY_ANCHOR_ID);
            type = savedInstanceState.getInt(EXTRA_KEY_TYPE);
        }

        initView();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    /**
     * Saves the current side rather than the original argument, so the side the user selected is
     * kept across recreation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_KEY_PK_ID, mPKId);
        outState.putInt(EXTRA_KEY_ANCHOR_ID, mAnchorId);
        outState.putInt(EXTRA_KEY_TYPE, type);
    }

    private void getListData() {
        // Both sides come back in one DonorListBean. The response passes through
        // RxUtil.handleResponseEx() before reaching handleResult on success or handleException on
        // failure.
        Disposable observableSubscribe = AgoraModuleApi.getPkDonorList(mPKId, mAnchorId).map(RxUtil.handleResponseEx()).subscribeWith(new CommObservableSubscriber<DonorListBean>(this) {
            @Override
            public void handleResult(DonorListBean donorListBean) {
                // The refresh indicator is finished on both the success and the failure path.
                mRefreshView.finishRefresh();
                // Clearing first means a side switch replaces the rows rather than appending to
                // them.
                mDonorList.clear();
                if (type == MINE) {
                    mDonorList.addAll(donorListBean.getMine());
                    String mineReduce = donorListBean.getMine_reduce();
                    String str;
                    // An empty deduction shows only the fighting value; otherwise the deducted
                    // amount follows in red. For example, fighting 1200 and reduce "300" read as
                    // 我方战力值1200,被扣除战力值 in purple, then 300 in red.
                    if (TextUtils.isEmpty(mineReduce)) {
                        str = "<font color='#623CF4'>我方战力值" + donorListBean.getMine_fighting() + "</font>";
                    } else {
                        str = "<font color='#623CF4'>我方战力值" + donorListBean.getMine_fighting() + ",被扣除战力值</font>" + "<font color='#FC2D2D'>" + donorListBean.getMine_reduce() + "</font>";
                    }
                    tv_fighting_all_info.setText(Html.fromHtml(str));
                } else {
                    mDonorList.addAll(donorListBean.getOther());
                    String otherReduce = donorListBean.getOther_reduce();
                    String str;

                    if (TextUtils.isEmpty(otherReduce)) {
                        str = "<font color='#623CF4'>对方战力值" + donorListBean.getOther_fighting() + "</font>";
                    } else {
                        str = "<font color='#623CF4'>对方战力值" + donorListBean.getOther_fighting() + ",被扣除战力值</font>" + "<font color='#FC2D2D'>" + donorListBean.getOther_reduce() + "</font>";
                    }
                    tv_fighting_all_info.setText(Html.fromHtml(str));
                }
                // An empty side shows the empty-state image and message in place of the list.
                if (mDonorList.isEmpty()) {
                    mLoadingInit.showDataEmpty(R.mipmap.agora_member_empty_bg, "暂无感谢文案哦～");
                    mLoadingInit.setColorAndSize(Color.parseColor("#BEC3C9"), 13f);
                    mLoadingInit.setVisibility(View.VISIBLE);
                } else {
                    mLoadingInit.setVisibility(View.GONE);
                }
                adapter.setNewData(mDonorList);
                // The layout manager and adapter are attached only here, so the list has neither
                // until the first successful response.
                mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
                mRvList.setAdapter(adapter);

            }

            @Override
            public void handleException(Throwable e, String code, String msg) {
                mRefreshView.finishRefresh();
                // The list is not cleared on failure, so rows from an earlier load, possibly of
                // the other side, stay visible. The empty state appears only when nothing has been
                // loaded.
                if (mDonorList.isEmpty()) {
                    mLoadingInit.showDataEmpty(R.mipmap.agora_member_empty_bg, "暂无感谢文案哦～");
                    mLoadingInit.setColorAndSize(Color.parseColor("#BEC3C9"), 13f);
                    mLoadingInit.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initView() {

        mRvList = mRootView.findViewById(R.id.rv_list);
        mLoadingInit = mRootView.findViewById(R.id.loading_init);
        mRefreshView = mRootView.findViewById(R.id.refresh_view);
        mRbMine = mRootView.findViewById(R.id.rg_mine_list);
        mRbOther = mRootView.findViewById(R.id.rg_other_list);
        tv_fighting_all_info = mRootView.findViewById(R.id.tv_fighting_all_info);
        // Pull-to-refresh reloads whichever side type currently holds.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getListData();
            }
        });

        mRootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Each side button sets type, then reloads, so the request always matches the tapped
        // button.
        mRootView.findViewById(R.id.rg_mine_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = MINE;
                getListData();
            }
        });

        mRootView.findViewById(R.id.rg_other_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = OTHER;
                getListData();
            }
        });

        // Reflects the initial side in the radio buttons; setChecked does not fire
        // OnClickListeners, so this causes no extra request.
        if (type == MINE) {
            mRbMine.setChecked(true);
            mRbOther.setChecked(false);
        } else {
            mRbMine.setChecked(false);
            mRbOther.setChecked(true);
        }

        // The first load runs after all views and listeners are in place.
        getListData();
    }
}

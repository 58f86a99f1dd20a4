/*
 * A bottom-anchored, full-width dialog that lists recommended anchors in a two-column grid when
 * the user leaves a live room. The anchor id comes from the arguments or, after recreation, from
 * the saved state, and is handed to the presenter, which drives the loading, empty, failure and
 * list callbacks. Tapping a cell opens either that live room or the user's homepage. The two close
 * buttons differ only in whether the host is told through CallClose before the dialog closes.
 */
package com.yr.agora.dialog.liveuserinfo.backrecommend;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.agora.bean.LeaveRecommendAnchorBean;
import com.yr.base.mvp.YRBaseDialogFragment;
import com.yr.uikit.loading.LoadingView;

import java.util.List;

/**
 * Modify: 退出直播间，直播间推荐列表
 **/
public class LiveBackRecommendDialog extends YRBaseDialogFragment<LiveBackRecommendContract.Presenter>
        implements LiveBackRecommendContract.View{

    /**
     * The same key is used for the fragment arguments and the saved instance state, so both
     * lookups in initEventAndData read the same value.
     */
    private static final String EXTRA_KEY_ANCHOR_ID = "live_room_anchor_id";

    private RecyclerView mRvRecommendList;
    private ImageView mIvCancel;
    private ImageView mIvClose;
    private LoadingView mLoadingInit;

    private LiveBackRecommendAdapter mLiveBackRecommendAdapter;
    private String mAnchorId;

    /**
     * Host callback set through setCloseCall. It may be null, so every call is guarded, and it is
     * not written to the saved state.
     */
    private CallClose mCallClose;

    /**
     * onCloseConfirm fires from the iv_close button. onCloseNoWindow fires when a tapped anchor
     * whose status is not 4 sends the user to a homepage.
     */
    public interface CallClose {
        void onCloseConfirm();
        void onCloseNoWindow();
    }

    /**
     * Create the dialog here rather than with the constructor, so the anchor id is kept in the
     * arguments bundle and survives recreation.
     */
    public static LiveBackRecommendDialog getInstance(String anchorId) {
        Bundle args = new Bundle();
        LiveBackRecommendDialog fragment = new LiveBackRecommendDialog();
        args.putString(EXTRA_KEY_ANCHOR_ID, anchorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected float getLayoutWidth() {
        return (float) 1.0;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected float getDimAmount() {
        return 0.5f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_liveroom_banner_back_recommend;
    }

    @Override
    protected LiveBackRecommendContract.Presenter initPresenter() {
        return new LiveBackRecommendPresenter(mActivity, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mAnchorId = args.getString(EXTRA_KEY_ANCHOR_ID);
        }

        // Saved state is read after the arguments, so on recreation it wins over them.
        if (savedInstanceState != null) {
            mAnchorId = savedInstanceState.getString(EXTRA_KEY_ANCHOR_ID);
        }
        // The views and adapter must exist before init, because the presenter calls
        // showInitLoadingView at once.
        initView();
        mPresenter.init(mAnchorId);
    }

    private void initView() {
        mRvRecommendList = mRootView.findViewById(R.id.rv_recommend_list);
        mLoadingInit = mRootView.findViewById(R.id.loading_init);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRvRecommendList.setLayoutManager(gridLayoutManager);

        mLiveBackRecommendAdapter = new LiveBackRecommendAdapter();
        mRvRecommendList.setAdapter(mLiveBackRecommendAdapter);
        mLiveBackRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Status 4 opens the live room by record id. Any other status opens the user's
                // homepage by user id and notifies the host. The dialog closes in both cases.
                if (mLiveBackRecommendAdapter.getItem(position).getOnline_status() == 4) {
                    NavigatorHelper.toLiveRoom(mActivity, mLiveBackRecommendAdapter.getItem(position).getRecord_id());
                } else {
                    NavigatorHelper.toUserHomepageActivity(mActivity, mLiveBackRecommendAdapter.getItem(position).getUser_id());
                    if (mCallClose != null) {
                        mCallClose.onCloseNoWindow();
                    }
                }
                closeCurrPage();
            }
        });

        // Cancel only closes the dialog, without notifying the host.
        mRootView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCurrPage();
            }
        });

        mRootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallClose != null) {
                    mCallClose.onCloseConfirm();
                }
                closeCurrPage();
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_KEY_ANCHOR_ID, mAnchorId);
    }

    @Override
    public void showInitLoadingView() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
    }

    @Override
    public void hideInitLoadingView() {
        mLoadingInit.setVisibility(View.GONE);
    }

    @Override
    public void showInitFailedView(String msg) {
        mLoadingInit.setVisibility(View.VISIBLE);
        // The retry handler reruns the same load with the stored anchor id.
        mLoadingInit.showDataFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init(mAnchorId);
            }
        });
    }

    @Override
    public void showEmptyView() {
        mLoadingInit.showDataEmpty(R.mipmap.agora_member_empty_bg, "暂无其他直播");
        mLoadingInit.setColorAndSize(Color.parseColor("#FFBEC3C9"), 13);
    }

    @Override
    public void updateListData(List<LeaveRecommendAnchorBean> list) {
        mLiveBackRecommendAdapter.setNewData(list);
    }

    public void setCloseCall(LiveBackRecommendDialog.CallClose callClose) {
        mCallClose = callClose;
    }
}

/*
 * A bottom-anchored, full-width dialog that shows the live room's activities in a vertical list.
 * The anchor and record ids come from the arguments or, after recreation, from the saved state.
 * The anchor id is passed to the presenter, which fills the list through the view callbacks.
 * Tapping a banner image adds both ids to the activity's URL, opens it in a web view dialog sized
 * by the item's scale, and closes this dialog.
 */
package com.yr.agora.dialog.liveuserinfo.bannerdialog;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.agora.bean.LiveRoomBannerBean;
import com.yr.base.mvp.YRBaseDialogFragment;
import com.yr.uikit.loading.LoadingView;

import java.util.List;

/**
 * Modify: 直播间首页活动
 **/
public class LiveRoomBannerDialog extends YRBaseDialogFragment<LiveRoomBannerContract.Presenter>
        implements LiveRoomBannerContract.View {

    /**
     * These keys are shared by the arguments and the saved state, so the two reads in
     * initEventAndData pick up the same values.
     */
    private static final String EXTRA_KEY_ANCHOR_ID = "live_room_anchor_id";
    private static final String EXTRA_KEY_RECORD_ID = "live_room_record_id";

    private RecyclerView mRlBannerList;
    private LoadingView mLoadingInit;

    private LiveRoomBannerAdapter mLiveRoomBannerAdapter;
    private String mAnchorId;
    /**
     * Only appended to activity URLs. The presenter load uses the anchor id alone.
     */
    private String mRecordId;

    /**
     * Use this factory so both ids are stored in the arguments bundle and survive recreation.
     */
    public static LiveRoomBannerDialog getInstance(String anchorId, String recordId) {
        Bundle args = new Bundle();
        LiveRoomBannerDialog fragment = new LiveRoomBannerDialog();
        args.putString(EXTRA_KEY_ANCHOR_ID, anchorId);
        args.putString(EXTRA_KEY_RECORD_ID, recordId);
        fragment.setArguments(args);
        fragment.setDefaultDimAmount(R.style.AnimLeft2Right);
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
        return R.layout.agora_dialog_liveroom_banner_list;
    }

    @Override
    protected LiveRoomBannerContract.Presenter initPresenter() {
        return new LiveRoomBannerPresenter(mActivity, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mAnchorId = args.getString(EXTRA_KEY_ANCHOR_ID);
            mRecordId = args.getString(EXTRA_KEY_RECORD_ID);
        }

        // Saved state is read after the arguments and overrides them on recreation.
        if (savedInstanceState != null) {
            mAnchorId = savedInstanceState.getString(EXTRA_KEY_ANCHOR_ID);
            mRecordId = savedInstanceState.getString(EXTRA_KEY_RECORD_ID);
        }
        // The list must be set up before init, since the presenter starts by showing the loading
        // view.
        initView();
        mPresenter.init(mAnchorId);
    }

    private void initView() {
        mRlBannerList = mRootView.findViewById(R.id.rl_banner_list);
        mLoadingInit = mRootView.findViewById(R.id.loading_init);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRlBannerList.setLayoutManager(linearLayoutManager);

        mLiveRoomBannerAdapter = new LiveRoomBannerAdapter();
        mRlBannerList.setAdapter(mLiveRoomBannerAdapter);
        mLiveRoomBannerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Navigation happens only when the host is a FragmentActivity. Otherwise the tap
                // does nothing and the dialog stays open.
                if (mActivity instanceof FragmentActivity) {
                    LiveRoomBannerBean liveRoomBannerBean = mLiveRoomBannerAdapter.getItem(position);
                    // Query parameters are appended to whatever the URL already has, so an
                    // activity URL with its own query keeps it and gains anchor_id and record_id
                    // after it.
                    Uri.Builder uri = Uri.parse(liveRoomBannerBean.getUrl()).buildUpon();
                    uri.appendQueryParameter("anchor_id", mAnchorId);
                    uri.appendQueryParameter("record_id", mRecordId);
                    Uri urlAppend = uri.build();
                    NavigatorHelper.toWebViewDialog(mActivity, urlAppend.toString(), liveRoomBannerBean.getScale());
                    closeCurrPage();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both ids are saved so a recreated dialog can rebuild the URLs and reload the same list.
        outState.putString(EXTRA_KEY_ANCHOR_ID, mAnchorId);
        outState.putString(EXTRA_KEY_RECORD_ID, mRecordId);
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
        // Retry reloads with the same anchor id.
        mLoadingInit.showDataFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init(mAnchorId);
            }
        });
    }

    @Override
    public void updateListData(List<LiveRoomBannerBean> list) {
        mLiveRoomBannerAdapter.setNewData(list);
    }

}

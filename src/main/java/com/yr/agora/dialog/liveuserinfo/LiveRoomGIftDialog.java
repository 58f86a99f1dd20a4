/*
 * Shows a bottom-sheet gift wall for one user. getInstance stores the user and record ids in the
 * fragment arguments. initEventAndData sets up a 3-column grid for lit gifts using MediaBigAdapter
 * and a 4-column grid for unlit gifts using MediaAdapter, then calls loadGiftWall with the stored
 * user id. When the request returns, it fills the received-count text and both adapters, or shows
 * the error message as a toast. Both result paths do nothing once the fragment is detached.
 */
package com.yr.agora.dialog.liveuserinfo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.GiftInfoResult;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseDialogFragment;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;

/**
 * 主播的礼物墙（资料卡上点“礼物墙”）：已点亮的礼物（大图，带送礼人头像）和未点亮的礼物
 */
public class LiveRoomGIftDialog extends YRBaseDialogFragment<YRBaseContract.BasePresenter> {

    /**
     * These are argument keys: getInstance writes them and initEventAndData reads them back.
     */
    private static final String EXTRA_KEY_USER_ID = "gift_wall_user_id";
    private static final String EXTRA_KEY_RECORD_ID = "gift_wall_record_id";

    private MediaBigAdapter mBrightAdapter;
    private MediaAdapter mDarkAdapter;
    private TextView mTvReceiveNum;

    /**
     * Passing the ids through arguments rather than fields lets them survive when the framework
     * recreates the fragment.
     */
    public static LiveRoomGIftDialog getInstance(String userId, String recordId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_USER_ID, userId);
        bundle.putString(EXTRA_KEY_RECORD_ID, recordId);
        LiveRoomGIftDialog dialog = new LiveRoomGIftDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_liveroom_gift_wall;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected float getLayoutWidth() {
        return 1F;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTvReceiveNum = mRootView.findViewById(R.id.tv_receive_num);
        RecyclerView rvBright = mRootView.findViewById(R.id.rv_bright_gift);
        RecyclerView rvDark = mRootView.findViewById(R.id.rv_dark_gift);
        rvBright.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rvDark.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mBrightAdapter = new MediaBigAdapter(true);
        mDarkAdapter = new MediaAdapter(false);
        rvBright.setAdapter(mBrightAdapter);
        rvDark.setAdapter(mDarkAdapter);
        mRootView.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        // If the arguments are missing, the user id is null, and that null is still passed on to
        // the request.
        String userId = getArguments() == null ? null : getArguments().getString(EXTRA_KEY_USER_ID);
        loadGiftWall(userId);
    }

    /**
     * CheckResult is suppressed because the subscriber returned by subscribeWith is not kept.
     */
    @SuppressLint("CheckResult")
    private void loadGiftWall(String userId) {
        // The response passes through RxUtil.handleResponseEx before it reaches handleResult or
        // handleException.
        AgoraModuleApi.getGiftInfo(userId)
                .map(RxUtil.<GiftInfoResult>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<GiftInfoResult>(null) {
                    @Override
                    public void handleResult(GiftInfoResult result) {
                        // The reply can arrive after the dialog has been dismissed; returning
                        // early then avoids touching the views of a detached fragment. A null
                        // result leaves the lists empty.
                        if (!isAdded() || result == null) {
                            return;
                        }
                        // For example, received_num 12 produces "共点亮12个礼物".
                        mTvReceiveNum.setText("共点亮" + result.getReceived_num() + "个礼物");
                        mBrightAdapter.setNewData(result.getBright_list());
                        mDarkAdapter.setNewData(result.getDark_list());
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        // A toast is shown only while attached, for the same reason as the success
                        // path.
                        if (isAdded()) {
                            toastMessage(msg);
                        }
                    }
                });
    }
}

/*
 * A bottom dialog fragment that lists the medals of one series for one user. getInstance packs the
 * uid and the series type into the arguments. initEventAndData reads them back, letting saved
 * state override them, then builds the list and requests getSeriesMedalList(uid, type).
 * handleResult hands the result straight to LiveRoomMedalDetailsAdapter. Whether completion text
 * is shown is fixed when the adapter is built, by comparing the logged-in user's id with mUid.
 * onSaveInstanceState writes both values back so a recreated dialog repeats the same request. The
 * window is dimmed to half behind the dialog and anchored to the bottom.
 */
package com.yr.agora.dialog.medal.details;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.dialog.medal.adapter.LiveRoomMedalDetailsAdapter;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseDialogFragment;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.MedalBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室勋章展示详情
 */

public class LiveRoomMedalDetailsDialogActivity extends YRBaseDialogFragment implements View.OnClickListener {
    private LiveRoomMedalDetailsAdapter mLiveRoomMedalDetailsAdapter;
    private RecyclerView mRvMedalList;
    /**
     * mType and mUid are the two request parameters. They are also saved and restored across
     * recreation.
     */
    private String mType;
    private String mUid;
    public static final String EXTRA_KEY_TYPE = "extra_key_type";
    public static final String EXTRA_KEY_UID = "extra_key_uid";
    /**
     * Replaced wholesale by each response, so the value it starts with is never read.
     */
    private List<MedalBean> mMedalBeamList = new ArrayList<>();

    @SuppressLint("CheckResult")
    private void getData(String uid ,String type) {
        // Errors reach handleException, which ignores them, so the list stays empty.
        AgoraModuleApi.getSeriesMedalList(uid,type)
                .map(RxUtil.<List<MedalBean>>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<MedalBean>>(null) {
                    @Override
                    public void handleResult(List<MedalBean> medalBeans) {
                        mMedalBeamList=medalBeans;
                        mLiveRoomMedalDetailsAdapter.setNewData(mMedalBeamList);
                    }
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                    }
                });
    }

    /**
     * Use this factory rather than the constructor. initEventAndData reads the uid and type only
     * from the arguments or saved state, so a bare instance would request with null values.
     */
    public static LiveRoomMedalDetailsDialogActivity getInstance(String uid,String type) {
        Bundle bundle = new Bundle();
        LiveRoomMedalDetailsDialogActivity instance = new LiveRoomMedalDetailsDialogActivity();
        bundle.putString(EXTRA_KEY_UID, uid);
        bundle.putString(EXTRA_KEY_TYPE, type);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_liveroom_medal_details;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mType = arguments.getString(EXTRA_KEY_TYPE);
            mUid = arguments.getString(EXTRA_KEY_UID);
        }
        // Saved state, when present, overrides the arguments. Both hold values written under the
        // same keys, the second set by onSaveInstanceState.
        if (savedInstanceState != null) {
            mType = savedInstanceState.getString(EXTRA_KEY_TYPE);
            mUid = savedInstanceState.getString(EXTRA_KEY_UID);
        }

        // initView must run first. It needs mUid for the "myself" flag, and handleResult needs the
        // adapter it creates.
        initView();
        getData(mUid,mType);
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    public void initView() {

        mRootView.findViewById(R.id.iv_medal_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCurrPage();
            }
        });
        mRvMedalList = mRootView.findViewById(R.id.rv_medal_list);
        mRvMedalList.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        // The flag is decided once here. For example, a logged-in id "42" and mUid "42" give true,
        // so every card shows its completion text.
        mLiveRoomMedalDetailsAdapter = new LiveRoomMedalDetailsAdapter(
                UserManager.getInstance(mActivity).getUserId().equals(mUid));
        mRvMedalList.setAdapter(mLiveRoomMedalDetailsAdapter);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are the ones initEventAndData reads back when savedInstanceState is not null.
        outState.putString(EXTRA_KEY_UID,mUid);
        outState.putString(EXTRA_KEY_TYPE,mType);
    }

    @Override
    protected float getDimAmount() {
        // Half-strength dimming behind the dialog, paired with bottom gravity and a width value of
        // 1f below.
        return 0.5f;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected float getLayoutWidth() {
        return 1f;
    }

    @Override
    public void onClick(View v) {
    }
}

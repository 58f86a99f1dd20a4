/*
 * The flow runs initEventAndData, which adds the PortraitLiveManager root view and reads the
 * intent, then joinRoom, which asks the server for the room. On success showRoom swaps the room in
 * and loadRoomTask fetches its tasks. readIntent rewrites mRecordId and mNeedOpenPetDialog on each
 * new intent, and mCurrentItem tracks the room shown so a switch removes the old one first. The
 * lifecycle callbacks are forwarded to the manager after super, except onDestroy, which forwards
 * first, and onBackPressed, which skips super.
 */
package com.yr.agora.business.live.livelist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.LiveItemBean;
import com.yr.agora.bean.LiveSlideBean;
import com.yr.agora.bean.LiveTaskBean;
import com.yr.agora.business.live.livebase.PortraitLiveManager;
import com.yr.base.interfaces.IAllowShowBayWindow;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 观众看直播（路由 av_chat/live_room，record_id 为直播记录 id）：向服务器进入直播间，再由
 * PortraitLiveManager 显示该直播间。need_open_pet_dialog 为 true 时进房后打开主播宠物弹框。
 */
public class LiveSlideDetailActivity extends YRBaseActivity implements IAllowShowBayWindow {

    public static final String EXTRA_RECORD_ID = "record_id";
    public static final String EXTRA_NEED_OPEN_PET_DIALOG = "need_open_pet_dialog";

    private PortraitLiveManager mLiveManager;
    private String mRecordId;
    /**
     * Null until the first room is shown, which tells showRoom that nothing has to be removed yet.
     */
    private LiveItemBean mCurrentItem;
    private boolean mNeedOpenPetDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_live_slide_detail;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mLiveManager = new PortraitLiveManager(this);
        FrameLayout container = findViewById(R.id.fl_live_container);
        container.addView(mLiveManager.getRootView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Must run before joinRoom, which reads mRecordId.
        readIntent(getIntent());
        joinRoom();
    }

    private void readIntent(Intent intent) {
        mRecordId = intent.getStringExtra(EXTRA_RECORD_ID);
        mNeedOpenPetDialog = intent.getBooleanExtra(EXTRA_NEED_OPEN_PET_DIALOG, false);
    }

    /**
     * 进入 record id 对应的直播间；没有 record id 时关闭页面
     */
    @SuppressLint("CheckResult")
    private void joinRoom() {
        // Without an id no request is made and the page closes.
        if (TextUtils.isEmpty(mRecordId)) {
            finish();
            return;
        }
        showLoadingView();
        AgoraModuleApi.joinLiveRoom(mRecordId)
                .map(RxUtil.<LiveSlideBean>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<LiveSlideBean>(this) {
                    @Override
                    public void handleResult(LiveSlideBean bean) {
                        hideLoadingView();
                        // A reply with no room info is treated like a failure and the page closes.
                        if (bean == null || bean.getInfo() == null) {
                            finish();
                            return;
                        }
                        showRoom(bean.getInfo());
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        hideLoadingView();
                        toastMessage(msg);
                        finish();
                    }
                });
    }

    private void showRoom(LiveItemBean item) {
        // Removes the old room before adding the new one; for example, an intent for room B while
        // A is shown calls onRemove for A, then the cover and onAdd for B.
        if (mCurrentItem != null) {
            mLiveManager.onRemove();
        }
        mCurrentItem = item;
        // The cover goes up before onAdd, so something shows while the room starts.
        mLiveManager.showLiveCover(item);
        mLiveManager.onAdd(item);
        loadRoomTask(item);
        if (mNeedOpenPetDialog) {
            // Cleared before opening so the dialog opens once per request and not again on a later
            // room switch.
            mNeedOpenPetDialog = false;
            mLiveManager.showPetDialog();
        }
    }

    @SuppressLint("CheckResult")
    private void loadRoomTask(LiveItemBean item) {
        int roomId;
        try {
            // room_id is a String; null or non-numeric values throw NumberFormatException, and the
            // room then shows without tasks.
            roomId = Integer.parseInt(item.getRoom_id());
        } catch (NumberFormatException e) {
            return;
        }
        AgoraModuleApi.getLiveTaskInfo(roomId)
                .map(RxUtil.<List<LiveTaskBean>>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<LiveTaskBean>>(null) {
                    @Override
                    public void handleResult(List<LiveTaskBean> list) {
                        // The reply can arrive after the page started closing, so tasks are
                        // applied only while it is still open.
                        if (list != null && !isFinishing()) {
                            mLiveManager.setLiveRoomTask(list);
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Saved before readIntent overwrites it, so the new id can be compared with it.
        String oldRecordId = mRecordId;
        readIntent(intent);
        mLiveManager.onNewIntent(intent);
        // 在直播间里点进另一个直播间：换成新的直播间
        if (!TextUtils.isEmpty(mRecordId) && !mRecordId.equals(oldRecordId)) {
            // Example: id 100 shown and an intent with id 200 triggers a new join, while an intent
            // with id 100 and need_open_pet_dialog true only opens the dialog.
            joinRoom();
        } else if (mNeedOpenPetDialog) {
            mNeedOpenPetDialog = false;
            mLiveManager.showPetDialog();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLiveManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLiveManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLiveManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLiveManager.onStop();
    }

    @Override
    protected void onDestroy() {
        // Guarded because initEventAndData may not have run; this call comes before
        // super.onDestroy.
        if (mLiveManager != null) {
            mLiveManager.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so closing the page is left to the manager.
        mLiveManager.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mLiveManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mLiveManager.onSaveInstanceState(outState);
    }

    /**
     * 直播间里不弹其他浮窗
     */
    @Override
    public boolean isAllowShowBayWindow(HashMap<String, String> data) {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mLiveManager.onConfigurationChanged(newConfig);
    }
}

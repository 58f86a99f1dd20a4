/*
 * Runs its own camera pipeline, a CameraVideoManager whose frames pass through a
 * PreprocessorSenseTime, and previews it in a TextureView without any RTC engine. Beauty changes
 * arrive through the two View callbacks, are applied to that preprocessor at once and are then
 * saved through the presenter. Capture runs only between onStart and onStop.
 */
package com.yr.agora.beauty;

import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.yr.agora.R;
import com.yr.agora.bean.BeautyFilterItem;
import com.yr.agora.bean.LiveProjectBean;
import com.yr.agora.business.openliveroom.OpenLiveRoomSettingContract;
import com.yr.agora.business.openliveroom.OpenLiveRoomSettingPresenter;
import com.yr.agora.dialog.beauty.BeautyFragmentDialog;
import com.yr.agora.dict.BeautyOptionTabItemEnum;
import com.yr.agora.framework.PreprocessorSenseTime;
import com.yr.base.mvp.YRBaseActivity;

import io.agora.capture.video.camera.CameraVideoManager;

/**
 * 美颜设置（我的 → 美颜设置）：开播设置页那样的摄像头预览和美颜面板；改动经开播设置的 Presenter
 * 存进 BeautyCacheHelper，开播时即按此美颜
 */
public class BeautyCameraSettingActivity extends YRBaseActivity<OpenLiveRoomSettingContract.Presenter>
        implements OpenLiveRoomSettingContract.View {
    private CameraVideoManager mVideoManager;
    private PreprocessorSenseTime mSenseTime;
    private BeautyFragmentDialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_beauty_camera_setting;
    }

    @Override
    protected OpenLiveRoomSettingContract.Presenter initPresenter() {
        return new OpenLiveRoomSettingPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The preprocessor is passed in at construction so every captured frame goes through it
        // before preview.
        mVideoManager = new CameraVideoManager(mContext, new PreprocessorSenseTime(mContext));
        // 1280x720 at 24 fps is the capture format for the preview only; it must be set before
        // capture starts in onStart.
        mVideoManager.setPictureSize(1280, 720);
        mVideoManager.setFrameRate(24);
        // Takes back the same instance the camera uses; a fresh PreprocessorSenseTime would change
        // nothing in the preview.
        mSenseTime = (PreprocessorSenseTime) mVideoManager.getPreprocessor();
        TextureView textureView = new TextureView(this);
        ((FrameLayout) findViewById(R.id.fl_video_view)).addView(textureView);
        mVideoManager.setLocalPreview(textureView);
        findViewById(R.id.tv_switch_beauty_options).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBeautyDialog();
            }
        });
        // Runs after mSenseTime is assigned, so any values the presenter reports back through the
        // update callbacks find it ready.
        mPresenter.initBeautyParamData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopCapture in onStop, so the camera is held only while the page is visible.
        mVideoManager.startCapture();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mVideoManager.stopCapture();
    }

    /**
     * 直播间的封面和标题只在开播设置页用
     */
    @Override
    public void setLiveRoomInfo(LiveProjectBean liveProjectResponseBean) {
    }

    @Override
    public void showBeautyDialog() {
        // One dialog instance is created lazily and reused on later taps.
        if (mDialog == null) {
            mDialog = BeautyFragmentDialog.getInstance();
        }
        mDialog.show(getSupportFragmentManager(), BeautyFragmentDialog.class.getSimpleName());
    }

    @Override
    public void updateBeautyLvJingParamData(BeautyFilterItem beautyFilterItem, float progress) {
        // Applied to the preview first so the change shows at once, then saved.
        mSenseTime.setFilterSelected(beautyFilterItem.getModel(), progress);
        mPresenter.saveBeautyParamData();
    }

    @Override
    public void updateBeautyParamData(BeautyOptionTabItemEnum key, float progress) {
        mSenseTime.setBeautyParamSelected(key.getType(), progress);
        mPresenter.saveBeautyParamData();
    }
}

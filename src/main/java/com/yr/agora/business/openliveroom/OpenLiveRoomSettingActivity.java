/*
 * Pre-live setup screen. It runs a local camera preview through a beauty preprocessor, lets the
 * user tune beauty options, pick a cover and enter a title, then asks the presenter to create the
 * live room. At setup it builds the preview, shows a tip on a first visit, and has the presenter
 * load saved beauty values and the current room info. Both results come back through the View
 * callbacks, which apply values to the preprocessor and show the cover and title. Capture follows
 * the lifecycle: it starts in onStart, stops in onStop, and stops in finish, where mFinished keeps
 * onStop from stopping it a second time.
 */
package com.yr.agora.business.openliveroom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.yr.agora.R;
import com.yr.agora.bean.BeautyFilterItem;
import com.yr.agora.bean.LiveProjectBean;
import com.yr.agora.dialog.beauty.BeautyFragmentDialog;
import com.yr.agora.dict.BeautyOptionTabItemEnum;
import com.yr.agora.framework.PreprocessorSenseTime;
import com.yr.agora.utils.LiveRoomCacheHelper;
import com.yr.base.YRBaseBizAppLike;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.util.RouterUtil;
import com.yr.tool.YRGlideUtil;

import io.agora.capture.video.camera.CameraVideoManager;

public class OpenLiveRoomSettingActivity extends YRBaseActivity<OpenLiveRoomSettingContract.Presenter>
        implements OpenLiveRoomSettingContract.View, View.OnClickListener {
    private CameraVideoManager mVideoManager;
    private BeautyFragmentDialog mDialog;
    private EditText mEtLiveRoomTitle;
    /**
     * Set only in finish. It tells onStop that capture has already been stopped.
     */
    private boolean mFinished;
    private RelativeLayout mRlOpenLiveTip;
    /**
     * The preprocessor the video manager runs frames through, kept so beauty and filter changes
     * reach the preview.
     */
    private PreprocessorSenseTime mSenseTime;
    private ImageView im_update_cover;

    private void setLocalVideoView() {
        mVideoManager = new CameraVideoManager(mContext, new PreprocessorSenseTime(mContext));
        // Capture is set to 1280 by 720 pixels at 24 frames per second before the preview is
        // attached and capture starts.
        mVideoManager.setPictureSize(1280, 720);
        mVideoManager.setFrameRate(24);
        // Taken from the manager so that beauty calls reach the preprocessor it actually uses.
        mSenseTime = (PreprocessorSenseTime) mVideoManager.getPreprocessor();
        TextureView textureView = new TextureView(this);
        ((FrameLayout) findViewById(R.id.fl_video_view)).addView(textureView);
        mVideoManager.setLocalPreview(textureView);
        mVideoManager.startCapture();
    }

    private void startCapture() {
        if (mVideoManager != null) {
            mVideoManager.startCapture();
        }
    }

    private void stopCapture() {
        if (mVideoManager != null) {
            mVideoManager.stopCapture();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Capture stops right away here instead of waiting for onStop.
        mFinished = true;
        stopCapture();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_openliveroom_setting;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        findViewById(R.id.tv_switch_beauty_options).setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        findViewById(R.id.tv_switch_camera).setOnClickListener(this);
        findViewById(R.id.tv_bt_finish).setOnClickListener(this);
        findViewById(R.id.im_open_liveroom).setOnClickListener(this);
        mRlOpenLiveTip = findViewById(R.id.rl_open_live_tip);
        mRlOpenLiveTip.setOnClickListener(this);
        im_update_cover = findViewById(R.id.im_update_cover);
        mEtLiveRoomTitle = findViewById(R.id.et_liveroom_title);
        im_update_cover.setOnClickListener(this);
        setLocalVideoView();
        // The tip shows when getFirstOpenRoom reports a first open, and setFirstOpenRoom is called
        // right after to record that visit.
        if (LiveRoomCacheHelper.getFirstOpenRoom(mContext)) {
            mRlOpenLiveTip.setVisibility(View.VISIBLE);
            LiveRoomCacheHelper.setFirstOpenRoom(mContext);
        }
        // Loading beauty values calls back into updateBeautyParamData, which uses mSenseTime. That
        // is why this runs after setLocalVideoView.
        mPresenter.initBeautyParamData();
        mPresenter.initLive();
    }

    /**
     * compresspath holds the cover path returned by UpdateLiveRoomCoverActivity. lastTitle holds
     * the room's previous title from the server and is used when the title field is left empty.
     */
    private String compresspath = "";
    private String lastTitle = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result with data is treated as a cover pick, because the cover picker is the only
        // request started here.
        if (resultCode == RESULT_OK && data != null) {
            compresspath = data.getStringExtra("CoverPath");
            YRGlideUtil.displayImage(mContext, compresspath, im_update_cover);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_switch_camera == id) {
            mVideoManager.switchCamera();
        } else if (R.id.tv_switch_beauty_options == id) {
            showBeautyDialog();
        } else if (R.id.im_update_cover == id) {
            Intent it = new Intent(mContext, UpdateLiveRoomCoverActivity.class);
            startActivityForResult(it, 0);

        } else if (R.id.im_open_liveroom == id) {
            // A typed title wins. With an empty field, the previous title from setLiveRoomInfo is
            // reused. With both empty, the user is asked for a title and nothing is sent. For
            // example, an empty field with lastTitle "Evening show" sends "Evening show".
            if (TextUtils.isEmpty(mEtLiveRoomTitle.getText().toString()) && TextUtils.isEmpty(lastTitle)) {
                toastMessage("请先设置直播间标题");
                return;
            }
            if (!TextUtils.isEmpty(mEtLiveRoomTitle.getText().toString())) {
                mPresenter.setLiveTitle(mEtLiveRoomTitle.getText().toString());
            } else {
                mPresenter.setLiveTitle(lastTitle);
            }

        } else if (R.id.tv_bt_finish == id) {
            finish();
        } else if (R.id.rl_open_live_tip == id) {
            mRlOpenLiveTip.setVisibility(View.GONE);
        } else if (id == R.id.tv_agreement) {
            RouterUtil.clickMenuLink(mContext, YRBaseBizAppLike.getInstance().getH5Server() + "/agree_platform.html");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        startCapture();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Once finish has run, capture is already stopped, so only a plain stop such as going to
        // the background stops it here. onStart restarts it on return.
        if (!mFinished) {
            stopCapture();
        }
    }

    @Override
    protected OpenLiveRoomSettingContract.Presenter initPresenter() {
        return new OpenLiveRoomSettingPresenter(this, this);
    }


    @Override
    public void setLiveRoomInfo(LiveProjectBean liveProjectResponseBean) {
        // If the room has no cover, the user's avatar is shown in its place.
        if (TextUtils.isEmpty(liveProjectResponseBean.getCover())) {
            YRGlideUtil.displayImage(mContext, liveProjectResponseBean.getAvatar(), im_update_cover);
        } else {
            YRGlideUtil.displayImage(mContext, liveProjectResponseBean.getCover(), im_update_cover);
        }

        if (!TextUtils.isEmpty(liveProjectResponseBean.getTitle())) {
            lastTitle = liveProjectResponseBean.getTitle();
            // The old title is set as a hint, not as text. The field therefore stays empty, and
            // tapping open falls back to lastTitle.
            mEtLiveRoomTitle.setHint(liveProjectResponseBean.getTitle());
        }

    }

    @Override
    public void showBeautyDialog() {
        // The dialog is created once and reused on later taps.
        if (mDialog == null) {
            mDialog = BeautyFragmentDialog.getInstance();
        }
        mDialog.show(getSupportFragmentManager(), BeautyFragmentDialog.class.getSimpleName());
    }

    @Override
    public void updateBeautyLvJingParamData(BeautyFilterItem beautyFilterItem, float progress) {
        // Each filter or beauty change is applied to the live preprocessor. The presenter then
        // saves all current beauty values, so changes persist immediately.
        mSenseTime.setFilterSelected(beautyFilterItem.getModel(), progress);
        mPresenter.saveBeautyParamData();
    }

    @Override
    public void updateBeautyParamData(BeautyOptionTabItemEnum key, float progress) {
        mSenseTime.setBeautyParamSelected(key.getType(), progress);
        mPresenter.saveBeautyParamData();
    }
}

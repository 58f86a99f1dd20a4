/*
 * Presenter for the live-room setup screen. It keeps the working beauty state: an on/off flag, one
 * progress value per beauty option and a chosen filter. It loads that state from BeautyCacheHelper
 * and pushes each value to the View, which applies it to the camera and calls saveBeautyParamData.
 * Beauty changes arrive as EventBus events on the main thread. The presenter registers itself when
 * built and unregisters in onDestroy. Room info and room creation go through AgoraModuleApi, with
 * a loading view shown until a result or an error arrives.
 */
package com.yr.agora.business.openliveroom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.BeautyFilterItem;
import com.yr.agora.bean.BeautyOptionsItem;
import com.yr.agora.bean.LiveProjectBean;
import com.yr.agora.business.live.liveroom.LiveRoomActivity;
import com.yr.agora.dict.BeautyOptionTabItemEnum;
import com.yr.agora.event.ResetBeautyOptionsEvent;
import com.yr.agora.event.UpdateBeautyOptionsEvent;
import com.yr.agora.utils.BeautyCacheHelper;
import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenLiveRoomSettingPresenter
        extends YRBasePresenter<OpenLiveRoomSettingContract.View> implements OpenLiveRoomSettingContract.Presenter {
    private boolean mIsOpenBeauty;
    private BeautyFilterItem mBeautyLvJingModel;
    /**
     * Keyed by option. initBeautyParamData fills an entry for every enum value, and events
     * overwrite single entries.
     */
    HashMap<BeautyOptionTabItemEnum, Float> beautyParams = new HashMap<>();

    public OpenLiveRoomSettingPresenter(@NonNull Context context, @NonNull OpenLiveRoomSettingContract.View view) {
        super(context, view);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initBeautyParamData() {
        mIsOpenBeauty = BeautyCacheHelper.getBeautyOnOff(mContext);
        for (BeautyOptionTabItemEnum beautyOption : BeautyOptionTabItemEnum.values()) {
            float param = BeautyCacheHelper.getBeautyParam(mContext, beautyOption);
            // The value is stored before the View update, so the save that update triggers already
            // includes this option.
            beautyParams.put(beautyOption, param);
            mView.updateBeautyParamData(beautyOption, param);
        }
        mBeautyLvJingModel = BeautyCacheHelper.getBeautyLvJingParam(mContext);
        if (mBeautyLvJingModel != null) {
            // A saved filter is applied at full strength, progress 1.
            mView.updateBeautyLvJingParamData(mBeautyLvJingModel, 1);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void initLive() {
        mView.showLoadingView();
        AgoraModuleApi.getLiveProject()
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<LiveProjectBean>(mView) {
                    @Override
                    public void handleException(Throwable t, String code, String msg) {
                        // An error only hides the loading view, so the cover and title stay as
                        // laid out.
                        OpenLiveRoomSettingPresenter.this.mView.hideLoadingView();
                    }

                    @Override
                    public void handleResult(LiveProjectBean liveProjectResponseBean) {
                        OpenLiveRoomSettingPresenter.this.mView.hideLoadingView();
                        OpenLiveRoomSettingPresenter.this.mView.setLiveRoomInfo(liveProjectResponseBean);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetBeautyOptionsEvent(ResetBeautyOptionsEvent event) {
        // A reset reloads every value from the cache and reapplies each one through the View.
        initBeautyParamData();
    }

    @Override
    public void saveBeautyParamData() {
        // Writes the whole state each time, not only the changed value. A null filter leaves the
        // cached filter untouched.
        BeautyCacheHelper.setBeautyOnOff(mContext, mIsOpenBeauty);
        for (BeautyOptionTabItemEnum beautyOption : beautyParams.keySet()) {
            Float value = beautyParams.get(beautyOption);
            if (value != null) {
                BeautyCacheHelper.setBeautyParam(mContext, beautyOption, value);
            }
        }
        if (mBeautyLvJingModel != null) {
            BeautyCacheHelper.setBeautyLvJingParam(mContext, mBeautyLvJingModel);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void setLiveTitle(String title) {
        mView.showLoadingView();
        AgoraModuleApi.buildLiveRoomWhitTitle(title).map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<LiveProjectBean>(mView) {
                    @Override
                    public void handleException(Throwable t, String code, String msg) {
                        Log.d("handleException", msg);
                        OpenLiveRoomSettingPresenter.this.mView.hideLoadingView();
                    }

                    @Override
                    public void handleResult(LiveProjectBean liveProjectResponseBean) {
                        OpenLiveRoomSettingPresenter.this.mView.hideLoadingView();

                        Intent intent = new Intent(OpenLiveRoomSettingPresenter.this.mContext, LiveRoomActivity.class);
                        // The room id, record id and push stream URL from the response are passed
                        // to LiveRoomActivity as extras.
                        intent.putExtra("live_room_id", liveProjectResponseBean.getRoom_id());
                        intent.putExtra("live_record_id", liveProjectResponseBean.getRecord_id());
                        intent.putExtra("push_stream_url", liveProjectResponseBean.getAgora_url());
                        OpenLiveRoomSettingPresenter.this.mContext.startActivity(intent);
                        // The live room screen is started before this page is closed.
                        OpenLiveRoomSettingPresenter.this.mView.closeCurrPage();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCameraBeautyOptions(UpdateBeautyOptionsEvent event) {
        int type = event.getType();
        // Type 0 carries one option and its progress, type 1 carries a filter, and any other type
        // is ignored.
        if (type == 0) {
            BeautyOptionsItem beautyOptionsItem = event.getBeautyOptionsItem();
            if (beautyOptionsItem == null) {
                return;
            }
            beautyParams.put(beautyOptionsItem.getBeautyOptionTabItem(), beautyOptionsItem.getProgress());
            mView.updateBeautyParamData(beautyOptionsItem.getBeautyOptionTabItem(), beautyOptionsItem.getProgress());
        } else if (1 == type) {
            // The field is replaced even when the event's filter is null. A null filter is then
            // neither applied nor saved over the cached one.
            mBeautyLvJingModel = event.getBeautyFilterItem();
            if (mBeautyLvJingModel != null) {
                mView.updateBeautyLvJingParamData(mBeautyLvJingModel, 1);
            }
        }

    }

    @Override
    public boolean isHaveSaveBeautyParamData() {
        return false;
    }
}

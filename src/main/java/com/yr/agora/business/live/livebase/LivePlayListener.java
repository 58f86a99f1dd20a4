/*
 * Hosts drive the page in this order: add getRootView to their own layout, then for each room call
 * showLiveCover and onAdd, and onRemove before switching to another room. The Activity callbacks
 * are forwarded to it one-to-one.
 */
package com.yr.agora.business.live.livebase;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.yr.agora.bean.LiveItemBean;
import com.yr.agora.bean.LiveTaskBean;

import java.util.List;

/**
 * 观众端一个直播间的页面（PortraitLiveManager）：由承载它的 Activity 转交生命周期，并告诉它当前是哪个直播间
 */
public interface LivePlayListener {

    /** 直播间的根视图，由承载的 Activity 放进自己的布局 */
    ViewGroup getRootView();

    /** 先显示直播间封面 */
    void showLiveCover(LiveItemBean liveItemBean);

    /** 成为当前直播间 */
    void onAdd(LiveItemBean liveItemBean);

    /** 离开当前直播间 */
    void onRemove();

    /** 直播间任务 */
    void setLiveRoomTask(List<LiveTaskBean> liveTaskBeanList);

    /** 打开主播宠物弹框 */
    void showPetDialog();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    /**
     * The host shown does not call super for back presses, so the implementation decides whether
     * the page closes.
     */
    void onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);

    void onConfigurationChanged(Configuration newConfig);
}

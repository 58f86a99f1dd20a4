/*
 * Queues popups for the main screen and shows them one at a time. Each show method wraps its popup
 * as a Dialog, a route URL string or a RouteInfo, offers it to a FIFO queue, and calls
 * checkIfShowNextDialog. That method takes the next entry only while no popup is marked as
 * showing. Dialogs built here clear the showing flag and pull the next entry from their close or
 * dismiss callbacks. Route entries leave the flag set until closeMainDialogShowingStatus is
 * called, and onDestroy drops pending work and the queue.
 */
package com.yr.main.business.index.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.yr.base.bean.UpdateAppInfoRespBean;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.main.bean.HelloGoddessRespBean;
import com.yr.main.bean.WonderfulRecommendBean;
import com.yr.main.business.index.MainIndexContract;
import com.yr.router.Router;
import com.yr.router.entity.RouteInfo;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class MainDialogManager {

    private YRBaseActivity mActivity;
    private MainIndexContract.View mView;
    private MainIndexContract.Presenter mPresenter;

    private Dialog mMainDialog;
    /**
     * Holds Dialog, String route URL or RouteInfo entries in arrival order.
     */
    private Queue<Object> mQueueDialog = new LinkedList<>();
    /**
     * True from the moment an entry is polled until a close callback or
     * closeMainDialogShowingStatus clears it. While it is true, the queue does not advance.
     */
    private boolean mIsShowingMainDialog = false;
    private Handler mHandler;

    public MainDialogManager(YRBaseActivity activity , MainIndexContract.View view ,
                             MainIndexContract.Presenter presenter){
        this.mActivity = activity;
        this.mView = view;
        this.mPresenter = presenter;
    }

    /**
     * Does nothing while a popup is marked showing or the queue is empty. A Dialog is shown after
     * a 2000 ms delay on a Handler made on first use, and it is stored in mMainDialog only when it
     * actually appears. A string is opened as a route URL and a RouteInfo is navigated directly;
     * both happen at once.
     */
    public void checkIfShowNextDialog(){
        if (mIsShowingMainDialog) return;
        Object dialog = mQueueDialog.poll();
        if (dialog != null) {
            mIsShowingMainDialog = true;
            if (dialog instanceof Dialog){
                if (mHandler == null) mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMainDialog = (Dialog) dialog;
                        mMainDialog.show();
                    }
                } , 2000);
            }else if (dialog instanceof String){
                Router.getInstance().buildWithUrl((String) dialog).navigation(mActivity);
            }else if (dialog instanceof RouteInfo){
                Router.getInstance().navigation(mActivity , (RouteInfo) dialog);
            }
        }
    }

    /**
     * Clears the flag without advancing the queue; call checkIfShowNextDialog afterwards to show
     * the next entry.
     */
    public void closeMainDialogShowingStatus(){
        mIsShowingMainDialog = false;
    }

    /**
     * Removes any delayed show so a queued Dialog cannot appear after destruction. It then
     * dismisses the dialog on screen and empties the queue.
     */
    public void onDestroy(){
        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mMainDialog != null){
            mMainDialog.dismiss();
            mMainDialog = null;
        }
        mQueueDialog.clear();
    }

    public void showFirstRechargeDialog(){
        mQueueDialog.offer("fblqapp://com.fblq.qlbf/pay/first_recharge");
        checkIfShowNextDialog();
    }

    public void showOneSayHelloDialog(List<HelloGoddessRespBean.DataBean> list) {
        OneSayHelloDialog dialog = new OneSayHelloDialog(mActivity, list);
        dialog.setOnCloseClick(new OneSayHelloDialog.OnCloseClickListener() {
            @Override
            public void onCloseClick() {
                mIsShowingMainDialog = false;
                checkIfShowNextDialog();
            }
        });
        mQueueDialog.offer(dialog);
        checkIfShowNextDialog();
    }

    /**
     * Packs the update info into the route as strings only. The type number and the force flag go
     * through String.valueOf, so the flag arrives as "true" or "false".
     */
    public void showUpdateAppDialog(UpdateAppInfoRespBean updateAppInfoRespBean){
        String newVersion = updateAppInfoRespBean.getNewVersion();
        String apkFileUrl = updateAppInfoRespBean.getApkFileUrl();
        String updateLog = updateAppInfoRespBean.getUpdateLog();
        String type = String.valueOf(updateAppInfoRespBean.getType());
        String md5_code = updateAppInfoRespBean.getMd5_code();
        boolean isForceUpdate = updateAppInfoRespBean.isForceUpdate();

        RouteInfo routeInfo = Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/update_app/update")
                .withString("version_name" , newVersion)
                .withString("down_load_url", apkFileUrl)
                .withString("update_log", updateLog)
                .withString("type", type)
                .withString("md5_code", md5_code)
                .withString("is_force" , String.valueOf(isForceUpdate));
        mQueueDialog.offer(routeInfo);
        checkIfShowNextDialog();
    }

    public void showWonderfulRecommendDialog(List<WonderfulRecommendBean> list) {
        WonderfulRecommendDialog recommendDialog = new WonderfulRecommendDialog(mActivity , list);
        // Uses the dismiss listener, so the queue advances however this dialog is closed.
        recommendDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mIsShowingMainDialog = false;
                checkIfShowNextDialog();
            }
        });
        mQueueDialog.offer(recommendDialog);
        checkIfShowNextDialog();
    }

    public void showYoungPeopleModuleDialog(){
        mQueueDialog.offer("fblqapp://com.fblq.qlbf/user_info/young_people_video_list");
        checkIfShowNextDialog();
    }

    public void showYoungPeopleOpenTipDialog(){
        YoungPeopleTipDialog youngPeopleTipDialog = new YoungPeopleTipDialog(mActivity );
        youngPeopleTipDialog.setOnCloseClick(new YoungPeopleTipDialog.OnCloseClickListener() {
            @Override
            public void onCloseClick() {
                mIsShowingMainDialog = false;
                checkIfShowNextDialog();
            }
        });
        mQueueDialog.offer(youngPeopleTipDialog);
        checkIfShowNextDialog();
    }

}

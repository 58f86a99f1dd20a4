/*
 * Drives the PK arena screen. init shows the accept panel for the accept type and the send panel
 * for any other value, clearing the container first. From construction until onDestroy, it listens
 * on the default EventBus for close and PK-id events and turns them into view calls on the main
 * thread.
 */
package com.yr.agora.business.live.liveroom.pk.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.agora.event.PKDialogCloseEvent;
import com.yr.agora.event.PKDialogPKIdEvent;
import com.yr.base.mvp.YRBasePresenter;
import com.yr.usermanager.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PKArenaPresenter extends YRBasePresenter<PKAreaContract.View> implements PKAreaContract.Presenter {

    public PKArenaPresenter(@NonNull Context context, @NonNull PKAreaContract.View view) {
        super(context, view);
        // Registration in the constructor is paired with unregister in onDestroy; without that,
        // the bus would keep this presenter and its view reachable.
        EventBus.getDefault().register(this);
    }

    @Override
    public void init(int type) {
        if (type == PKArenaActivity.EXTRA_KEY_TYPE_ACCEPT) {
            mView.hideAllDialog();
            mView.showPKAcceptViewDialog();
        } else {
            mView.hideAllDialog();
            mView.showPKSendViewDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPKDialogClose(PKDialogCloseEvent pkDialogCloseEvent) {
        // The user id is a string, so the sender's uid is converted before comparing. For the
        // sender, status 1 closes the page, 2 or 3 report a failed match, and any other status
        // does nothing. Anyone else closes the page whatever the status.
        if (UserManager.getInstance(mContext).getUserId().equals(String.valueOf(pkDialogCloseEvent.getSendPkUid()))) {
            if (pkDialogCloseEvent.getStatus() == 1) {
                mView.closeCurrPage();
            } else if (pkDialogCloseEvent.getStatus() == 2 || pkDialogCloseEvent.getStatus() == 3) {
                mView.toastMessage("匹配失败，请重新选择女神PK~");
                mView.hideAllDialog();
                mView.showPKInviteFail();
            }
        } else {
            mView.closeCurrPage();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKDialogPKIdEvent(PKDialogPKIdEvent pkDialogPKIdEvent) {
        mView.setPkId(pkDialogPKIdEvent.getPkId());
    }

}

/*
 * Shows and changes two privilege switches, hide visit and hide enter. The current states are
 * loaded once into the two check boxes. A tap sends the box's new state, as 1 or 0, together with
 * its type. The box only flips back if the server rejects the change.
 */
package com.yr.userinfo.business.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.RiceInfo;
import com.yr.usermanager.model.BaseRespBean;

/**
 * 隐身等特权设置：显示服务端的开关状态（getRiceNoticeInfo），点一项把新状态发给服务端（setRiceNoticeInfo）
 */
public class HideSettingActivity extends YRBaseActivity {

    /**
     * 开关的类型：1 隐身访问，2 隐身进场
     */
    private static final int TYPE_HIDE_VISIT = 1;
    private static final int TYPE_HIDE_ENTER = 2;

    private CheckBox mCbHideVisit;
    private CheckBox mCbHideEnter;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_hide_setting;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mCbHideVisit = findViewById(R.id.cb_hide_visit);
        mCbHideEnter = findViewById(R.id.cb_hide_enter);
        // CheckBox toggles itself before calling its OnClickListener, so setStatus reads the state
        // the user just chose.
        mCbHideVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatus(mCbHideVisit, TYPE_HIDE_VISIT);
            }
        });
        mCbHideEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatus(mCbHideEnter, TYPE_HIDE_ENTER);
            }
        });
        UserInfoModuleApi.getRiceNoticeInfo().map(RxUtil.<RiceInfo>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<RiceInfo>(this) {
                    @Override
                    public void handleResult(RiceInfo info) {
                        // Status 1 checks the box, and any other value leaves it unchecked.
                        // setChecked does not fire OnClickListener, so filling the boxes sends no
                        // requests.
                        mCbHideVisit.setChecked(info.getHide_visit_status() == 1);
                        mCbHideEnter.setChecked(info.getHide_enter_status() == 1);
                    }
                });
    }

    /**
     * 服务端不同意时把开关拨回去并提示原因
     */
    private void setStatus(final CheckBox checkBox, int type) {
        // The new state is captured before the request so the failure handler can restore its
        // opposite.
        final boolean on = checkBox.isChecked();
        // Example: checking hide enter sends status 1 with type 2.
        UserInfoModuleApi.setRiceNoticeInfo(on ? 1 : 0, type).map(RxUtil.<BaseRespBean>handleResponse())
                .subscribeWith(new CommObservableSubscriber<BaseRespBean>(this) {
                    // On success the box already shows the new state, so nothing needs doing.
                    @Override
                    public void handleResult(BaseRespBean bean) {
                    }

                    @Override
                    public void handleException(Throwable e, String code, String message) {
                        // Puts the box back to its state before the tap, then shows the server's
                        // message.
                        checkBox.setChecked(!on);
                        toastMessage(message);
                    }
                });
    }
}

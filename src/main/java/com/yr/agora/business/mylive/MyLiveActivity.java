/*
 * Hub page for the user's own live profile. It shows a fan name and a fan count, and links to
 * starting a live, renaming and the fan list. Data is fetched in onStart, not at setup, so each
 * return to this page reloads the name and count for the current user id. An example is coming
 * back after ModifyActivity closes on a successful rename. initEventAndData only binds views and
 * click handlers. setData fills the views once a 200 response arrives with non-null data.
 */
package com.yr.agora.business.mylive;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.FansMainPageRespBean;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.router.Router;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.BaseNewRespBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

public class MyLiveActivity extends YRBaseActivity {
    TextView fansCountView;
    TextView fanNameView;

    /**
     * An empty short name leaves the view's current text in place, so a blank server value never
     * wipes the label.
     */
    private void setData(FansMainPageRespBean respBean) {
        if (!TextUtils.isEmpty(respBean.getShort_name())) {
            fanNameView.setText(respBean.getShort_name());
        }
        // The count is shown with a fixed suffix, so a count of 12 displays as "12位".
        fansCountView.setText(respBean.getFans_count() + "位");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_avitivty_my_live;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        fanNameView = findViewById(R.id.tv_fan_name);
        fansCountView = findViewById(R.id.tv_fun_num);

        findViewById(R.id.ll_start_live).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes by URL to the live-room setting screen, with FLAG_ACTIVITY_CLEAR_TOP
                // passed along to the navigation.
                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/open_liveroom_setting").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(mContext);
            }
        });

        findViewById(R.id.ll_modify_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ModifyActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.ll_fans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FansListActivity.class);
                // The fan list is opened for the signed-in user's own id, under the anchor_id
                // extra.
                intent.putExtra("anchor_id", UserManager.getInstance(mContext).getUserId());
                startActivity(intent);
            }
        });

    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        AgoraModuleApi.getFansMainInfo(UserManager.getInstance(MyLiveActivity.this).getUserId()).
                subscribe(new Observer<BaseNewRespBean<FansMainPageRespBean>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseNewRespBean<FansMainPageRespBean> respBean) {

                        // A non-200 code toasts the server message. A 200 with null data changes
                        // nothing.
                        if (respBean.getCode() == 200) {
                            FansMainPageRespBean fansMainPageRespBean = respBean.getData();
                            if (fansMainPageRespBean != null) {
                                setData(fansMainPageRespBean);
                            }
                        } else {
                            toastMessage(respBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable throwable) {
                        // Failures are only logged, so the views keep their layout defaults or
                        // their previous values.
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

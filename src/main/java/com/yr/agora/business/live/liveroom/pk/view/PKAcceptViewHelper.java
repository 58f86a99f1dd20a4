/*
 * Builds the panel shown to an anchor who receives a PK invitation, filled from the PK fields held
 * by the hosting arena activity. initView fills in the opponent info and starts a ten-second
 * countdown on the accept button; the countdown finishes the activity when it runs out. It also
 * wires accept and reject to responsePK with results 1 and 2, then closes the page. While the
 * panel is built, the arena's close view is disabled.
 */
package com.yr.agora.business.live.liveroom.pk.view;

import android.os.CountDownTimer;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.base.mvp.YRBaseViewHelper;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.tool.YRGlideUtil;

import io.reactivex.disposables.Disposable;

public class PKAcceptViewHelper extends YRBaseViewHelper<PKArenaActivity> {
    private Button mBtnAccept;
    private Button mBtnReject;

    public PKAcceptViewHelper(PKArenaActivity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
    }

    @Override
    protected void initView() {
        mBtnAccept = mRootView.findViewById(R.id.btn_accept_pk);
        mBtnReject = mRootView.findViewById(R.id.btn_reject_pk);

        ImageView civPkAccept = mRootView.findViewById(R.id.civ_pk_accept_avatar);
        TextView tvPkAcceptNickname = mRootView.findViewById(R.id.tv_pk_accept_nickname);
        TextView tvTitle = mRootView.findViewById(R.id.tv_wait_dialog_title);

        // Match type 4 shows a fixed title and a same-level or cross-level label in place of the
        // opponent's nickname; any other type shows the nickname.
        if (mActivity.pkMatchType == 4) {
            tvTitle.setText("PK排位赛");
            if (mActivity.pkSameLevel == 1) {
                tvPkAcceptNickname.setText("同段位PK");
            } else {
                tvPkAcceptNickname.setText("跨段位PK");
            }
        } else {
            tvPkAcceptNickname.setText(mActivity.pkNickname);
        }

        YRGlideUtil.displayImage(mActivity, mActivity.pkAvatar, civPkAccept);

        // Integer division truncates the remaining time, so 7,400 ms left reads as 7s on the
        // button; if neither button is pressed within 10 s, the activity is finished.
        new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtnAccept.setText("同意（" + (millisUntilFinished / 1000) + "s）");
            }

            @Override
            public void onFinish() {
                mActivity.finish();
            }
        }.start();


        mBtnAccept.setOnClickListener(view -> {
            responsePK(1);
            mActivity.closeCurrPage();
        });
        mBtnReject.setOnClickListener(view -> {
            responsePK(2);
            mActivity.closeCurrPage();
        });

        mActivity.enableCancel(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_pk_layout_pk_accept;
    }

    public void responsePK(int result) {
        // The page is closed right after this call without waiting for the reply, and both
        // subscriber callbacks are empty, so neither success nor failure changes the UI.
        Disposable disposable = AgoraModuleApi.responsePKInvite(mActivity.pkId, result)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<Void>(mActivity) {
                    @Override
                    public void handleResult(Void data) {

                    }

                    @Override
                    public void handleException(Throwable throwable, String code, String msg) {

                    }
                });
    }
}

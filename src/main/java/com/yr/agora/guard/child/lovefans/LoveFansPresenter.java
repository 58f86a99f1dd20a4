/*
 * Runs the two network calls of the love-fans tab through AgoraModuleApi, unwrapping each response
 * with RxUtil.handleResponseEx. Each call subscribes with a CommObservableSubscriber tied to the
 * view and to the base class's composite disposable. init passes the loaded club list to the
 * view's showList. joinFansClub reports success with a toast and a JoinLoveFansTeamEvent of type
 * 1, which both LoveFansFragment and JoinTeamFragment handle. A balance-shortfall error opens a
 * recharge dialog, and any other error shows the server message.
 */
package com.yr.agora.guard.child.lovefans;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.JoinClubBean;
import com.yr.base.dict.NetworkErrorCodeMsgType;
import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.base.util.AppStringUtil;
import com.yr.router.Router;
import com.yr.uikit.dialog.YRAlertDialog;
import com.yr.usermanager.enums.RechargeOriginType;
import com.yr.usermanager.event.JoinLoveFansTeamEvent;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 真爱粉
 */
public class LoveFansPresenter extends YRBasePresenter<LoveFansContract.View> implements LoveFansContract.Presenter
{

    public LoveFansPresenter(@NonNull Context context, @NonNull LoveFansContract.View view)
    {
        super(context, view);
    }

    @Override
    public void init(String anchorId)
    {
        // Load failures only hide the loading view, so the view keeps whatever list it already
        // had.
        Disposable disposable = AgoraModuleApi.getFansJoinInfo(anchorId)
                .map(RxUtil.<List<JoinClubBean>>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<JoinClubBean>>(mView, mCompositeDisposable)
                {
                    @Override
                    public void handleException(Throwable e, String code, String msg)
                    {
                        mView.hideLoadingView();
                    }

                    @Override
                    public void handleResult(List<JoinClubBean> joinClubBeans)
                    {
                        mView.showList(joinClubBeans);
                    }
                });
    }


    @Override
    public void joinFansClub(String anchorId, int club_id, int list_id)
    {
        // The response carries no body, so the result type is Void.
        Disposable disposable = AgoraModuleApi.joinFansClub(anchorId, club_id, list_id)
                .map(RxUtil.<Void>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<Void>(mView, mCompositeDisposable)
                {
                    @Override
                    public void handleException(Throwable e, String code, String msg)
                    {
                        mView.hideLoadingView();
                        // The constant comes first, so a null code returns false from equals and
                        // falls to the toast branch.
                        if (NetworkErrorCodeMsgType.NETWORK_ERROR_BALANCE_NOT_ENOUGH.getType().equals(code))
                        {
                            new YRAlertDialog.Builder(mContext)
                                    .setTitle("余额不足")
                                    .setMessage("你的" + AppStringUtil.getInstance().getAppUserUnit() + "不足，请充值后，再加入真爱粉哦～")
                                    .setMessageGravity(Gravity.CENTER)
                                    .setPositiveButton("充值")
                                    .setNegativeButton("取消")
                                    .setOnClickListener(new YRAlertDialog.OnClickListener()
                                    {
                                        @Override
                                        public void onPosClick()
                                        {
                                            // The positive button opens the recharge page through
                                            // the router, tagging the origin as the message type
                                            // with origin id 0.
                                            Router.getInstance()
                                                    .buildWithUrl("fblqapp://com.fblq.qlbf/pay/recharge")
                                                    .withInt("origin", RechargeOriginType.ORIGIN_BY_MESSAGE.getType())
                                                    .withInt("origin_id", 0)
                                                    .navigation(mContext);
                                        }

                                        @Override
                                        public void onNegClick()
                                        {

                                        }
                                    })
                                    .create()
                                    .show();

                        } else
                        {
                            // Every other failure shows the server's message as a toast.
                            mView.toastMessage(msg);
                        }
                    }

                    // Returning false here and in isToastBusinessError keeps the subscriber's own
                    // error toasts off, leaving the messages to handleException.
                    @Override
                    public boolean isToastCommError()
                    {
                        return false;
                    }

                    @Override
                    public boolean isToastBusinessError()
                    {
                        return false;
                    }

                    @Override
                    public void handleResult(Void aVoid)
                    {
                        mView.toastMessage("加入成功");
                        // Type 1 is positive, so listeners hide the join button and, when both
                        // tabs are present, switch JoinTeamFragment to the guard tab.
                        EventBus.getDefault().post(new JoinLoveFansTeamEvent(1, true));
                    }
                });
    }
}

/*
 * Asks the server whether the user may start a one-to-one video or voice call with a remote user,
 * then sends the outcome to the view. checkCanAvChat first checks the IM login state. If a login
 * is needed, it starts it and closes the page without sending a request. Otherwise it shows
 * loading and sends the request. The subscriber's handleResult or handleException hides loading,
 * then opens a call screen, a recommendation dialog or a recharge dialog, or toasts and closes the
 * page. The request's Disposable is kept so onDestroy can dispose it.
 */
package com.yr.agora.business.p2p.preview;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yr.agora.NavigatorHelper;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.CheckCanAvChatResBean;
import com.yr.agora.business.p2p.video.view.P2PVideoChatActivity;
import com.yr.agora.business.p2p.voice.view.P2PVoiceChatActivity;
import com.yr.base.dict.NetworkErrorCodeMsgType;
import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.messagecenter.IIMMessageManager;
import com.yr.messagecenter.MessageCenterAppLike;
import com.yr.statistics.AppStatisticsUtil;
import com.yr.statistics.enums.ModuleType;
import com.yr.statistics.enums.PageId;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.enums.RechargeOriginType;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class P2PAVChatPreviewPresenter extends YRBasePresenter<P2PAVChatPreviewContract.View> implements P2PAVChatPreviewContract.Presenter {

    /**
     * Holds the subscription from the latest checkCanAvChat call. Each call overwrites it, so
     * onDestroy only disposes the most recent one here.
     */
    private Disposable mDisposable;

    public P2PAVChatPreviewPresenter(@NonNull Context context, @NonNull P2PAVChatPreviewContract.View view) {
        super(context, view);
    }

    @Override
    public void checkCanAvChat(final int callType, int remoteUid, final int autoType, final int from, final String call_ext, final String attach) {
        IIMMessageManager manager = MessageCenterAppLike.getInstance().getIMessageManager();
        // When login is required, no request is made and the page closes at once.
        if(manager.getShouldLoginStatus()) {
            manager.checkLogin();//去登录
            mView.closeCurrPage();
            return;
        }

        // Every branch of handleResult and handleException hides this loading view before it does
        // anything else.
        mView.showLoadingView();
        // callType is sent as its decimal string, so 1 becomes "1". attach is passed through
        // unchanged.
        mDisposable = AgoraModuleApi.checkCanAvChat(String.valueOf(callType), remoteUid, attach)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<CheckCanAvChatResBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.hideLoadingView();
                        if(NetworkErrorCodeMsgType.NETWORK_ERROR_BALANCE_NOT_ENOUGH.getType().equals(code)) {//余额不足
                            if(UserManager.getInstance(mContext).getUserInfo().isGoddess()) {//女神无法充值
                                mView.toastMessage(msg);
                                mView.closeCurrPage();
                            }else {//充值弹窗
                                // 如果账户余额不足， 导致开始互动失败
                                mView.showRechargeDialog(RechargeOriginType.ORIGIN_BY_MESSAGE, 0);
                            }
                        }else if(NetworkErrorCodeMsgType.NETWORK_ERROR_FIRST_RECHARGE.getType().equals(code)) {//首充没充
                            NavigatorHelper.toFirstRechargePage(mContext);//首充弹窗
                            mView.closeCurrPage();
                        }else {//其他错误
                            mView.toastMessage(msg);
                            mView.closeCurrPage();
                        }
                    }

                    // Both toast hooks answer false. The messages this request shows come from the
                    // toastMessage calls in handleException.
                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public void handleResult(CheckCanAvChatResBean bean) {
                        mView.hideLoadingView();
                        //answer_status为2时不可被呼叫
                        if(bean.getAnswer_status() == 2) {
                            String tip = bean.getAnswer_status_tips();
                            ArrayList<CheckCanAvChatResBean.GoddessInfo> list = bean.getGoddess_list();
                            //推荐女神
                            mView.showNoCanAvChatWithGoddess(tip, list);
                        }else if(bean.getChat_status() == 1) {//可以通话
                            String accid = bean.getYunxin_accid();
                            int userId = bean.getUser_id();
                            //是否是自动邀请
                            int i = 0;
                            if(!TextUtils.isEmpty(call_ext)) {
                                try {
                                    JSONObject object = new JSONObject(call_ext);
                                    if(object.has("from")) {
                                        int from = object.getInt("from");
                                        if(from == 1 || from == 2) {
                                            i = 1;
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // callType 1 opens video; any other value opens voice. One statistics
                            // event is logged per from value: 1, 2, 3 or 4 for video, and 1, 2 or
                            // 4 for voice. For from 4, the event depends on i. Any other from
                            // value logs nothing, but the call still starts.
                            if(1 == callType) {
                                if(from == 1 ) {
                                    AppStatisticsUtil.onPageAction(ModuleType.Action, PageId.xx_x_ltyspbt);
                                }
                                else if(from == 2 ) {
                                    AppStatisticsUtil.onPageAction(ModuleType.Action, PageId.grzy_spbt);
                                }
                                else if(from == 3 ) {
                                    AppStatisticsUtil.onPageAction(ModuleType.Action, PageId.xy_ymspbt);
                                }
                                else if(from == 4) {
                                    if(0 != i) {
                                        AppStatisticsUtil.onPageAction(ModuleType.Action, PageId.zdyy_ymspbt);
                                    }else {
                                        AppStatisticsUtil.onPageAction(ModuleType.Action, PageId.zyy_ymspbt);
                                    }
                                }
                                // The page closes right after the call screen is launched, so the
                                // check page does not stay on the back stack.
                                P2PVideoChatActivity.callPhone(mContext, accid, userId, autoType, call_ext, bean.getTotal_call_id()); //视频聊天
                                mView.closeCurrPage();
                            }else {
                                if(from == 1 ) {
                                    AppStatisticsUtil.onPageAction(ModuleType.Action, PageId.xx_x_ltyyybt);
                                }
                                else if(from == 2 ) {
                                    AppStatisticsUtil.onPageAction(ModuleType.Action, PageId.grzy_yybt);
                                }
                                else if(from == 4) {
                                    if(0 != i) {
                                        AppStatisticsUtil.onPageAction(ModuleType.Action, PageId.zdyy_ymyybt);
                                    }else {
                                        AppStatisticsUtil.onPageAction(ModuleType.Action, PageId.zyy_ymyybt);
                                    }
                                }
                                P2PVoiceChatActivity.callPhone(mContext, accid, userId, call_ext, bean.getTotal_call_id());//语音聊天
                                mView.closeCurrPage();
                            }
                        }else {
                            //提示信息
                            String tip = bean.getChat_status_tips();
                            ArrayList<CheckCanAvChatResBean.GoddessInfo> list = bean.getGoddess_list();
                            //展示该接口推荐的用户列表
                            mView.showNoCanAvChatWithGoddess(tip, list);
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the pending request only if it has not already finished or been disposed.
        if(null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}

/*
 * Builds the home screen's child fragments from the top tab info and picks the default page. It
 * then decides whether to show the daily gift tip and which image it uses. The tip is hidden by a
 * weak-reference handler eight seconds after construction, by the first hidden change for non-VIP
 * users, or by the gift claim's result. Every view update goes through mView.
 */
package com.yr.makefriend.business.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.makefriend.R;
import com.yr.makefriend.api.MakeFriendApi;
import com.yr.makefriend.business.home.child.append.AppendFragment;
import com.yr.makefriend.business.home.child.newuser.NewUserFragment;
import com.yr.makefriend.business.home.child.recommend.view.RecommendFragment;
import com.yr.makefriend.dict.SubTabTypeEnum;
import com.yr.uikit.handler.WeakReferenceHandler;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.AppTabAppendBean;
import com.yr.usermanager.model.AppTabItemBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MakeFriendIndexPresenter extends YRBasePresenter<MakeFriendIndexContract.View> implements MakeFriendIndexContract.Presenter {


    /**
     * Both constants feed the single delayed message sent from the constructor; the handler
     * ignores the message code.
     */
    private final int TIME_DELAY_HIDE_MIZU_TIP = 8000; // 8秒
    private final int CODE_HIDE_MIZU_TIP = 100;
    /**
     * 非VIP用户显示米粒提示后，切换显示状态时隐藏提示
     */
    private Boolean mIsNeedHideMiZuTip = false;


    MakeFriendIndexPresenter(@NonNull Context context, @NonNull MakeFriendIndexContract.View view) {
        super(context, view);

        // mHandler is already set here because field initializers run after super() and before the
        // rest of the constructor body. The tip is hidden after 8000 ms, whatever init later
        // shows.
        mHandler.sendEmptyMessageDelayed(CODE_HIDE_MIZU_TIP, TIME_DELAY_HIDE_MIZU_TIP);
    }

    @SuppressLint("HandlerLeak")
    private WeakReferenceHandler mHandler = new WeakReferenceHandler<MakeFriendIndexPresenter>(this) {
        @Override
        public void handleMessage(Message msg) {
            MakeFriendIndexPresenter presenter = mWeakReferenceObject.get();
            if (presenter != null) {
                presenter.getView().hideBtnMiZuTip();
            }
        }
    };

    @Override
    public void init(AppTabItemBean topTabInfo) {
        List<YRBaseFragment> list = new ArrayList<YRBaseFragment>();
        int index = 0;

        // With null tab info, the list stays empty and index 0 is sent; whenever tab info exists,
        // the recommend default is replaced.
        String defaultType = SubTabTypeEnum.RECOMMEND.getType();
        if (topTabInfo != null) {
            defaultType = topTabInfo.getSelect(); //默认选项
            List<AppTabItemBean> sunTabList = topTabInfo.getTab_list();
            if (sunTabList != null && !sunTabList.isEmpty()) {
                for (AppTabItemBean appTabItemBean : sunTabList) {
                    // Types with no enum match or no case here add no page, so the list can be
                    // shorter than the tab list.
                    SubTabTypeEnum subTabTypeEnum = SubTabTypeEnum.getInstanceByType(appTabItemBean.getType());
                    if (subTabTypeEnum != null) {
                        switch (subTabTypeEnum) {
                            case RECOMMEND:
                                list.add(new RecommendFragment());
                                break;
                            case NEW:
                                list.add(new NewUserFragment());
                                break;
                        }
                    }
                }
            }


            // Appended tabs follow the typed tabs; each one is built from its show style and id
            // and titled from the bean.
            ArrayList<AppTabAppendBean> appendTabList = topTabInfo.getTab_list_append();
            if (appendTabList != null) {
                for (AppTabAppendBean appTab : appendTabList) {
                    int showStyle = appTab.getShow_style();
                    String messageSessionId = appTab.getId();
                    String title = appTab.getTitle();
                    YRBaseFragment fragment = AppendFragment.getFragment(showStyle, messageSessionId);
                    fragment.setTitle(title);
                    list.add(fragment);
                }
            }

        }

        // Matches page titles back to enum entries by name. The loop never stops early, so the
        // last match wins, and index stays 0 when none match. For example, if only the third of
        // three titles resolves to the selected type, index is 2.
        for (int i = 0; i < list.size(); i++) {
            SubTabTypeEnum subTabTypeEnum = SubTabTypeEnum.getInstanceByName(list.get(i).getTitle().toString());
            if (subTabTypeEnum != null && subTabTypeEnum.getType().equals(defaultType)) {
                index = i;
            }
        }

        mView.showList(list, index);

        // 女神不显示米粒提示
        if (!UserManager.getInstance(mContext).getUserInfo().isGoddess()) {
            if (UserManager.getInstance(mContext).getUserInfo().isMiZuVip()) { // 付费用户
                if (!UserManager.getInstance(mContext).getUserInfo().isRice_day_gift()) { // 是否已领取日礼物
                    mView.showBtnMiZuTip(R.drawable.makefriend_icon_mizutip_get);
                } else {
                    mView.hideBtnMiZuTip();
                }
            } else { // 非付费用户
                // Marks the tip for a one-time hide on the next hidden change.
                mIsNeedHideMiZuTip = true;
                mView.showBtnMiZuTip(R.drawable.makefriend_icon_mizutip_open);
            }
        }
    }

    /**
     * 领取米粒日礼物
     */
    @Override
    public void miZuDayGift() {
        Disposable disposable = MakeFriendApi.RiceDayGift()
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<Void>(mView) {

                    @Override
                    public void handleResult(Void info) {
                        mView.hideBtnMiZuTip();
                        mView.toastMessage("签到成功");
                    }

                    @Override
                    public void handleException(Throwable t, String code, String msg) {
                        // Errors that carry a code also hide the tip; errors without one leave it
                        // showing.
                        if (!TextUtils.isEmpty(code)) {
                            mView.hideBtnMiZuTip();
                        }
                    }

                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // One-shot: the flag is cleared first, so only the first hidden change after init hides
        // the tip, in either direction.
        if (mIsNeedHideMiZuTip) {
            mIsNeedHideMiZuTip = false;
            mView.hideBtnMiZuTip();
        }
    }
}

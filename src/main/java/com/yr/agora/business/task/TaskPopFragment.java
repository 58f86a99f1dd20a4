/*
 * Builds a tabbed pager of task lists whose tabs depend on the user's role and on switches in the
 * app's init data. A goddess who is not a live goddess, when the friends task switch equals 1,
 * gets three ListTaskFragment tabs (daily, weekly, newcomer). These are created empty and filled
 * later when the p2p task request answers. Any other user gets an anchor task tab if they are a
 * live goddess and the anchor switch is 1, and a user task tab if the open task switch is 1, so
 * this path can end with no tabs at all. The finished list is handed once to the pager adapter and
 * the tab strip at the end of initEventAndData.
 */
package com.yr.agora.business.task;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.AnchorTaskInfo;
import com.yr.agora.bean.ReceiveInfo;
import com.yr.base.YRBaseBizAppLike;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.widget.YRViewPagerAdapter;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.BaseNewRespBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TaskPopFragment extends YRBaseFragment {

    private PagerSlidingTabStripUser mTabView;
    private YRViewPagerAdapter mViewPagerAdapter;
    private ViewPager mViewPager;
    /**
     * Tab order follows insertion order, and the list is complete before the adapter is built from
     * it.
     */
    private List<YRBaseFragment> mFragmentList;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_fragment_task_pop;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Uses getView(), so this must run after the fragment's view has been created from
        // agora_fragment_task_pop.
        mTabView = (PagerSlidingTabStripUser) getView().findViewById(R.id.tab_view);
        mViewPager = (ViewPager) getView().findViewById(R.id.view_pager);

        // isGoddess below is true only for goddess users who are not live goddesses, so a live
        // goddess always takes the else branch even when the friends task switch is 1.
        mFragmentList = new ArrayList<>();
        //是否是女神
        boolean isGoddess = UserManager.getInstance(mActivity).getUserInfo().isGoddess()
                && !UserManager.getInstance(mActivity).getUserInfo().isLiveGoddess();

        // 是否开启任务
        if (YRBaseBizAppLike.getInstance().getAppInitDataBean().getOpenFriendsTask() == 1 && isGoddess) {
            // Tabs are set to expand only in the three-tab branch; the other branch keeps the
            // strip's default.
            mTabView.setShouldExpand(true);
            //每日任务
            ListTaskFragment dailyFragment = new ListTaskFragment();
            // Each of the three fragments is flagged p2p and titled before it is added; none of
            // them has data yet.
            dailyFragment.setP2p(true);
            dailyFragment.setTitle("每日任务");

            mFragmentList.add(dailyFragment);
            //每周任务
            ListTaskFragment weekFragment = new ListTaskFragment();
            weekFragment.setTitle("每周任务");
            weekFragment.setP2p(true);
            mFragmentList.add(weekFragment);
            //新手任务
            ListTaskFragment newFragment = new ListTaskFragment();
            newFragment.setTitle("新人任务");
            newFragment.setP2p(true);
            mFragmentList.add(newFragment);

            // The request is subscribed only after all three fragments are in the list. onNext
            // fills those same instances, so the tabs show empty until the response arrives, and a
            // failed request leaves them empty because onError does nothing.
            AgoraModuleApi.getP2pTaskInfo().
                    subscribe(new Observer<BaseNewRespBean<AnchorTaskInfo>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(BaseNewRespBean<AnchorTaskInfo> taskBaseNewRespBean) {
                            if (taskBaseNewRespBean != null) {
                                AnchorTaskInfo data = taskBaseNewRespBean.getData();
                                if (data == null) {
                                    return;
                                }
                                //每日任务
                                List<ReceiveInfo> daily_task = data.getDaily_task();
                                // A null or empty list skips setData, so that tab keeps whatever
                                // it already had instead of being cleared.
                                if (daily_task != null && daily_task.size() > 0) {
                                    dailyFragment.setData(daily_task);
                                }
                                //每周任务
                                List<ReceiveInfo> week_task = data.getWeek_task();
                                if (week_task != null && week_task.size() > 0) {
                                    weekFragment.setData(week_task);
                                }
                                List<ReceiveInfo> new_task = data.getNew_task();
                                if (new_task != null && new_task.size() > 0) {
                                    List<ReceiveInfo> new_task1 = data.getNew_task();
                                    if (new_task1 != null && new_task1.size() > 0) {
                                        newFragment.setData(new_task);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            //是女神并且 是否开启了主播任务
            int open_anchor_task = YRBaseBizAppLike.getInstance().getAppInitDataBean().getOpen_anchor_task();
            // The anchor tab needs both the live-goddess flag and an anchor switch of exactly 1;
            // any other value adds nothing.
            if (UserManager.getInstance(mActivity).getUserInfo().isLiveGoddess() && open_anchor_task == 1) {
                AnchorTaskFragment fragment = new AnchorTaskFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isWelfare", true);
                fragment.setArguments(bundle);
                fragment.setTitle("主播任务");

                mFragmentList.add(fragment);
            }

            //是否开启用户任务
            if (YRBaseBizAppLike.getInstance().getAppInitDataBean().getOpenTask() == 1) {
                NormalTaskFragment fragment = new NormalTaskFragment();
                Bundle bundle = new Bundle();
                // The user task tab receives zero for the time number and task id, plus isWelfare
                // true, as fragment arguments.
                bundle.putInt("task_time_number", 0);
                bundle.putInt("task_id", 0);
                bundle.putBoolean("isWelfare", true);
                fragment.setArguments(bundle);
                fragment.setTitle("用户任务");

                mFragmentList.add(fragment);
            }

        }

        // The child fragment manager is used because the pages are nested inside this fragment.
        mViewPagerAdapter = new YRViewPagerAdapter(getChildFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mViewPagerAdapter);
        // The tab strip is bound only after the pager has its adapter, since the tabs are taken
        // from the pager's pages.
        mTabView.setViewPager(mViewPager);
        // Setting the limit to the page count keeps every tab's fragment alive, so loaded lists
        // are not rebuilt while swiping; with zero tabs the value is 0, which ViewPager raises to
        // its minimum of 1.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
    }

}

/*
 * Shows the anchor task screen: a header with the user's avatar, name and 米粉 count, a button for
 * the 米粉 card, and tabs of daily, weekly and, when enabled, newcomer task lists. initEventAndData
 * reads the isWelfare argument, binds the views, then requests the task info. setData turns each
 * response into a fresh set of ListTaskFragment tabs and hands each tab its list. isWelfare
 * decides both the root background and whether the card opens as an activity or a dialog. The
 * request's Disposable is kept so onDestroyView can stop the response from reaching views that are
 * gone.
 */
package com.yr.agora.business.task;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.AnchorTaskInfo;
import com.yr.agora.bean.ReceiveInfo;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.widget.YRViewPagerAdapter;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.UserInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AnchorTaskFragment extends YRBaseFragment {
    private PagerSlidingTabStripUser mTabView;
    private List<YRBaseFragment> mFragmentList;
    private YRViewPagerAdapter mViewPagerAdapter;
    private ViewPager mViewPager;

    private ListTaskFragment dailyTaskFragment, weeklyTaskFragment, newcomerTaskFragment;
    private YRCircleImageView avatar;
    private View ll_root;
    private TextView tv_name, tv_fun_num;
    private View iv_btn_use;
    private Disposable mTaskInfoDisposable;
    public boolean isWelfare;
    public static final String IS_WELFARE = "isWelfare";

    @Override
    protected int getLayoutId() {
        return R.layout.agora_fragment_anchor_task;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // With the key check, a value already assigned to the public field is kept when the
        // arguments carry no IS_WELFARE entry.
        if (arguments != null && arguments.containsKey(IS_WELFARE)){
            isWelfare = arguments.getBoolean(IS_WELFARE);
        }
        mTabView = (PagerSlidingTabStripUser) getView().findViewById(R.id.tab_view);
        ll_root = getView().findViewById(R.id.ll_root);
        mViewPager = (ViewPager) getView().findViewById(R.id.view_pager);
        avatar = (YRCircleImageView) getView().findViewById(R.id.avatar);
        tv_name = (TextView) getView().findViewById(R.id.tv_name);
        tv_fun_num = (TextView) getView().findViewById(R.id.tv_fun_num);
        iv_btn_use =  getView().findViewById(R.id.iv_btn_use);
        // isWelfare is read at click time, after it has been set from the arguments above.
        iv_btn_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开米粉卡页面或弹窗
                if (isWelfare){
                    Intent intent = new Intent(mActivity, UseMiFanActivity.class);
                    mActivity.startActivity(intent);
                }else {
                    UseMiFanDialog dialog = new UseMiFanDialog();
                    dialog.show(getChildFragmentManager(), UseMiFanDialog.class.getSimpleName());
                }
            }
        });

        if (isWelfare){
            ll_root.setBackgroundResource(R.drawable.agora_white_corner_10);
        }

        showLoadingView();
        // The loading view is hidden in both onNext and onError; a null response body skips
        // setData entirely.
        AgoraModuleApi.getAnchorTaskInfo().subscribe(new Observer<BaseNewRespBean<AnchorTaskInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mTaskInfoDisposable = d;
                showLoadingView();
            }

            @Override
            public void onNext(BaseNewRespBean<AnchorTaskInfo> respBean) {
                hideLoadingView();
                if (respBean != null) {
                    AnchorTaskInfo taskInfo = respBean.getData();
                    setData(taskInfo);
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoadingView();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Rebuilds the tab set from scratch on each call, with two fixed tabs plus a third when
     * config's newer_status is 1, so the pager holds 2 or 3 pages. A null taskInfo leaves the
     * current tabs unchanged.
     */
    public void setData(AnchorTaskInfo taskInfo) {
        if (taskInfo == null) {
            return;
        }
        mFragmentList = new ArrayList<>();
        dailyTaskFragment = new ListTaskFragment();
        dailyTaskFragment.setTitle("每日任务");
        weeklyTaskFragment = new ListTaskFragment();
        weeklyTaskFragment.setTitle("每周任务");
        mFragmentList.add(dailyTaskFragment);
        mFragmentList.add(weeklyTaskFragment);
        if (taskInfo.getConfig() != null && taskInfo.getConfig().getNewer_status() == 1) {
            newcomerTaskFragment = new ListTaskFragment();
            newcomerTaskFragment.setTitle("新手任务");
            mFragmentList.add(newcomerTaskFragment);
        }

        // The child fragment manager is used because these pages are nested inside this fragment.
        mViewPagerAdapter = new YRViewPagerAdapter(getChildFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabView.setViewPager(mViewPager);
        // Setting the offscreen limit to the tab count keeps all 2 or 3 pages alive once created,
        // instead of destroying distant ones while swiping.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());

        UserInfo user_info = taskInfo.getUser_info();
        if (user_info != null) {
            YRGlideUtil.displayImage(mActivity, user_info.getAvatar(), avatar);
            tv_name.setText(user_info.getNickname());
            String str = "米粉：" + user_info.getProp_num();
            SpannableString spannableString = new SpannableString(str);
            // "米粉：" is three characters long, so a span from index 3 to the end colors only the
            // count; for prop_num 120 the text "米粉：120" is colored on indices 3 to 6.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF53A4")), 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_fun_num.setText(spannableString);
        }

        List<ReceiveInfo> daily_task = taskInfo.getDaily_task();
        // A null or empty list is skipped, leaving the tab's empty view. ListTaskFragment keeps
        // the list until its view exists.
        if (daily_task != null && daily_task.size() > 0) {
            dailyTaskFragment.setData(daily_task);
        }

        List<ReceiveInfo> week_task = taskInfo.getWeek_task();
        if (week_task != null && week_task.size() > 0) {
            weeklyTaskFragment.setData(week_task);
        }

        // This is the same check used when the tab was created, so newcomerTaskFragment is non-null
        // here.
        if (taskInfo.getConfig() != null && taskInfo.getConfig().getNewer_status() == 1) {
            List<ReceiveInfo> new_task = taskInfo.getNew_task();
            if (new_task != null && new_task.size() > 0) {
                newcomerTaskFragment.setData(new_task);
            }
        }

        // The use button is only ever made visible here, when config status is 1, and is never
        // hidden; otherwise it keeps the visibility set by the layout.
        if (taskInfo.getConfig() != null && taskInfo.getConfig().getStatus() == 1){
            iv_btn_use.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroyView() {
        // Disposing before super stops a late onNext from calling setData on views that are being
        // torn down.
        if (mTaskInfoDisposable != null && !mTaskInfoDisposable.isDisposed()) {
            mTaskInfoDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        // No presenter is used; this fragment calls AgoraModuleApi directly.
        return null;
    }
}

/*
 * Hosts the main screen. initEventAndData builds the view helpers and the dialog manager, then
 * calls mPresenter.init(). The presenter calls back through the MainIndexContract.View methods to
 * show loading or failure, build the bottom tabs, queue dialogs and update badges. A requested tab
 * arrives in the tab_type extra, either at launch or in onNewIntent. It stays in mPendingTabType
 * until initBottomTabAndFragment sets mIsTabInit, and then selectPendingTab applies it once. The
 * floating live window follows onResume and onPause, and the dialog manager is told of restarts
 * and of destruction.
 */
package com.yr;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.yr.base.bean.UpdateAppInfoRespBean;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.main.bean.HelloGoddessRespBean;
import com.yr.main.bean.MainIndexBottomTabSettingBean;
import com.yr.main.bean.WonderfulRecommendBean;
import com.yr.main.business.index.MainIndexContract;
import com.yr.main.business.index.MainIndexPresenter;
import com.yr.main.business.index.dict.MainTabTypeEnum;
import com.yr.main.business.index.view.MainCoverViewHelper;
import com.yr.main.business.index.view.MainFloatingLiveWindowViewHelper;
import com.yr.main.business.index.view.MainIndexViewHelper;
import com.yr.main.business.index.view.dialog.MainDialogManager;
import com.yr.main.business.index.view.dialog.NetBreakDialog;
import com.yr.uikit.loading.LoadingView;

import java.util.List;

/**
 * 主界面：底部导航（服务端配置）+ 各Tab页面，启动弹框队列，断网提示，勿扰提示，直播悬浮窗。
 * 路由 main/index，参数 tab_type 选中对应Tab
 */
public class MainActivity extends YRBaseActivity<MainIndexPresenter> implements MainIndexContract.View {
    /**
     * Intent extra read in both initEventAndData and onNewIntent; its value is resolved with
     * MainTabTypeEnum.getInstanceByType, so it must match a type string that enum knows.
     */
    public static final String EXTRA_KEY_TAB_TYPE = "tab_type";
    /**
     * Fragment tag for the network-break dialog, so each show call registers it under the same
     * name in the fragment manager.
     */
    private static final String TAG_NET_BREAK_DIALOG = "net_break_dialog";

    private LoadingView mLoadingInit;
    private MainIndexViewHelper mMainIndexViewHelper;
    private MainCoverViewHelper mMainCoverViewHelper;
    private MainFloatingLiveWindowViewHelper mFloatingWindowViewHelper;
    private MainDialogManager mMainDialogManager;
    private NetBreakDialog mNetBreakDialog;

    /**
     * Set only by initBottomTabAndFragment; until then selectPendingTab returns early and leaves
     * any requested tab pending.
     */
    private boolean mIsTabInit = false;
    /**
     * 底部导航未建立前收到的 tab_type，建立后再选中
     */
    private String mPendingTabType;

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_main;
    }

    @Override
    protected MainIndexPresenter initPresenter() {
        return new MainIndexPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mLoadingInit = findViewById(R.id.loading_init);
        mMainIndexViewHelper = new MainIndexViewHelper(this, mPresenter);
        mMainCoverViewHelper = new MainCoverViewHelper(this, (ViewGroup) findViewById(R.id.fl_cover), this, mPresenter);
        mFloatingWindowViewHelper = new MainFloatingLiveWindowViewHelper(this, (ViewGroup) findViewById(R.id.fl_floating_window));
        mMainDialogManager = new MainDialogManager(this, this, mPresenter);
        // Stored rather than applied because the tabs do not exist yet; initBottomTabAndFragment
        // picks it up after the presenter has delivered the tab settings.
        mPendingTabType = getIntent().getStringExtra(EXTRA_KEY_TAB_TYPE);
        mPresenter.init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls see the new extras instead of the launch intent.
        setIntent(intent);
        // Overwrites any tab still pending, so only the latest request wins; if the tabs are
        // already built it is selected at once.
        mPendingTabType = intent.getStringExtra(EXTRA_KEY_TAB_TYPE);
        selectPendingTab();
    }

    private void selectPendingTab() {
        // Returns when the tabs are not built yet, keeping the request for later, or when nothing
        // was requested.
        if (!mIsTabInit || TextUtils.isEmpty(mPendingTabType)) return;
        MainTabTypeEnum tabType = MainTabTypeEnum.getInstanceByType(mPendingTabType);
        // Cleared before the null check, so an unknown type string is dropped rather than retried,
        // and each request is applied at most once.
        mPendingTabType = null;
        if (tabType != null) {
            // 第一个Tab的页面可能还在未提交的事务里，先提交，避免同一页面被添加两次
            getSupportFragmentManager().executePendingTransactions();
            mMainIndexViewHelper.updateShowFragment(tabType, null);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 由路由打开的弹框页面（首充、更新、青少年）关闭后回到主界面，继续显示下一个
        mMainDialogManager.closeMainDialogShowingStatus();
        mMainDialogManager.checkIfShowNextDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The floating live window runs only while the activity is in the foreground; onPause
        // pauses it again.
        mFloatingWindowViewHelper.resumeFloatingWindow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFloatingWindowViewHelper.pauseFloatingWindow();
    }

    @Override
    protected void onDestroy() {
        // The dialog manager is released before super.onDestroy, while the activity it was built
        // with is still alive.
        mMainDialogManager.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showInitLoadingView() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
        mLoadingInit.startLoadingAnim();
    }

    @Override
    public void hideInitLoadingView() {
        mLoadingInit.stopLoadingAnim();
        mLoadingInit.setVisibility(View.GONE);
    }

    @Override
    public void showInitFailedView(String tips) {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.stopLoadingAnim();
        // Retry calls mPresenter.init() again, the same entry point used at start-up.
        mLoadingInit.showDataFail(tips, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    @Override
    public void showMineUnReadMsgCont(int cont) {
        // The Personal tab's dot shows this count; the Message tab gets its own count from
        // showMsgCenterUnReadMsgCont.
        mMainIndexViewHelper.updateTabDotView(MainTabTypeEnum.Personal, cont);
    }

    @Override
    public void showMsgCenterUnReadMsgCont(int cont) {
        mMainIndexViewHelper.updateTabDotView(MainTabTypeEnum.Message, cont);
    }

    @Override
    public void initBottomTabAndFragment(MainIndexBottomTabSettingBean.AppTabListInfo appTabListInfo) {
        mMainIndexViewHelper.initBottomTabViews(appTabListInfo);
        // Set only after the tab views exist, so selectPendingTab can now apply a tab requested at
        // launch.
        mIsTabInit = true;
        selectPendingTab();
    }

    @Override
    public void showUpdateAppDialog(UpdateAppInfoRespBean resultBean) {
        mMainDialogManager.showUpdateAppDialog(resultBean);
    }

    @Override
    public void showNetBreakDialog() {
        // Keeps a single network-break dialog on screen when a disconnect is reported more than
        // once.
        if (mNetBreakDialog != null && mNetBreakDialog.isAdded()) return;
        mNetBreakDialog = new NetBreakDialog();
        mNetBreakDialog.show(getSupportFragmentManager(), TAG_NET_BREAK_DIALOG);
    }

    @Override
    public void hideNetBreakDialog() {
        if (mNetBreakDialog != null && mNetBreakDialog.isAdded()) {
            // dismissAllowingStateLoss lets the dialog close even after onSaveInstanceState, where
            // a plain dismiss would throw.
            mNetBreakDialog.dismissAllowingStateLoss();
        }
        // The reference is dropped in every case, so the next showNetBreakDialog creates a fresh
        // dialog.
        mNetBreakDialog = null;
    }

    @Override
    public void showYoungPeopleModuleDialog() {
        mMainDialogManager.showYoungPeopleModuleDialog();
    }

    @Override
    public void showYoungPeopleOpenTipDialog() {
        mMainDialogManager.showYoungPeopleOpenTipDialog();
    }

    @Override
    public boolean isStateSaved() {
        // Exposes the fragment manager's saved-state flag through the view contract; it is true
        // after onSaveInstanceState, when committing fragment transactions would fail.
        return getSupportFragmentManager().isStateSaved();
    }

    @Override
    public void showOneSayHelloDialog(List<HelloGoddessRespBean.DataBean> dataBeans) {
        mMainDialogManager.showOneSayHelloDialog(dataBeans);
    }

    @Override
    public void showWonderfulRecommendDialog(List<WonderfulRecommendBean> dataBeans) {
        mMainDialogManager.showWonderfulRecommendDialog(dataBeans);
    }

    @Override
    public void showCloseNoDisturbView() {
        mMainCoverViewHelper.showCloseNoDisturbView();
    }

    @Override
    public void hideCloseNoDisturbView() {
        mMainCoverViewHelper.hideCloseNoDisturbView();
    }

    @Override
    public void showFloatingWindow(String url, String recordId) {
        mFloatingWindowViewHelper.showFloatingWindow(url, recordId);
    }

    @Override
    public void showFirstRechargeDialog() {
        mMainDialogManager.showFirstRechargeDialog();
    }
}

/*
 * Drives the main screen's bottom tab bar and the content fragment shown above it.
 * initBottomTabViews builds the tab list from server settings or a fixed default set, records each
 * tab's settings bean by type, and shows the start tab. Both taps on the bar and outside calls go
 * through updateShowFragment, which sets the activity's screenshot ban and then calls a per-tab
 * show method that finds or creates the fragment. showFragment then hides the previous fragment
 * and adds or reveals the new one in one transaction. Fragments are cached in fields and also
 * looked up by tag, so each tab is added to the container only once.
 */
package com.yr.main.business.index.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.MainActivity;
import com.yr.R;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.livemodule.business.livelist.LiveFragment;
import com.yr.main.bean.MainIndexBottomTabSettingBean;
import com.yr.main.business.home.HomeFragment;
import com.yr.main.business.index.MainIndexContract;
import com.yr.main.business.index.dict.MainTabTypeEnum;
import com.yr.messagecenter.business.SessionListFragment;
import com.yr.router.Router;
import com.yr.userinfo.business.index.UserInfoIndexFragment;
import com.yr.usermanager.event.ShowMainNextDialogEvent;
import com.yr.usermanager.model.AppTabItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainIndexViewHelper {

    private MainActivity mHomeIndexActivity;
    private MainIndexContract.Presenter mPresenter;

    private MainBottomTabViewAdapter mAdapter;
    private RecyclerView mRvBottomTab;
    /**
     * Fragment currently visible in the content container. It is set only after a transaction is
     * committed and is hidden on the next switch.
     */
    private Fragment mCurrentFragment;
    private MainTabTypeEnum mCurrentTabType;

    /**
     * Per-tab fragment cache. Each field stays null until its tab is first shown, then is reused,
     * so the fragment keeps its state while hidden.
     */
    private HomeFragment mHomeFragment;
    private LiveFragment mLiveFragment;
    private Fragment mPrivateIndexFragment;
    private SessionListFragment mSessionListFragment;
    private UserInfoIndexFragment mUserInfoIndexFragment;

    /**
     * Server-supplied tab settings keyed by the tab's type string and filled by
     * initBottomTabViews. The show methods read it to pass "top_tab_info" arguments when they
     * create a fragment, so a tab shown before that call gets no arguments.
     */
    private HashMap<String , AppTabItemBean> mAppTabItemMap = new HashMap<>();

    public MainIndexViewHelper(MainActivity activity , MainIndexContract.Presenter presenter){
        this.mHomeIndexActivity = activity;
        this.mPresenter = presenter;
        initView();
    }

    /**
     * Binds the bar view and the adapter only. The layout manager and data come from
     * initBottomTabViews, so the bar is empty until that runs.
     */
    private void initView(){
        mRvBottomTab = mHomeIndexActivity.findViewById(R.id.rv_bottom_tab);
        mAdapter = new MainBottomTabViewAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MainBottomTabItem mainBottomTabItem = mAdapter.getItem(position);
                MainTabTypeEnum tabType = mainBottomTabItem.getTabType();
                // Marks the tapped tab selected, then switches content with no sub-tab.
                mAdapter.updateSelectCurrentPosition(tabType);
                updateShowFragment(tabType , null);
            }
        });
        mRvBottomTab.setAdapter(mAdapter);
    }

    /**
     * Hides the outgoing fragment and shows the new one in one transaction. A fragment not yet
     * added is added to fl_content with its tab type as tag, which lets the show methods find it
     * again by tag; an added one is only shown. Reselecting the current fragment skips the hide
     * step. commitAllowingStateLoss lets the switch run even after the activity has saved its
     * state. If the activity is finishing, nothing is committed and the current tab and fragment
     * stay unchanged.
     */
    private void showFragment(Fragment fragment, MainTabTypeEnum tabType) {
        FragmentTransaction transaction = mHomeIndexActivity.getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null && mCurrentFragment != fragment) {
            transaction.hide(mCurrentFragment);
        }
        if (!fragment.isAdded()) {
            transaction.add(R.id.fl_content, fragment, tabType.getType());
        } else {
            transaction.show(fragment);
        }
        if (!mHomeIndexActivity.isFinishing()){
            transaction.commitAllowingStateLoss();
            mCurrentTabType = tabType;
            mCurrentFragment = fragment;
        }
    }

    /**
     * Resolves the Home fragment in three steps: first the cached field, then a fragment the
     * manager already holds under the Home tag (such as one restored after recreation), and only
     * then a new instance. The tag lookup keeps a second copy from being added over a restored
     * one. Arguments are attached only to a new instance, and only when the server sent settings
     * for this tab.
     */
    private void showHome(String subTab){
        MainTabTypeEnum tabType = MainTabTypeEnum.Home;
        if (mHomeFragment == null) {
            Fragment fragment = mHomeIndexActivity.getSupportFragmentManager().findFragmentByTag(tabType.getType());
            if (fragment != null) {
                mHomeFragment = (HomeFragment) fragment;
            } else {
                mHomeFragment = new HomeFragment();
                AppTabItemBean appTabItemBean = mAppTabItemMap.get(tabType.getType());
                if (appTabItemBean != null){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("top_tab_info" , appTabItemBean);
                    mHomeFragment.setArguments(bundle);
                }
            }
        }
        showFragment(mHomeFragment, tabType);
        // Called after showFragment, so the sub-tab change applies to the now-visible fragment.
        // subTab is null when the tab is tapped.
        mHomeFragment.updateSubTab(subTab);
    }

    /**
     * Same lookup order as showHome, for the Live tab.
     */
    private void showLive(String subTab){
        MainTabTypeEnum tabType = MainTabTypeEnum.Live;
        if (mLiveFragment == null){
            Fragment fragment = mHomeIndexActivity.getSupportFragmentManager().findFragmentByTag(tabType.getType());
            if (fragment != null) {
                mLiveFragment = (LiveFragment) fragment;
            } else {
                mLiveFragment = new LiveFragment();
                AppTabItemBean appTabItemBean = mAppTabItemMap.get(tabType.getType());
                if (appTabItemBean != null){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("top_tab_info" , appTabItemBean);
                    mLiveFragment.setArguments(bundle);
                }
            }
        }
        showFragment(mLiveFragment, tabType);
        mLiveFragment.updateSubTab(subTab);
    }

    /**
     * Same lookup order, but the message fragment gets no settings arguments.
     */
    private void showMessage(String subTab){
        MainTabTypeEnum tabType = MainTabTypeEnum.Message;
        if (mSessionListFragment == null) {
            Fragment fragment = mHomeIndexActivity.getSupportFragmentManager().findFragmentByTag(tabType.getType());
            if (fragment != null) {
                mSessionListFragment = (SessionListFragment) fragment;
            } else {
                mSessionListFragment = new SessionListFragment();
            }
        }
        showFragment(mSessionListFragment, tabType);
        mSessionListFragment.updateSubTab(subTab);
    }

    /**
     * Takes no sub-tab; the personal fragment is only found or created and then shown.
     */
    private void showPersonal(){
        MainTabTypeEnum tabType = MainTabTypeEnum.Personal;
        if (mUserInfoIndexFragment == null) {
            Fragment fragment = mHomeIndexActivity.getSupportFragmentManager().findFragmentByTag(tabType.getType());
            if (fragment != null) {
                mUserInfoIndexFragment = (UserInfoIndexFragment) fragment;
            } else {
                mUserInfoIndexFragment = new UserInfoIndexFragment();
            }
        }
        showFragment(mUserInfoIndexFragment, tabType);
    }

    /**
     * This fragment is built through the router from a route URL rather than a constructor, and it
     * carries this tab's settings and a status-bar flag. If the server sent no settings for
     * Private, no fragment is made and nothing is shown. The previous fragment then stays visible
     * while the bar still marks this tab selected.
     */
    private void showPrivate(String subTab){
        MainTabTypeEnum tabType = MainTabTypeEnum.Private;

        if (mPrivateIndexFragment == null){
            Fragment fragment = mHomeIndexActivity.getSupportFragmentManager().findFragmentByTag(tabType.getType());
            if (fragment != null) {
                mPrivateIndexFragment = (YRBaseFragment) fragment;
            } else {
                AppTabItemBean appTabItemBean = mAppTabItemMap.get(tabType.getType());
                if (appTabItemBean != null){
                    mPrivateIndexFragment = Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/private_room/private_index_fragment")
                            .withSerializable("top_tab_info" , appTabItemBean)
                            .withBoolean("is_show_status_bar" , true)
                            .navigationFragment();
                }
            }
        }
        if (mPrivateIndexFragment != null) {
            showFragment(mPrivateIndexFragment, tabType);
        }
    }

    public MainTabTypeEnum getCurrentTabType() {
        return mCurrentTabType;
    }

    /**
     * Builds the bar from server tab settings. Entries whose type maps to no known tab are
     * dropped; kept entries stay in server order and their beans are recorded in mAppTabItemMap. A
     * null info, a null or empty list, or a list with no known types all yield the four default
     * tabs: Home, Live, Message and Personal. The start tab comes from default_tab when info is
     * present and is otherwise Home; if that lookup gives null, updateShowFragment falls back to
     * Home.
     */
    public void initBottomTabViews(MainIndexBottomTabSettingBean.AppTabListInfo appTabListInfo) {
        List<MainBottomTabItem> mainBottomTabItems = new ArrayList<>();
        MainTabTypeEnum startTabTypeEnum = MainTabTypeEnum.Home;
        if (appTabListInfo != null){
            startTabTypeEnum = MainTabTypeEnum.getInstanceByType(appTabListInfo.getDefault_tab());
            List<AppTabItemBean> tabItemBeans = appTabListInfo.getTab_list();
            if (tabItemBeans != null && !tabItemBeans.isEmpty()){
                for (AppTabItemBean itemBean : tabItemBeans) {
                    String type = itemBean.getType();
                    MainTabTypeEnum tabTypeEnum = MainTabTypeEnum.getInstanceByType(type);
                    if (tabTypeEnum != null){
                        mAppTabItemMap.put(type , itemBean);
                        mainBottomTabItems.add(new MainBottomTabItem(tabTypeEnum));
                    }
                }
            }
        }
        if (mainBottomTabItems.size() == 0){
            mainBottomTabItems.add(new MainBottomTabItem(MainTabTypeEnum.Home));
            mainBottomTabItems.add(new MainBottomTabItem(MainTabTypeEnum.Live));
            mainBottomTabItems.add(new MainBottomTabItem(MainTabTypeEnum.Message));
            mainBottomTabItems.add(new MainBottomTabItem(MainTabTypeEnum.Personal));
        }

        // The span count equals the number of tabs, so all tabs share one row at equal width; the
        // default set gives four columns.
        mRvBottomTab.setLayoutManager(new GridLayoutManager(mHomeIndexActivity , mainBottomTabItems.size()));
        mAdapter.setNewData(mainBottomTabItems);
        mAdapter.updateSelectCurrentPosition(startTabTypeEnum);
        updateShowFragment(startTabTypeEnum , null);
    }

    /**
     * Entry point for switching tabs, used by taps and by outside callers. A null type means Home.
     * Home and Private turn the activity's screenshot ban on and the other tabs turn it off,
     * before the fragment is shown. Choosing Private also posts a ShowMainNextDialogEvent with
     * type 1 on the default EventBus. Choosing Personal first asks the presenter to refresh red
     * dots. The bar's selection is updated last, even when no fragment could be shown.
     */
    public void updateShowFragment(MainTabTypeEnum tabType, String subTab) {
        if (tabType == null){
            tabType = MainTabTypeEnum.Home;
        }
        switch (tabType){
            case Home:
                mHomeIndexActivity.setBanScreenShots(true);
                showHome(subTab);
                break;
            case Live:
                mHomeIndexActivity.setBanScreenShots(false);
                showLive(subTab);
                break;
            case Private:
                mHomeIndexActivity.setBanScreenShots(true);
                ShowMainNextDialogEvent showMainNextDialogEvent = new ShowMainNextDialogEvent();
                showMainNextDialogEvent.setType(1);
                EventBus.getDefault().post(showMainNextDialogEvent);
                showPrivate(subTab);
                break;
            case Message:
                mHomeIndexActivity.setBanScreenShots(false);
                showMessage(subTab);
                break;
            case Personal:
                mHomeIndexActivity.setBanScreenShots(false);
                mPresenter.refreshRed();
                showPersonal();
                break;
        }
        mAdapter.updateSelectCurrentPosition(tabType);
    }

    /**
     * Sets the badge count on the first bar item of the given type and redraws the whole list. If
     * no item has that type, nothing changes.
     */
    public void updateTabDotView(MainTabTypeEnum tabType , int dotCount){
        List<MainBottomTabItem> mainBottomTabItems = mAdapter.getData();
        for (MainBottomTabItem tabItem : mainBottomTabItems) {
            if (tabItem.getTabType() == tabType){
                tabItem.setRedDotCount(dotCount);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

}

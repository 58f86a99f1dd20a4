/*
 * Shows an anchor's fan-club page: a header with club name, intimacy value, fan count, rank and
 * avatar, above a three-page ViewPager holding the member, join and rank fragments. The anchor id
 * from the launching Intent is required, and without it the page closes at once. initEventAndData
 * wires the tabs and pager, then asks the presenter to load the header, which comes back through
 * setData. Tab taps, pager swipes and GuardDialogJumpEvent all go through changePageTab, so the
 * pager and tab styling stay in step. JoinLoveFansTeamEvent toggles the quit button and can
 * trigger a header reload.
 */
package com.yr.agora.guard;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.RequestOptions;
import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.agora.bean.FansMainPageRespBean;
import com.yr.agora.dialog.QuitFansTeamDialog;
import com.yr.agora.guard.child.jointeam.JoinTeamFragment;
import com.yr.agora.guard.child.teammember.GuardTeamMemberFragment;
import com.yr.agora.guard.child.teamrank.GuardTeamRankFragment;
import com.yr.agora.utils.UIUtil;
import com.yr.base.interfaces.IAllowCallVideoChat;
import com.yr.base.interfaces.IAllowShowLiveInviteWindow;
import com.yr.base.interfaces.IAllowShowNotification;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.widget.YRViewPagerAdapter;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.usermanager.event.GuardDialogJumpEvent;
import com.yr.usermanager.event.JoinLoveFansTeamEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuardGoddessActivity extends YRBaseActivity<GuardGoddessContract.Presenter> implements GuardGoddessContract.View
        , IAllowCallVideoChat, IAllowShowNotification
        , IAllowShowLiveInviteWindow, View.OnClickListener {
    /**
     * Intent extra keys. Callers must put the anchor id under EXTRA_KEY_ANCHOR_ID.
     * EXTRA_JUMP_TO_GUARD defaults to false and is only passed on to JoinTeamFragment.
     */
    public static final String EXTRA_KEY_ANCHOR_ID = "anchor_id";
    public static final String EXTRA_JUMP_TO_GUARD = "jump_to_guard";
    private View mViewGuardMember;
    private View mViewJoinGuard;
    private View mViewGuardRank;
    private TextView mTvGuardMemberTab;
    private TextView mTvJoinGuardTab;
    private TextView mTvGuardRankTab;
    private ViewPager mViewPager;
    /**
     * Pager pages in display order: index 0 is members, 1 is join and 2 is rank, matching the
     * cases in changePageTab.
     */
    private List<YRBaseFragment> mListFragment = new ArrayList<>();
    private YRCircleImageView mCivGuardGoddessAvatar;
    private TextView mIdTeamName;
    private TextView mTvTeamFamiliarity;
    private TextView mTvQuitClub;
    private TextView mTvFansNum;
    private TextView mTvFansRank;
    /**
     * Created on the first quit tap and reused for later taps.
     */
    private QuitFansTeamDialog mQuitFansTeamDialog;
    private JoinTeamFragment mJoinTeamFragment;
    private GuardTeamMemberFragment mGuardTeamMemberFragment;
    private GuardTeamRankFragment mGuardTeamRankFragment;
    private TextView mIdTeamShortName;
    private ImageView mIvAvatarFrame;
    /**
     * Cleared by the first setData, so the membership event is posted only once per activity and
     * not on every reload.
     */
    private Boolean mIsFirstOpen = true;
    /**
     * Latest header data. It stays null until the first successful load, so the rule icon does
     * nothing before then.
     */
    private FansMainPageRespBean currentFansMainBean;

    private String mAnchorId;
    /* 外面跳转进来的标记
    /*如果在外面跳转过来需要让里面加入
     */
    private boolean mJumpToGuard;

    /**
     * Shows the quit button when type is positive, for example 1, and hides it for 0 or any
     * negative value.
     */
    private void ChangeJoinFansButton(int type) {
        if (type > 0) {
            mTvQuitClub.setVisibility(View.VISIBLE);
        } else {
            mTvQuitClub.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isAllowShowLiveInvite(HashMap<String, String> params) {
        return false;
    }

    @Override
    public boolean isAllowCallVideoChat(HashMap<String, String> params) {
        return false;
    }

    @Override
    public boolean isAllowShowMsgNotification(HashMap<String, String> params) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_guard_goddess;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The anchor id is checked before EventBus registration and view lookup. An empty or
        // missing id closes the page without building any fragments or calling the presenter.
        Intent intent = getIntent();
        mAnchorId = intent.getStringExtra(EXTRA_KEY_ANCHOR_ID);
        mJumpToGuard = intent.getBooleanExtra(EXTRA_JUMP_TO_GUARD, false);
        if (TextUtils.isEmpty(mAnchorId)) {
            closeCurrPage();
            return;
        }
        EventBus.getDefault().register(this);
        mViewPager = findViewById(R.id.view_pager);
        mCivGuardGoddessAvatar = findViewById(R.id.civ_guard_goddess_avatar);
        mIdTeamName = findViewById(R.id.id_team_name);
        mTvTeamFamiliarity = findViewById(R.id.tv_team_familiarity);
        mTvQuitClub = findViewById(R.id.tv_quit_club);
        mTvFansNum = findViewById(R.id.tv_fans_num);
        mTvFansRank = findViewById(R.id.tv_fans_rank);
        mViewGuardMember = findViewById(R.id.view_guard_member);
        mViewJoinGuard = findViewById(R.id.view_join_guard);
        mViewGuardRank = findViewById(R.id.view_guard_rank);
        mTvGuardMemberTab = findViewById(R.id.tv_guard_member_tab);
        mTvJoinGuardTab = findViewById(R.id.tv_join_guard_tab);
        mTvGuardRankTab = findViewById(R.id.tv_guard_rank_tab);
        mIdTeamShortName = findViewById(R.id.id_team_short_name);
        mIvAvatarFrame = findViewById(R.id.iv_avatar_frame);
        // All six clickable views share onClick, which dispatches on the view id.
        findViewById(R.id.ll_guard_member).setOnClickListener(this::onClick);
        findViewById(R.id.ll_join_guard).setOnClickListener(this::onClick);
        findViewById(R.id.ll_guard_rank).setOnClickListener(this::onClick);
        findViewById(R.id.tv_quit_club).setOnClickListener(this::onClick);
        findViewById(R.id.view_guard_goddess_back).setOnClickListener(this::onClick);
        findViewById(R.id.iv_rule_h5).setOnClickListener(this::onClick);
        // Every fragment gets the same anchor id; only the join fragment also receives the jump
        // flag.
        mJoinTeamFragment = JoinTeamFragment.getFragment(mAnchorId, mJumpToGuard);
        mGuardTeamMemberFragment = GuardTeamMemberFragment.getFragment(mAnchorId);
        mGuardTeamRankFragment = GuardTeamRankFragment.getFragment(mAnchorId);
        mListFragment.add(mGuardTeamMemberFragment);
        mListFragment.add(mJoinTeamFragment);
        mListFragment.add(mGuardTeamRankFragment);
        YRViewPagerAdapter adapter = new YRViewPagerAdapter(getSupportFragmentManager(), mListFragment);
        // A limit equal to the page count (3) keeps all three fragments alive while the user
        // swipes, so none is destroyed when another page is shown.
        mViewPager.setOffscreenPageLimit(mListFragment.size());
        mViewPager.setAdapter(adapter);
        // Starts on the join page (index 1) rather than the first page. This runs before the page
        // listener is added, so it does not reach onPageSelected.
        changePageTab(1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes feed back into changePageTab so the underline and text colour follow the
                // pager; the setCurrentItem call inside targets the page already shown.
                changePageTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Header load. The result arrives later in setData, and a failure leaves the layout's
        // default values in place.
        mPresenter.init(mAnchorId);
    }

    /**
     * Resets all three underlines and labels to the unselected colour, then highlights only the
     * tab for position. An index outside 0 to 2, for example from an event, leaves every tab
     * unhighlighted while the index still goes to the pager.
     */
    private void changePageTab(int position) {
        mViewPager.setCurrentItem(position);
        mViewGuardMember.setVisibility(View.GONE);
        mViewJoinGuard.setVisibility(View.GONE);
        mViewGuardRank.setVisibility(View.GONE);
        mTvGuardMemberTab.setTextColor(Color.parseColor("#FF90979F"));
        mTvJoinGuardTab.setTextColor(Color.parseColor("#FF90979F"));
        mTvGuardRankTab.setTextColor(Color.parseColor("#FF90979F"));
        switch (position) {
            case 0:
                mViewGuardMember.setVisibility(View.VISIBLE);
                mTvGuardMemberTab.setTextColor(Color.parseColor("#FF404040"));
                break;
            case 1:
                mViewJoinGuard.setVisibility(View.VISIBLE);
                mTvJoinGuardTab.setTextColor(Color.parseColor("#FF404040"));
                break;
            case 2:
                mViewGuardRank.setVisibility(View.VISIBLE);
                mTvGuardRankTab.setTextColor(Color.parseColor("#FF404040"));
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ll_guard_member == id) {
            changePageTab(0);
        } else if (R.id.ll_join_guard == id) {
            changePageTab(1);
        } else if (R.id.ll_guard_rank == id) {
            changePageTab(2);
        } else if (R.id.tv_quit_club == id) {
            // The listener is reassigned on every tap. It always calls quitClub with the current
            // mAnchorId, so the reused dialog acts on the latest id.
            if (mQuitFansTeamDialog == null) {
                mQuitFansTeamDialog = new QuitFansTeamDialog(mContext);
            }
            mQuitFansTeamDialog.setOnCloseClick(new QuitFansTeamDialog.OnCloseClick() {
                @Override
                public void onQuitTeamClick() {
                    mPresenter.quitClub(mAnchorId);
                }
            });
            mQuitFansTeamDialog.show();
        } else if (R.id.view_guard_goddess_back == id) {
            closeCurrPage();
        } else if (R.id.iv_rule_h5 == id) {
            // The rule page URL comes from the loaded header data, so the tap is ignored until
            // setData has run once.
            if (null == currentFansMainBean) {
                return;
            }
            showWebDialog(currentFansMainBean.getH5_url());
        }
    }

    //获取url 的点击操作
    private void showWebDialog(String h5Url) {
        NavigatorHelper.toWebViewDialog(mContext, h5Url);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register in initEventAndData, so the bus stops
        // delivering events to a destroyed page.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches views. event.page is used directly as a pager
     * index, so 0, 1 and 2 select members, join and rank.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGuardDialogJumpEvent(GuardDialogJumpEvent event) {
        changePageTab(event.page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventJoinLoveFansTeamEvent(JoinLoveFansTeamEvent event) {
        ChangeJoinFansButton(event.getType());
        if (event.isNeedRefresh()) {
            if (mPresenter != null) {
                mPresenter.init(mAnchorId);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the anchor id under the same key used for the Intent extra.
        outState.putString(EXTRA_KEY_ANCHOR_ID, mAnchorId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mAnchorId = intent.getStringExtra(EXTRA_KEY_ANCHOR_ID);
    }

    @Override
    protected GuardGoddessContract.Presenter initPresenter() {
        // The activity serves as both the Context and the View for the presenter.
        return new GuardGoddessPresenter(this, this);
    }

    @Override
    public void setData(FansMainPageRespBean data) {
        currentFansMainBean = data;
        mIdTeamName.setText(data.getClub_name());
        mTvTeamFamiliarity.setText("亲密值 : " + UIUtil.formatBigNumber(data.getFamiliarity(), 1));
        YRGlideUtil.displayImage(mContext, data.getAvatar(), mCivGuardGoddessAvatar);
        // The frame image is loaded only when a URL is present. An empty value leaves whatever the
        // frame view already shows.
        if (!TextUtils.isEmpty(data.getAvatar_frame())) {
            YRGlideUtil.displayImage(mContext, data.getAvatar_frame(), mIvAvatarFrame, new RequestOptions());
        }
        // A guardian value of 0 hides the quit button, and any other value shows it.
        if (data.getUser_guardian() == 0) {
            mTvQuitClub.setVisibility(View.GONE);
        } else {
            mTvQuitClub.setVisibility(View.VISIBLE);
        }
        // Zero fans and zero rank show placeholder text instead of a number. For example, rank 5
        // shows as NO.5.
        if (data.getFans_count() == 0) {
            mTvFansNum.setText("暂无成员");
        } else {
            mTvFansNum.setText("" + UIUtil.formatBigNumber(data.getFans_count(), 1));
        }
        if (data.getClub_rank() == 0) {
            mTvFansRank.setText("暂无排名");
        } else {
            mTvFansRank.setText("NO." + data.getClub_rank());
        }
        // The short-name badge text and its background are set only when a short name exists.
        if (!TextUtils.isEmpty(data.getShort_name())) {
            mIdTeamShortName.setText(data.getShort_name());
            mIdTeamShortName.setBackgroundResource(R.mipmap.agora_fans_icon_with_text);
        }
        // Posts the initial membership state once with refresh false, so subscribers, this
        // activity included, update the button without starting another load.
        if (mIsFirstOpen) {
            EventBus.getDefault().post(new JoinLoveFansTeamEvent(data.getUser_guardian(), false));
            mIsFirstOpen = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

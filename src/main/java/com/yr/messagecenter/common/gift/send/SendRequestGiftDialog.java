/*
 * Bottom-anchored gift panel. Arguments supply the target id and live flag, initEventAndData wires
 * the views and calls presenter.init, and the presenter answers through the View callbacks.
 * showGiftListInfo stores the tabs and reopens the current tab, and showTab rebuilds the pager and
 * resets the selection and the count to "1". Send passes the current tab's type, the selected gift
 * id, the target and the count to sendRequestGift. updateList then reloads the list, and every
 * dismissal notifies the optional close listener.
 */
package com.yr.messagecenter.common.gift.send;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.base.mvp.YRBaseDialogFragment;
import com.yr.messagecenter.R;
import com.yr.messagecenter.bean.AvchatGiftData;
import com.yr.messagecenter.bean.resp.GiftListResp;
import com.yr.messagecenter.bean.resp.GiftTabBean;
import com.yr.messagecenter.bean.resp.SendGiftResp;
import com.yr.router.Router;
import com.yr.tool.YRDensityUtil;
import com.yr.usermanager.enums.RechargeOriginType;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物面板：按分类标签分页展示礼物，选中礼物和数量后赠送（女神在私聊中为求礼物）。
 * targetId 在直播间为直播记录 id，其他场景为对方的 IM 账号。
 */
public class SendRequestGiftDialog extends YRBaseDialogFragment<SendRequestGiftPresenter>
        implements SendRequestGiftContract.View, View.OnClickListener {

    /**
     * Bundle keys written by getInstance and read back in initEventAndData.
     */
    private static final String EXTRA_KEY_TARGET_ID = "target_id";
    private static final String EXTRA_KEY_IS_LIVE_USER = "is_live_user";

    /**
     * Stays null if the dialog was created without arguments.
     */
    private String mTargetId;
    private boolean mIsLiveUser;

    private RecyclerView mRvTab;
    private ViewPager mVpGift;
    private TextView mTvBalance, mTvLevel, mTvGiftNumber, mTvLoadFailed;
    private ProgressBar mPbLevel, mPbLoading;
    private ImageView mIvSend;

    private GiftTopTabAdapter mTabAdapter;
    /**
     * Starts empty, so showTab's bounds check rejects every position until the list arrives.
     */
    private List<GiftTabBean> mTabList = new ArrayList<>();
    /**
     * Index into mTabList whose type is sent with the gift; showTab assigns it only after the
     * bounds check.
     */
    private int mCurrentTab;
    /**
     * Null until a gift is tapped; the send and count handlers both return early while it is null.
     */
    private AvchatGiftData mSelectedGift;
    /**
     * Count as text, passed unchanged to sendRequestGift.
     */
    private String mGiftNumber = "1";

    private OnCloseClickListener mCloseClickListener;

    public static SendRequestGiftDialog getInstance(String targetId) {
        // Opens the non-live variant, so the recharge origin becomes the message type.
        return getInstance(targetId, false);
    }

    public static SendRequestGiftDialog getInstance(String targetId, boolean isLiveUser) {
        Bundle args = new Bundle();
        args.putString(EXTRA_KEY_TARGET_ID, targetId);
        args.putBoolean(EXTRA_KEY_IS_LIVE_USER, isLiveUser);
        SendRequestGiftDialog fragment = new SendRequestGiftDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCloseClickListener(OnCloseClickListener listener) {
        this.mCloseClickListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.msgcenter_dialog_send_request_gift;
    }

    @Override
    protected SendRequestGiftPresenter initPresenter() {
        return new SendRequestGiftPresenter(mActivity, this);
    }

    @Override
    protected float getLayoutWidth() {
        return 1f;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected float getDimAmount() {
        return 0f;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // getArguments is null when the dialog is constructed directly; the target then stays null
        // and the live flag false.
        if (arguments != null) {
            mTargetId = arguments.getString(EXTRA_KEY_TARGET_ID);
            mIsLiveUser = arguments.getBoolean(EXTRA_KEY_IS_LIVE_USER);
        }
        mRvTab = mRootView.findViewById(R.id.rv_gift_tab);
        mVpGift = mRootView.findViewById(R.id.vp_gift);
        mTvBalance = mRootView.findViewById(R.id.tv_balance);
        mTvLevel = mRootView.findViewById(R.id.tv_level);
        mPbLevel = mRootView.findViewById(R.id.pb_level);
        mTvGiftNumber = mRootView.findViewById(R.id.tv_gift_number);
        mPbLoading = mRootView.findViewById(R.id.pb_loading);
        mTvLoadFailed = mRootView.findViewById(R.id.tv_load_failed);
        mIvSend = mRootView.findViewById(R.id.iv_send_gift);

        // Shows the starting count "1" before any gift is chosen.
        mTvGiftNumber.setText(mGiftNumber);
        mTvGiftNumber.setOnClickListener(this);
        mTvLoadFailed.setOnClickListener(this);
        mIvSend.setOnClickListener(this);
        mRootView.findViewById(R.id.tv_recharge).setOnClickListener(this);

        mTabAdapter = new GiftTopTabAdapter();
        mRvTab.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mRvTab.setAdapter(mTabAdapter);
        mTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showTab(position);
            }
        });

        // Called last, because presenter callbacks touch the views found above.
        mPresenter.init(mIsLiveUser);
    }

    /**
     * Shows the gifts of one tab; the selection and count start over.
     */
    private void showTab(int position) {
        // Drops out-of-range positions; for example, with an empty list even position 0 returns
        // here.
        if (position < 0 || position >= mTabList.size()) {
            return;
        }
        mCurrentTab = position;
        mTabAdapter.setCurrentPosition(position);
        // Rebinds every tab so the old highlight clears along with the new one drawing.
        mTabAdapter.notifyDataSetChanged();
        mSelectedGift = null;
        mGiftNumber = "1";
        mTvGiftNumber.setText(mGiftNumber);

        List<AvchatGiftData> gifts = mTabList.get(position).getGift_lists();
        GiftPagerAdapter pagerAdapter = new GiftPagerAdapter(mActivity,
                gifts == null ? new ArrayList<AvchatGiftData>() : gifts, mIsLiveUser);
        pagerAdapter.setOnItemClickListener(new GiftPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AvchatGiftData data) {
                mSelectedGift = data;
                // Choosing another gift resets the count, since the previous count may not be one
                // of the new gift's quantities.
                mGiftNumber = "1";
                mTvGiftNumber.setText(mGiftNumber);
            }
        });
        mVpGift.setAdapter(pagerAdapter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_send_gift) {
            if (mSelectedGift == null) {
                toastMessage(getString(R.string.msgcenter_select_gift_first));
                return;
            }
            // For example, on a tab of type 0 with gift 12 selected and count "10", this sends a
            // normal gift of 12 with "10" to mTargetId.
            mPresenter.sendRequestGift(mTabList.get(mCurrentTab).getType(), mSelectedGift.getId(),
                    mTargetId, mGiftNumber, mIsLiveUser);
        } else if (id == R.id.tv_gift_number) {
            // No picker is opened for a gift without quantity choices.
            if (mSelectedGift == null || mSelectedGift.getQuantities() == null
                    || mSelectedGift.getQuantities().isEmpty()) {
                return;
            }
            SelectGiftNumberPopWindow popWindow = new SelectGiftNumberPopWindow(mActivity, mSelectedGift.getQuantities());
            popWindow.setOnItemSelectListener(new SelectGiftNumberPopWindow.OnItemSelectListener() {
                @Override
                public void onItemSelect(String number) {
                    mGiftNumber = number;
                    mTvGiftNumber.setText(number);
                }
            });
            // showAsDropDown places the popup below the anchor's bottom edge by default. The y
            // offset subtracts the anchor height to reach its top, then the popup's Height in dp
            // to end above it; the x offset shifts left by Default_X dp.
            popWindow.showAsDropDown(view, -YRDensityUtil.dp2px(mActivity, SelectGiftNumberPopWindow.Default_X),
                    -YRDensityUtil.dp2px(mActivity, SelectGiftNumberPopWindow.Height) - view.getHeight());
        } else if (id == R.id.tv_recharge) {
            Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/recharge")
                    .withInt("origin", (mIsLiveUser ? RechargeOriginType.ORIGIN_BY_LiveList.getType() : RechargeOriginType.ORIGIN_BY_MESSAGE.getType()))
                    .withInt("origin_id", 0)
                    .navigation(mActivity);
        } else if (id == R.id.tv_load_failed) {
            // Tapping the failure text retries the load.
            mPresenter.getGiftList(mIsLiveUser);
        }
    }

    @Override
    public void showInitLoadingView() {
        mPbLoading.setVisibility(View.VISIBLE);
        // Hides any earlier failure text while a load runs.
        mTvLoadFailed.setVisibility(View.GONE);
    }

    @Override
    public void hideInitLoadingView() {
        mPbLoading.setVisibility(View.GONE);
    }

    @Override
    public void showInitFailedView(String msg) {
        mPbLoading.setVisibility(View.GONE);
        mTvLoadFailed.setVisibility(View.VISIBLE);
        // Falls back to the built-in failure text when msg is null or empty.
        mTvLoadFailed.setText(TextUtils.isEmpty(msg) ? getString(R.string.msgcenter_gift_load_failed) : msg);
    }

    @Override
    public void showGiftListInfo(GiftListResp resp) {
        showTextPrice(resp.getBalance_text());
        showLevel(resp.getUser_current_exp(), resp.getUser_level_exp(), resp.getUser_grade());
        // A null list becomes an empty one, which leaves showTab with nothing to show.
        mTabList = resp.getLists() == null ? new ArrayList<GiftTabBean>() : resp.getLists();
        mTabAdapter.setNewData(mTabList);
        // Keeps the current tab when it still exists. For example, with tab 2 current and a new
        // list of 2 tabs, tab 0 opens instead.
        showTab(mCurrentTab < mTabList.size() ? mCurrentTab : 0);
    }

    @Override
    public void showTextPrice(String balanceText) {
        mTvBalance.setText(balanceText);
    }

    @Override
    public void showLevel(int currentExp, int levelExp, int grade) {
        mTvLevel.setText("Lv." + grade);
        // The maximum is at least 1, so a levelExp of 0 gives max 1 with progress currentExp.
        mPbLevel.setMax(Math.max(levelExp, 1));
        mPbLevel.setProgress(currentExp);
    }

    @Override
    public void setBtnSendImageRes(int resId) {
        mIvSend.setImageResource(resId);
    }

    /**
     * The balance (and the backpack counts) changed: reload the list, which with a list already
     * shown only refreshes the balance and level.
     */
    @Override
    public void updateList(SendGiftResp resp) {
        if (resp != null && !TextUtils.isEmpty(resp.getBalance_text())) {
            // An empty balance text leaves the shown balance unchanged until the reload answers.
            showTextPrice(resp.getBalance_text());
        }
        // If the presenter answers with showGiftListInfo, that reruns showTab, clearing the
        // selected gift and resetting the count to "1".
        mPresenter.getGiftList(mIsLiveUser);
    }

    @Override
    public void showToastMessage(String msg) {
        toastMessage(msg);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Fires on every dismissal, not only when a close button is pressed.
        if (mCloseClickListener != null) {
            mCloseClickListener.onCloseClick();
        }
    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }
}

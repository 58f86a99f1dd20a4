/*
 * Shows the rewards of one position in a run of consecutive sign-in entries. The user can step
 * between positions, switch between ordinary and VIP reward tabs, and claim the reward. The
 * position list, the starting index and one status code per position come from intent extras or
 * saved state. currentPos and type together decide which reward list showCommonUserGifts copies
 * into mSignGiftInfoList for addGiftView to inflate, and every arrow or tab click re-runs the week
 * grid, gift and button refreshes against these shared fields. A claim posts to PayModuleApi.sign,
 * then opens ShowGetGiftsActivity with mGetGiftInfoList and closes this screen.
 */
package com.yr.pay.welfare.sign;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.base.util.AppStringUtil;
import com.yr.pay.R;
import com.yr.pay.api.PayModuleApi;
import com.yr.pay.bean.SignGiftInfo;
import com.yr.pay.bean.SignInfoBean;
import com.yr.pay.bean.SignRespBean;
import com.yr.pay.bean.WeekdayBean;
import com.yr.router.Router;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.WarpLinearLayout;
import com.yr.usermanager.UserManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 连续签到不同礼物展示
 */

public class ShowContinuousSignInGiftActivity extends YRBaseActivity implements View.OnClickListener {

    /**
     * Value of type while the ordinary-user reward tab is selected; its gifts come from getUserRewards.
     */
    private final static int USER = 1;

    /**
     * Value of type while the VIP reward tab is selected; its gifts come from getVipRewards.
     */
    private final static int VIP = 2;

    /**
     * Key for the position list, used both in the starting intent and in the saved instance state.
     */
    public static final String DATALIST = "default_datalist";

    /**
     * Key for the index of the position shown first; the intent read falls back to 0.
     */
    public static final String CURRENT_POS = "current_pos";

    /**
     * Key for the per-position status codes, one Integer per entry of the position list.
     */
    public static final String WEEKDAY_STATUS_LIST = "weekday_status_list";

    /**
     * One entry per position, indexed by currentPos in parallel with statusList; each entry
     * supplies a sign_id and the user and VIP reward lists.
     */
    private List<SignInfoBean.ContinuousDatalistBean> continuousDatalist = new ArrayList<>();

    /**
     * Forward arrow; it is hidden while currentPos is the last index of statusList.
     */
    private ImageView mIvAdd;

    /**
     * Back arrow; it is hidden while currentPos is 0.
     */
    private ImageView mIvSubtract;

    /**
     * Tapping this area closes the screen.
     */
    RelativeLayout contentLayout;

    /**
     * Index of the displayed position; the refresh methods read both continuousDatalist and
     * statusList at this index, so it must stay inside both lists.
     */
    private int currentPos;

    /**
     * Last index whose status is 1, as found in initEventAndData.
     */
    private int signInPos;

    private RecyclerView rv_week;

    /**
     * One WeekdayBean per status, each built from that status and the current currentPos.
     */
    List<WeekdayBean> weekdayList = new ArrayList<>();

    WeekdayAdapter weekdayAdapter;

    /**
     * Maximum is set to 400 in initEventAndData; progress is 100 per position plus 90.
     */
    private ProgressBar mWeekProgress;

    private Button mBtnSign;

    /**
     * Container that addGiftView fills with one inflated view per gift.
     */
    private WarpLinearLayout mWlGift;

    /**
     * Gifts of the selected tab at currentPos; showCommonUserGifts rebuilds this list in place.
     */
    private List<SignGiftInfo> mSignGiftInfoList = new ArrayList<>();

    /**
     * Gifts handed to ShowGetGiftsActivity after a successful claim. It is filled for the
     * opening position and the user's real VIP state, and rebuilt for the current position when
     * a claim is sent.
     */
    private List<SignGiftInfo> mGetGiftInfoList = new ArrayList<>();

    private SignGiftAdapter mSignGiftAdapter;

    /**
     * Status code per position: 0, 1 and 2 each select a button style, only 1 allows a claim, and
     * 3 on the last entry fills the progress bar.
     */
    private List<Integer> statusList = new ArrayList<>();

    private RadioButton rbUser;

    private RadioButton rbVip;

    /**
     * Selected reward tab, USER or VIP; initEventAndData sets it from the user's VIP state, and
     * the two radio buttons change it.
     */
    public int type = USER;

    /**
     * No presenter; sign calls PayModuleApi directly.
     */
    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.pay_activity_show_continuous_sign_in_gift;
    }

    /**
     * Stores the three inputs under the same keys as the intent extras so initEventAndData can
     * restore them when the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(DATALIST, (Serializable) continuousDatalist);
        // currentPos is boxed to an Integer here, and initEventAndData casts it back.
        outState.putSerializable(CURRENT_POS, currentPos);
        outState.putSerializable(WEEKDAY_STATUS_LIST, (Serializable) statusList);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        // Requires the starting intent to carry extras, because getExtras is dereferenced
        // directly.
        Bundle bundle = getIntent().getExtras();
        continuousDatalist = (List<SignInfoBean.ContinuousDatalistBean>) bundle.getSerializable(DATALIST);
        currentPos = bundle.getInt(CURRENT_POS, 0);
        statusList = (List<Integer>) bundle.getSerializable(WEEKDAY_STATUS_LIST);

        // Saved state, when present, replaces the extras so a recreated screen reopens at the
        // position the user had moved to.
        if (null != savedInstanceState) {
            continuousDatalist = (List<SignInfoBean.ContinuousDatalistBean>) savedInstanceState.getSerializable(DATALIST);
            currentPos = (Integer) savedInstanceState.getSerializable(CURRENT_POS);
            statusList = (List<Integer>) savedInstanceState.getSerializable(WEEKDAY_STATUS_LIST);
        }

        mIvSubtract = findViewById(R.id.iv_subtract);
        mIvSubtract.setOnClickListener(this);

        mIvAdd = findViewById(R.id.iv_add);
        mIvAdd.setOnClickListener(this);

        contentLayout = findViewById(R.id.rl_content);
        contentLayout.setOnClickListener(this);

        // Relies on continuousDatalist and currentPos being resolved above, since it indexes the
        // list at currentPos.
        fillGetGiftInfoList();

        mWlGift = findViewById(R.id.wll_gift);

        mWeekProgress = findViewById(R.id.progress_bar_week);
        mWeekProgress.setMax(400);

        // Keeps the last index whose status is 1; for example, statuses [2, 1, 0] give signInPos =
        // 1.
        for (int i = 0; i < statusList.size(); i++) {
            if (statusList.get(i) == 1) {
                signInPos = i;
            }
        }

        // The bar is full only when the opening position is the last one and its status is 3.
        // Otherwise it reaches 90 units into the current slot; for example, currentPos 2 gives 290
        // of 400.
        if (statusList.size() == currentPos + 1 && statusList.get(currentPos) == 3) {
            mWeekProgress.setProgress(400);
        } else {
            mWeekProgress.setProgress(100 * currentPos + 90);
        }

        rv_week = findViewById(R.id.rv_week);
        for (int i = 0; i < statusList.size(); i++) {
            weekdayList.add(new WeekdayBean(statusList.get(i), currentPos));
        }
        weekdayAdapter = new WeekdayAdapter();
        weekdayAdapter.setNewData(weekdayList);
        // With four columns, seven statuses lay out as a row of four and a row of three.
        rv_week.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv_week.setAdapter(weekdayAdapter);

        // The adapter gets the shared gift list, but the gifts shown come from addGiftView
        // inflating into mWlGift.
        mSignGiftAdapter = new SignGiftAdapter();
        mSignGiftAdapter.setNewData(mSignGiftInfoList);

        rbUser = findViewById(R.id.rg_user);
        rbUser.setOnClickListener(this);
        rbVip = findViewById(R.id.rg_vip);
        rbVip.setOnClickListener(this);

        // Both branches load the gifts; they differ only in which tab is preselected, and that
        // follows the user's VIP state.
        if (UserManager.getInstance(mContext).getUserInfo().isMiZuVip()) {
            type = VIP;
            rbVip.setChecked(true);
            rbUser.setChecked(false);
            showCommonUserGifts();
        } else {
            type = USER;
            rbUser.setChecked(true);
            rbVip.setChecked(false);
            showCommonUserGifts();
        }

        // The button is looked up before showBtnSign, which styles it from statusList at
        // currentPos.
        mBtnSign = findViewById(R.id.btn_sign_status);
        mBtnSign.setOnClickListener(this);

        showBtnSign();

        // Arrow visibility at open: the back arrow is hidden on the first entry and the forward
        // arrow on the last.
        if (currentPos == 0) {
            mIvSubtract.setVisibility(View.INVISIBLE);
        }

        if (currentPos + 1 == statusList.size()) {
            mIvAdd.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Each arrow moves currentPos by one and then refreshes the
        // weekdays, gifts, button and progress for the new index.
        int id = v.getId();
        if (id == R.id.iv_subtract) {
            currentPos--;

            // Hiding the back arrow at index 0 stops further presses, because an invisible view
            // receives no clicks, so currentPos cannot go below 0 this way.
            if (currentPos <= 0) {
                mIvSubtract.setVisibility(View.INVISIBLE);
            }

            showWeekdays();

            showBtnSign();

            showCommonUserGifts();

            // After a step back there is always a later entry, so the forward arrow is shown
            // again.
            mIvAdd.setVisibility(View.VISIBLE);

            // This is the same rule as at open, except a completed last entry sets 800.
            // ProgressBar clamps that to its maximum of 400, so the bar shows full.
            if (statusList.size() == currentPos + 1 && statusList.get(currentPos) == 3) {
                mWeekProgress.setProgress(800);
            } else {
                mWeekProgress.setProgress(100 * currentPos + 90);
            }
        } else if (id == R.id.iv_add) {
            currentPos++;

            // The forward arrow hides once currentPos reaches the last entry.
            if (currentPos + 1 >= statusList.size()) {
                mIvAdd.setVisibility(View.INVISIBLE);
            }

            showWeekdays();

            showCommonUserGifts();

            showBtnSign();

            mIvSubtract.setVisibility(View.VISIBLE);

            if (statusList.size() == currentPos + 1 && statusList.get(currentPos) == 3) {
                mWeekProgress.setProgress(800);
            } else {
                mWeekProgress.setProgress(100 * currentPos + 90);
            }
        } else if (id == R.id.rg_user) {
            // Tab switches refresh the gifts and the button for the same position; currentPos is
            // unchanged.
            type = USER;
            showCommonUserGifts();
            showBtnSign();
        } else if (id == R.id.rg_vip) {
            type = VIP;
            showCommonUserGifts();
            showBtnSign();
        } else if (id == R.id.btn_sign_status) {
            // A non-VIP user on the VIP tab is sent through Router to the page below, with origin
            // 7 and origin_id 0, instead of claiming.
            if (!UserManager.getInstance(mContext).getUserInfo().isMiZuVip() && type == VIP) {
                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/be_mizu_vip")
                        .withInt("origin", 7)
                        .withInt("origin_id", 0)
                        .navigation(mContext);
            } else {
                // Only status 1 sends a claim; any other status does nothing. mGetGiftInfoList is
                // rebuilt first so the result screen lists this position's gifts, and the request
                // uses sign type 3 with the entry's sign_id.
                if (statusList.get(currentPos) == 1) {
                    fillGetGiftInfoList();
                    sign(3, continuousDatalist.get(currentPos).getSign_id());
                }
            }
        } else if (id == R.id.rl_content) {
            // Tapping the content area closes the screen.
            onBackPressed();
        }
    }

    /**
     * Rebuilds the claimed gifts for currentPos and the user's real VIP state.
     */
    private void fillGetGiftInfoList() {
        // Picks the list by the user's real VIP state, not by the selected tab; a null reward list
        // leaves the result empty.
        mGetGiftInfoList.clear();
        if (!UserManager.getInstance(mContext).getUserInfo().isMiZuVip()) {
            // The null check sits in the loop condition, so a null list ends the loop before size
            // is read.
            for (int i = 0; null != continuousDatalist.get(currentPos).getReward_list().getUserRewards() && i < continuousDatalist.get(currentPos).getReward_list().getUserRewards().size(); i++) {
                mGetGiftInfoList.add(new SignGiftInfo(continuousDatalist.get(currentPos).getReward_list().getUserRewards().get(i).getIcon(),
                        continuousDatalist.get(currentPos).getReward_list().getUserRewards().get(i).getTitle(),
                        continuousDatalist.get(currentPos).getReward_list().getUserRewards().get(i).getNum()));
            }
        } else {
            for (int i = 0; null != continuousDatalist.get(currentPos).getReward_list().getVipRewards() && i < continuousDatalist.get(currentPos).getReward_list().getVipRewards().size(); i++) {
                mGetGiftInfoList.add(new SignGiftInfo(continuousDatalist.get(currentPos).getReward_list().getVipRewards().get(i).getIcon(),
                        continuousDatalist.get(currentPos).getReward_list().getVipRewards().get(i).getTitle(),
                        continuousDatalist.get(currentPos).getReward_list().getVipRewards().get(i).getNum()));
            }
        }
    }

    /**
     * 显示一周的七天
     */
    private void showWeekdays() {
        // Rebuilds every WeekdayBean with the new currentPos, then sets a fresh adapter and a
        // four-column layout manager.
        weekdayList.clear();
        for (int i = 0; i < statusList.size(); i++) {
            weekdayList.add(new WeekdayBean(statusList.get(i), currentPos));
        }
        weekdayAdapter = new WeekdayAdapter();
        weekdayAdapter.setNewData(weekdayList);
        rv_week.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv_week.setAdapter(weekdayAdapter);
    }

    /**
     * 显示会员或普通用户的礼物
     */
    private void showCommonUserGifts() {
        // Cleared in place, because this same list object is the one addGiftView iterates.
        mSignGiftInfoList.clear();

        // type picks user or VIP rewards regardless of the real VIP state, so a non-VIP user can
        // preview the VIP gifts.
        if(type==USER){
            if(null!=continuousDatalist.get(currentPos).getReward_list().getUserRewards()){
                int $1_size=continuousDatalist.get(currentPos).getReward_list().getUserRewards().size();
                for (int i=0;i<$1_size;i++){
                    mSignGiftInfoList.add(new SignGiftInfo(
                            continuousDatalist.get(currentPos).getReward_list().getUserRewards().get(i).getIcon(),
                            continuousDatalist.get(currentPos).getReward_list().getUserRewards().get(i).getTitle(),
                            continuousDatalist.get(currentPos).getReward_list().getUserRewards().get(i).getNum()));
                }
            }
        }else {
            if (continuousDatalist.get(currentPos).getReward_list().getVipRewards() != null) {
                int $2_size=continuousDatalist.get(currentPos).getReward_list().getVipRewards().size();
                for (int i=0;i<$2_size;i++){

                    mSignGiftInfoList.add(new SignGiftInfo(
                            continuousDatalist.get(currentPos).getReward_list().getVipRewards().get(i).getIcon(),
                            continuousDatalist.get(currentPos).getReward_list().getVipRewards().get(i).getTitle(),
                            continuousDatalist.get(currentPos).getReward_list().getVipRewards().get(i).getNum())
                    )
                ;
                }
            }
        }
        mSignGiftAdapter = new SignGiftAdapter();
        mSignGiftAdapter.setNewData(mSignGiftInfoList);

        // Redraws mWlGift from the list just built; with a null reward list the gift area ends up
        // empty.
        addGiftView();
    }

    /**
     * 显示签到按钮的状态
     */
    private void showBtnSign() {
        // Statuses outside 0 to 2, such as 3, match no case and leave the button's previous look.
        switch (statusList.get(currentPos)) {
            case 0:
                mBtnSign.setBackgroundResource(R.drawable.pay_rect_corner_20_db);
                mBtnSign.setTextColor(Color.WHITE);
                mBtnSign.setText("待领取");
                break;
            case 1:
                mBtnSign.setBackgroundResource(R.drawable.pay_immediately_sign_in_bg);
                mBtnSign.setTextColor(Color.WHITE);
                mBtnSign.setText("立即领取");
                break;
            case 2:
                mBtnSign.setBackgroundResource(R.drawable.pay_rect_corner_20_db);
                mBtnSign.setTextColor(Color.WHITE);
                mBtnSign.setText("已领取");
                break;
        }

        // Runs after the switch, so for a non-VIP user on the VIP tab this label replaces any
        // status label; onClick routes the same case to Router.
        if (!UserManager.getInstance(mContext).getUserInfo().isMiZuVip() && type == VIP) {
            mBtnSign.setBackgroundResource(R.drawable.pay_immediately_sign_in_bg);
            mBtnSign.setTextColor(Color.WHITE);
            mBtnSign.setText("开通" + AppStringUtil.getInstance().getAppClan() + "获得更多福利");
        }
    }

    /**
     * 动态添加礼物View
     */
    private void addGiftView() {
        // Old gift views are removed first so that switching tab or position does not stack gifts.
        mWlGift.removeAllViews();
        if (null != mSignGiftInfoList && mSignGiftInfoList.size() > 0) {
            for (SignGiftInfo signGiftInfo : mSignGiftInfoList) {
                // Inflated without a parent, so the item root's own layout_ attributes are not
                // applied.
                View giftView = LayoutInflater.from(mContext).inflate(R.layout.pay_item_dialog_sign_gift, null);
                TextView textViewGiftName = giftView.findViewById(R.id.tv_gift_name);
                TextView textViewGiftNum = giftView.findViewById(R.id.tv_gift_num);
                ImageView imageViewGift = giftView.findViewById(R.id.iv_gift);
                textViewGiftName.setText(signGiftInfo.getGiftName());
                // The count gets an X prefix; for example, num 5 shows X5.
                textViewGiftNum.setText("X" + signGiftInfo.getGiftNum());
                YRGlideUtil.displayImage(mContext, signGiftInfo.getPicUrl(), imageViewGift);
                mWlGift.addView(giftView);
            }
        }
    }

    @SuppressLint("CheckResult")
    private void sign(int sign_type, int sign_id) {
        // The loading view is hidden again on both the error path and the success path.
        showLoadingView();

        PayModuleApi.sign(sign_type, sign_id)
                .map(RxUtil.<SignRespBean>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<SignRespBean>(null) {
                    @Override
                    public void handleException(Throwable e, String errorCode, String errorMsg) {
                        // On failure the server's errorMsg is shown as is, and the screen stays
                        // open.
                        hideLoadingView();
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void handleResult(SignRespBean changeGiftRespBean) {
                        hideLoadingView();
                        Toast.makeText(mContext, "领取成功", Toast.LENGTH_SHORT).show();
                        // Opens the result screen with the gifts that fillGetGiftInfoList prepared
                        // for the claimed position.
                        Intent intent=new Intent(ShowContinuousSignInGiftActivity.this,ShowGetGiftsActivity.class);
                        Bundle bundle=new Bundle();
                        // Passes the gifts of the claimed position, cast to Serializable
                        // for the Bundle.
                        bundle.putSerializable(ShowGetGiftsActivity.GIFT_LIST, (Serializable) mGetGiftInfoList);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Closing after startActivity leaves the result screen on top of whatever
                        // opened this one.
                        onBackPressed();
                    }
                });
    }

}

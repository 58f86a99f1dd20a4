/*
 * Shows the sign-in rewards of one day out of a list of days passed in as intent extras. The user
 * can step between days with two arrows, switch between the regular and VIP reward tabs, and sign
 * in. currentPos selects the day and drives every redraw: showWeekdays rebuilds the day strip,
 * showCommonUserGifts refills mSignGiftInfoList from default_datalist and passes it to
 * addGiftView, and showBtnSign sets the button from statusList and the tab. The button routes a
 * non-VIP user on the VIP tab to the VIP page, opens a make-up dialog, or calls sign; a successful
 * sign opens ShowGetGiftsActivity with the rewards and closes this screen.
 */
package com.yr.pay.welfare.sign;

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

public class ShowSignInGiftActivity extends YRBaseActivity implements View.OnClickListener {
    /**
     * Per-day sign data, read with the same index as statusList; each entry supplies the day's two
     * reward lists and the sign id that sign sends.
     */
    private List<SignInfoBean.DefaultDatalistBean> default_datalist = new ArrayList<>();
    /**
     * Keys shared by the launching intent's extras and the saved-state bundle read in
     * initEventAndData.
     */
    public static final String DATALIST = "default_datalist";
    public static final String CURRENT_POS = "current_pos";
    public static final String WEEKDAY_STATUS_LIST = "weekday_status_list";
    private RadioButton rbUser;
    private RadioButton rbVip;
    /**
     * Selected reward tab, USER or VIP. It picks which reward list showCommonUserGifts shows and
     * lets showBtnSign replace the button with the VIP offer.
     */
    public int type = USER;
    private static final int USER = 1;
    private static final int VIP = 2;
    /**
     * Index of the day being shown. The arrows are hidden at index 0 and at the last index, so
     * arrow clicks only step it within the list.
     */
    private int currentPos;
    private Button mBtnSign;
    private ImageView mIvSubtract;
    private ImageView mIvAdd;
    private WarpLinearLayout mWlGift;
    private ProgressBar mWeekProgress;
    /**
     * Last index in statusList whose status is 1, or 0 when no day has that status.
     */
    private int signInPos;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_activity_show_sign_in_gift;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        // No presenter; the only network call is made directly in sign.
        return null;
    }

    List<WeekdayBean> weekdays = new ArrayList<>();
    private RecyclerView rv_week;
    WeekdayAdapter weekdayAdapter;
    private SignGiftAdapter mSignGiftAdapter;
    /**
     * Gifts of the shown day for the selected tab, refilled in place by showCommonUserGifts and
     * drawn by addGiftView.
     */
    private List<SignGiftInfo> mSignGiftInfoList = new ArrayList<>();
    /**
     * Rewards granted by a successful sign, handed to ShowGetGiftsActivity.
     */
    private List<SignGiftInfo> mGetGiftInfoList = new ArrayList<>();
    /**
     * One status per day, with the meanings noted in SignAdapter (1 can sign, 2 can make up, 3
     * already signed); it also selects the button text in showBtnSign.
     */
    private List<Integer> statusList = new ArrayList<>();
    RelativeLayout rlContent;
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle mBundle = getIntent().getExtras();
        // Intent extras give the initial day list, position and statuses; a missing CURRENT_POS
        // falls back to day 0.
        default_datalist = (List<SignInfoBean.DefaultDatalistBean>) mBundle.getSerializable(DATALIST);
        currentPos = mBundle.getInt(CURRENT_POS, 0);
        statusList = (List<Integer>) mBundle.getSerializable(WEEKDAY_STATUS_LIST);
        // After recreation, a saved bundle that holds CURRENT_POS replaces all three values taken
        // from the intent.
        if (savedInstanceState != null && savedInstanceState.containsKey(CURRENT_POS)) {
            default_datalist = (List<SignInfoBean.DefaultDatalistBean>) savedInstanceState.getSerializable(DATALIST);
            // The position is stored as a Serializable, so it comes back as an Integer and is
            // unboxed here.
            currentPos = (int) savedInstanceState.getSerializable(CURRENT_POS);
            statusList = (List<Integer>) savedInstanceState.getSerializable(WEEKDAY_STATUS_LIST);
        }
        mIvSubtract = findViewById(R.id.iv_subtract);
        mIvSubtract.setOnClickListener(this);
        mIvAdd = findViewById(R.id.iv_add);
        mIvAdd.setOnClickListener(this);
        rlContent = findViewById(R.id.rl_content);
        rlContent.setOnClickListener(this);
        mWlGift = findViewById(R.id.wll_gift);
        mWeekProgress = findViewById(R.id.progress_bar_week);
        // The bar runs from 0 to 800. Under the formula below, day index 2 shows 2 * 100 + 90 =
        // 290 and index 7 shows 790.
        mWeekProgress.setMax(800);
        for (int i = 0; i < statusList.size(); i++) {
            if (statusList.get(i) == 1) {
                signInPos = i;
            }
        }
        // The bar is filled to 800 only when the shown day is the last one and is already signed
        // (status 3).
        if (statusList.size() == (currentPos + 1) && statusList.get(currentPos) == 3) {
            mWeekProgress.setProgress(800);
        }else {
            mWeekProgress.setProgress(currentPos * 100 + 90);
        }

        rv_week = findViewById(R.id.rv_week);
        for (int i = 0; i < statusList.size(); i++) {
            // Each strip item carries its own status together with the shown position.
            weekdays.add(new WeekdayBean(statusList.get(i), currentPos));
        }
        weekdayAdapter = new WeekdayAdapter();
        weekdayAdapter.setNewData(weekdays);
        // Eight columns, so a list of up to eight days fits in one row.
        rv_week.setLayoutManager(new GridLayoutManager(mContext, 8));
        rv_week.setAdapter(weekdayAdapter);
        mSignGiftAdapter = new SignGiftAdapter();
        mSignGiftAdapter.setNewData(mSignGiftInfoList);
        rbUser = findViewById(R.id.rg_user);
        rbUser.setOnClickListener(this);
        rbVip = findViewById(R.id.rg_vip);
        rbVip.setOnClickListener(this);
        // A VIP user opens on the VIP tab and any other user on the regular tab; both branches
        // then load that tab's gifts.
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
        mBtnSign = findViewById(R.id.btn_sign_status);
        mBtnSign.setOnClickListener(this);
        // Runs after the tab is set up because it reads type.
        showBtnSign();
        // Arrows at the ends of the list are hidden, so stepping cannot move currentPos out of
        // range.
        if (currentPos == 0) {
            mIvSubtract.setVisibility(View.INVISIBLE);
        }
        if ((currentPos + 1) == statusList.size()) {
            mIvAdd.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The gifts of the day shown before are removed first, so an empty or null list shows no
     * gifts.
     */
    private void addGiftView() {
        mWlGift.removeAllViews();
        if (mSignGiftInfoList != null && mSignGiftInfoList.size() > 0) {
            for (SignGiftInfo rewardItemBean : mSignGiftInfoList) {
                // Each gift row is inflated without a parent and added to the wrapping layout.
                View view = LayoutInflater.from(mContext).inflate(R.layout.pay_item_dialog_sign_gift, null);
                TextView tv_gift = view.findViewById(R.id.tv_gift_name);
                TextView tv_gift_num = view.findViewById(R.id.tv_gift_num);
                ImageView ivGift = view.findViewById(R.id.iv_gift);
                tv_gift.setText(rewardItemBean.getGiftName());
                // A count of 3, for example, shows as X3.
                tv_gift_num.setText("X" + rewardItemBean.getGiftNum());
                YRGlideUtil.displayImage(mContext, rewardItemBean.getPicUrl(), ivGift);
                mWlGift.addView(view);
            }
        }
    }

    private void showBtnSign() {
        // Reads the status of the shown day; a status outside 0 to 3 leaves the button as it was.
        switch (statusList.get(currentPos)) {
            case 0:
                mBtnSign.setBackgroundResource(R.drawable.pay_rect_corner_20_db);
                mBtnSign.setTextColor(Color.WHITE);
                mBtnSign.setText("签到");
                break;
            case 1:
                mBtnSign.setBackgroundResource(R.drawable.pay_immediately_sign_in_bg);
                mBtnSign.setTextColor(Color.WHITE);
                mBtnSign.setText("立即签到");
                break;
            case 2:
                mBtnSign.setBackgroundResource(R.drawable.pay_immediately_sign_in_bg);
                mBtnSign.setTextColor(Color.WHITE);
                mBtnSign.setText("立即补签");
                break;
            case 3:
                mBtnSign.setBackgroundResource(R.drawable.pay_rect_corner_20_db);
                mBtnSign.setTextColor(Color.WHITE);
                mBtnSign.setText("已签到");
                break;
            default:
                break;
        }
        // Overrides the status look: on the VIP tab a non-VIP user sees a membership offer whose
        // text is built with getAppClan.
        if (!UserManager.getInstance(mContext).getUserInfo().isMiZuVip() && type == VIP) {

            mBtnSign.setBackgroundResource(R.drawable.pay_immediately_sign_in_bg);
            mBtnSign.setTextColor(Color.WHITE);
            mBtnSign.setText("开通" + AppStringUtil.getInstance().getAppClan() + "获得更多福利");
        }
    }

    /**
     * The user tab lists getUserRewards rewards and the VIP tab lists getVipRewards rewards for the day at
     * currentPos. A null list shows no gifts.
     */
    private void showCommonUserGifts() {
        mSignGiftInfoList.clear();
        if (type == USER) {
            // Each reward of the day at currentPos becomes a SignGiftInfo of icon, title and
            // count.
            if (default_datalist.get(currentPos).getReward_list().getUserRewards() != null) {
                for (int i = 0; i < default_datalist.get(currentPos).getReward_list().getUserRewards().size(); i++) {
                    mSignGiftInfoList.add(
                            new SignGiftInfo(
                                    default_datalist.get(currentPos).getReward_list().getUserRewards().get(i).getIcon(),
                                    default_datalist.get(currentPos).getReward_list().getUserRewards().get(i).getTitle(),
                                    default_datalist.get(currentPos).getReward_list().getUserRewards().get(i).getNum()
                            )
                    );
                }

            }
        } else {
            if (default_datalist.get(currentPos).getReward_list().getVipRewards() != null) {
                for (int i = 0; i < default_datalist.get(currentPos).getReward_list().getVipRewards().size(); i++) {
                    mSignGiftInfoList.add(
                            new SignGiftInfo(
                                    default_datalist.get(currentPos).getReward_list().getVipRewards().get(i).getIcon(),
                                    default_datalist.get(currentPos).getReward_list().getVipRewards().get(i).getTitle(),
                                    default_datalist.get(currentPos).getReward_list().getVipRewards().get(i).getNum()
                            )
                    );
                }
            }
        }
        // Redraws the gift rows from the rebuilt list.
        addGiftView();

    }

    private void showWeekdays() {
        // Rebuilds the strip with a new adapter and layout manager so that every item gets the new
        // position.
        weekdays.clear();
        for (int i = 0; i < statusList.size(); i++) {
            weekdays.add(new WeekdayBean(statusList.get(i), currentPos));
        }
        weekdayAdapter = new WeekdayAdapter();
        weekdayAdapter.setNewData(weekdays);
        rv_week.setLayoutManager(new GridLayoutManager(mContext, 8));
        rv_week.setAdapter(weekdayAdapter);
    }
    /**
     * Created on the first make-up click and reused after that.
     */
    private RetroactiveDialogPop retroactiveDialogPop;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_subtract) {
            // Steps back one day, then redraws the strip, button, gifts and progress. The add
            // arrow shows again because a later day now exists.
            currentPos--;
            if (currentPos <= 0) {
                mIvSubtract.setVisibility(View.INVISIBLE);
            }
            showWeekdays();
            showBtnSign();
            showCommonUserGifts();
            mIvAdd.setVisibility(View.VISIBLE);
            if (statusList.size() == (currentPos + 1) && statusList.get(currentPos) == 3) {
                mWeekProgress.setProgress(800);
            }else {
                mWeekProgress.setProgress(currentPos * 100 + 90);
            }
        } else if (id == R.id.iv_add) {
            // Steps forward one day and redraws the same parts; the subtract arrow shows again
            // because an earlier day now exists.
            currentPos++;
            // The add arrow hides on the last day of the list, the same as the initial check
            // above.
            if ((currentPos + 1) >= statusList.size()) {
                mIvAdd.setVisibility(View.INVISIBLE);
            }
            showWeekdays();
            showCommonUserGifts();
            showBtnSign();
            mIvSubtract.setVisibility(View.VISIBLE);
            if (statusList.size() == (currentPos + 1) && statusList.get(currentPos) == 3) {
                mWeekProgress.setProgress(800);
            }else {
                mWeekProgress.setProgress(currentPos * 100 + 90);
            }
        } else if (id == R.id.rg_user) {
            // Tab switches only change type and redraw the gifts and the button; the day and the
            // progress stay as they are.
            type = USER;
            showCommonUserGifts();
            showBtnSign();
        } else if (id == R.id.rg_vip) {
            type = VIP;
            showCommonUserGifts();
            showBtnSign();
        } else if (id == R.id.btn_sign_status) {
            // On the VIP tab a non-VIP user is routed to the VIP page instead of signing.
            if (!UserManager.getInstance(mContext).getUserInfo().isMiZuVip() && type == VIP) {
                Router.getInstance()
                        .buildWithUrl("fblqapp://com.fblq.qlbf/pay/be_mizu_vip")
                        .withInt("origin", 7)
                        .withInt("origin_id", 0)
                        .navigation(mContext);
            } else {
                // Status 1 signs directly with code 1, status 2 opens the make-up dialog, and
                // statuses 0 and 3 do nothing.
                if (statusList.get(currentPos) == 1) {
                    sign(1, default_datalist.get(currentPos).getSign_id());
                } else if (statusList.get(currentPos) == 2) {
                    if (retroactiveDialogPop == null) {
                        retroactiveDialogPop = new RetroactiveDialogPop(mContext);
                    }
                    // Listeners are attached each time the dialog is shown, replacing those set on
                    // the last showing.
                    if (!retroactiveDialogPop.isShowing()) {
                        retroactiveDialogPop.show();
                        retroactiveDialogPop.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retroactiveDialogPop.dismiss();
                            }
                        });
                        retroactiveDialogPop.findViewById(R.id.btn_retroactive).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retroactiveDialogPop.dismiss();
                                if (!UserManager.getInstance(mContext).getUserInfo().isMiZuVip()) {
                                    //补签成为会员
                                    Router.getInstance()
                                            .buildWithUrl("fblqapp://com.fblq.qlbf/pay/be_mizu_vip")
                                            .withInt("origin", 7)
                                            .withInt("origin_id", 0)
                                            .navigation(mContext);
                                } else {
                                    // A VIP user makes up the day with code 2.
                                    sign(2, default_datalist.get(currentPos).getSign_id());
                                }
                            }
                        });
                    }
                }
            }
        } else if (id == R.id.rl_content) {
            // A tap on rl_content closes the screen through back handling.
            onBackPressed();
        }
    }

    /**
     * Sends a sign request for signId. At its call sites type is 1 for a regular sign and 2 for a
     * make-up, and this parameter shadows the tab field of the same name.
     */
    private void sign(int type, int signId) {
        PayModuleApi.sign(type, signId)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<SignRespBean>(null) {

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        // A failure only shows the message; the screen stays open and statusList
                        // is unchanged.
                        Toast.makeText(ShowSignInGiftActivity.this.mContext, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void handleResult(SignRespBean baseRespBean) {
                        Toast.makeText(ShowSignInGiftActivity.this.mContext, "签到成功", Toast.LENGTH_SHORT).show();
                        mGetGiftInfoList.clear();
                        // The granted list follows the user's VIP status, not the selected tab,
                        // and reads the day at currentPos as it is when the response arrives.
                        if (!UserManager.getInstance(ShowSignInGiftActivity.this.mContext).getUserInfo().isMiZuVip()) {
                            for (int i = 0; default_datalist.get(currentPos).getReward_list().getUserRewards() != null && i < default_datalist.get(currentPos).getReward_list().getUserRewards().size(); i++) {
                                mGetGiftInfoList.add(
                                        new SignGiftInfo(
                                                default_datalist.get(currentPos).getReward_list().getUserRewards().get(i).getIcon(),
                                                default_datalist.get(currentPos).getReward_list().getUserRewards().get(i).getTitle(),
                                                default_datalist.get(currentPos).getReward_list().getUserRewards().get(i).getNum()
                                        )
                                );
                            }

                        } else {
                            for (int i = 0; default_datalist.get(currentPos).getReward_list().getVipRewards() != null && i < default_datalist.get(currentPos).getReward_list().getVipRewards().size(); i++) {
                                mGetGiftInfoList.add(
                                        new SignGiftInfo(
                                                default_datalist.get(currentPos).getReward_list().getVipRewards().get(i).getIcon(),
                                                default_datalist.get(currentPos).getReward_list().getVipRewards().get(i).getTitle(),
                                                default_datalist.get(currentPos).getReward_list().getVipRewards().get(i).getNum()
                                        )
                                );
                            }
                        }
                        Intent mIntent = new Intent(ShowSignInGiftActivity.this, ShowGetGiftsActivity.class);
                        Bundle mBundle = new Bundle();
                        // mGetGiftInfoList is an ArrayList, which is Serializable, so the cast
                        // holds; the list goes under the gift_datalist key.
                        mBundle.putSerializable("gift_datalist", (Serializable) mGetGiftInfoList);
                        mIntent.putExtras(mBundle);
                        ShowSignInGiftActivity.this.startActivity(mIntent);
                        // Closes this screen once the result screen has been started.
                        ShowSignInGiftActivity.this.onBackPressed();
                    }
                });
    }

}

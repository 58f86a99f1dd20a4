/*
 * Lets the anchor set up a lottery wish on one screen and submit it. The presenter loads the
 * current record, and setAnchorBeforeWish fills each row from it. Tapping a row opens a selection
 * screen with the record as JSON and a request code. onActivityResult parses the returned record
 * and hands it to setInfo, which updates that one row and copies its fields into mRecordInfo.
 * Submit passes mRecordInfo to the presenter, which checks it and sends it.
 */
package com.yr.agora.business.wish;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.agora.bean.AnchorWishRecordInfo;
import com.yr.agora.business.wish.fillwishinfo.FillAnchorWishInfoActivity;
import com.yr.agora.business.wish.wishjoinway.AnchorWishJoinWayActivity;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.util.AppStringUtil;

/**
 * Description: 设置抽奖许愿
 */
public class AnchorWishSettingActivity extends YRBaseActivity<AnchorWishSettingContract.Presenter> implements AnchorWishSettingContract.View{
    private RelativeLayout mRlLotteryRewards;
    private RelativeLayout mRlNumberOfRewards;
    private RelativeLayout mRlJoinWay;
    private RelativeLayout mRlParticipants;
    private RelativeLayout mRlDrawTime;
    private TextView mTvLotteryRewards;
    private TextView mTvNumberOfRewards;
    private TextView mTvJoinWay;
    private TextView mTvParticipants;
    private TextView mTvDrawTime;
    private TextView mTvSubmit;
    /**
     * The single record edited here. It is null until the loaded record arrives or a selection
     * returns, and it is replaced by each parsed result. It is sent as JSON to every selection
     * screen and given to the presenter on submit.
     */
    private AnchorWishRecordInfo mRecordInfo;
    private TextView mTvFeeInfo;

    public static final String RECORD_INFO = "recordInfo";

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_anchor_wish_setting;
    }

    /**
     * Views are bound and listeners wired before mPresenter.init() runs, so the rows exist when
     * the loaded record is written into them.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        //抽奖奖励
        mRlLotteryRewards = findViewById(R.id.rl_lottery_rewards);
        //奖励数量
        mRlNumberOfRewards = findViewById(R.id.rl_number_of_rewards);
        //参与条件
        mRlJoinWay = findViewById(R.id.rl_join_way);
        //参与对象
        mRlParticipants = findViewById(R.id.rl_participants);
        //开奖时间
        mRlDrawTime = findViewById(R.id.rl_draw_time);

        //抽奖内容
        mTvLotteryRewards = findViewById(R.id.tv_lottery_rewards);
        //奖励数量
        mTvNumberOfRewards = findViewById(R.id.tv_number_of_rewards);
        //参与方式
        mTvJoinWay = findViewById(R.id.tv_join_way);
        //参与范围
        mTvParticipants = findViewById(R.id.tv_participants);
        //开奖时间
        mTvDrawTime = findViewById(R.id.tv_draw_time);

        //提交
        mTvSubmit = findViewById(R.id.tv_submit);
        //费用
        mTvFeeInfo = findViewById(R.id.tv_fee_info);

        // Each row passes the current record as JSON along with a code. The codes
        // must match the cases in setInfo, which receives that code on return.
        mRlLotteryRewards.setOnClickListener(view -> NavigatorHelper.toAnchorWishSelect(mContext, FillAnchorWishInfoActivity.TYPE_LOTTERY_REWARDS, JSON.toJSONString(mRecordInfo)));
        mRlNumberOfRewards.setOnClickListener(view -> NavigatorHelper.toAnchorWishSelect(mContext, FillAnchorWishInfoActivity.TYPE_NUMBER_OF_REWARDS, JSON.toJSONString(mRecordInfo)));
        mRlJoinWay.setOnClickListener(view -> NavigatorHelper.toAnchorWishSelect(mContext, AnchorWishJoinWayActivity.TYPE_JOIN_WAY, JSON.toJSONString(mRecordInfo)));
        mRlParticipants.setOnClickListener(view -> NavigatorHelper.toAnchorWishSelect(mContext, FillAnchorWishInfoActivity.TYPE_PARTICIPANTS, JSON.toJSONString(mRecordInfo)));
        mRlDrawTime.setOnClickListener(view -> NavigatorHelper.toAnchorWishSelect(mContext, FillAnchorWishInfoActivity.TYPE_DRAW_TIME, JSON.toJSONString(mRecordInfo)));

        // Taps before any record exists do nothing; which fields are required is decided by the
        // presenter.
        mTvSubmit.setOnClickListener(view -> {
            if (mRecordInfo != null) {
                mPresenter.submitWish(mRecordInfo);
            }
        });

        mPresenter.init();
    }

    /**
     * Any result other than RESULT_OK, such as a cancel, leaves the record and the rows unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK){
            return;
        }

        if (data != null) {
            // The parsed record under the "info" key replaces mRecordInfo before setInfo picks the
            // row to refresh from requestCode.
            mRecordInfo = JSON.parseObject(data.getStringExtra("info"), AnchorWishRecordInfo.class);
            if (mRecordInfo != null){
                setInfo(requestCode, mRecordInfo);
            }
        }
    }

    /**
     * Fills every row from the loaded record and keeps it as mRecordInfo. The draw-time row is
     * left untouched when delay_time is empty. "0" shows the no-countdown text; any other value
     * shows the prefix plus hour and unit, e.g. hour "2" and unit "h" give "倒计时2h".
     */
    @Override
    public void setAnchorBeforeWish(AnchorWishRecordInfo cInfo) {

        /**
         * 初判界面信息
         */
        mRecordInfo = cInfo;
        //开奖时间
        if (!TextUtils.isEmpty(mRecordInfo.getDelay_time())) {
            if (mRecordInfo.getDelay_time().equals("0")) {
                mTvDrawTime.setText("不设置倒计时");
            } else {
                mTvDrawTime.setText("倒计时" + mRecordInfo.getDelay_time_hour() + mRecordInfo.getDelay_time_unit());
            }
        }
        //抽奖内容
        mTvLotteryRewards.setText(mRecordInfo.getPrize_name());
        //奖励数量
        mTvNumberOfRewards.setText(mRecordInfo.getPrize_num());
        //参与方式
        if (!TextUtils.isEmpty(mRecordInfo.getJoin_type_name())) {
            // Join gift type GIFT_BOX shows two gift names joined by "-". Other types show the gift
            // name and its count, e.g. "A:Bx5".
            if (mRecordInfo.getJoin_gift_type().equals(AnchorWishJoinWayActivity.GIFT_BOX)) {
                mTvJoinWay.setText(mRecordInfo.getJoin_type_name() + ":" + mRecordInfo.getGift_name() + "-" + mRecordInfo.getSecond_gift_name());
            } else {
                mTvJoinWay.setText(mRecordInfo.getJoin_type_name() + ":" + mRecordInfo.getGift_name() + "x" + mRecordInfo.getOpen_gift_num());
            }
        }
        mTvParticipants.setText(mRecordInfo.getScope_name());

        // Runs last, after coin and prize_num are in place, so the fee line matches the loaded
        // record.
        setUserRewardValue();
    }

    /**
     * Copies into mRecordInfo only the fields that belong to the returned code, so the other rows
     * keep their values. Codes that change coin or prize_num also recompute the fee line. A code
     * with no case is ignored.
     */
    @Override
    public void setInfo(int requestCode, AnchorWishRecordInfo info) {
        switch (requestCode) {
            case FillAnchorWishInfoActivity.TYPE_LOTTERY_REWARDS:
                mTvLotteryRewards.setText(info.getPrize_name());

                mRecordInfo.setPrize_id(info.getPrize_id());
                mRecordInfo.setCoin(info.getCoin());

                setUserRewardValue();
                break;
            case AnchorWishJoinWayActivity.TYPE_JOIN_WAY:
                // The label needs a gift name, but the join fields below are copied even when it
                // is empty.
                if (!TextUtils.isEmpty(info.getGift_name())) {
                    if (info.getJoin_gift_type().equals(AnchorWishJoinWayActivity.GIFT_BOX)) {
                        mTvJoinWay.setText(info.getJoin_type_name() + ":" + info.getGift_name() + "-" + info.getSecond_gift_name());
                    } else {
                        mTvJoinWay.setText(info.getJoin_type_name() + ":" + info.getGift_name() + "x" + info.getOpen_gift_num());
                    }
                }

                mRecordInfo.setJoin_type(info.getJoin_type());
                mRecordInfo.setJoin_gift_id(info.getJoin_gift_id());
                mRecordInfo.setOpen_gift_num(info.getOpen_gift_num());
                mRecordInfo.setGift_name(info.getGift_name());
                mRecordInfo.setJoin_second_gift_id(info.getJoin_second_gift_id());
                mRecordInfo.setSecond_gift_name(info.getSecond_gift_name());
                break;
            case FillAnchorWishInfoActivity.TYPE_PARTICIPANTS:
                mTvParticipants.setText(info.getScope_name());

                // Scope is stored as a string because the presenter checks it with
                // TextUtils.isEmpty before submitting.
                mRecordInfo.setScope(String.valueOf(info.getScope()));
                break;
            case FillAnchorWishInfoActivity.TYPE_DRAW_TIME:
                // The delay is stored before the label is chosen, so submit sends the same value
                // the row shows.
                mRecordInfo.setDelay_time(String.valueOf(info.getDelay_time()));
                if (!"0".equals(info.getDelay_time())) {
                    mTvDrawTime.setText("倒计时" + info.getDelay_time_hour() + info.getDelay_time_unit());
                } else {
                    mTvDrawTime.setText("不设置倒计时");
                }
                break;
            case FillAnchorWishInfoActivity.TYPE_NUMBER_OF_REWARDS:
                mTvNumberOfRewards.setText(info.getPrize_num());

                mRecordInfo.setPrize_num(info.getPrize_num());

                setUserRewardValue();
                break;
        }
    }

    /**
     * The fee is coin times prize_num, e.g. coin "20" and prize_num "3" show 60 followed by the
     * app's user unit. With no record yet, the line is hidden.
     */
    @Override
    public void setUserRewardValue() {
        // 用户需要花费的奖励
        // 如果"抽奖奖励"和"奖励数量"有一个未选择，则奖励值为空
        if (mRecordInfo !=null) {
            if (!TextUtils.isEmpty(mRecordInfo.getCoin()) && !TextUtils.isEmpty(mRecordInfo.getPrize_num())) {
                int rewardValue = Integer.parseInt(mRecordInfo.getCoin()) * Integer.parseInt(mRecordInfo.getPrize_num());
                mTvFeeInfo.setText("预计发放奖励价值" + rewardValue  + AppStringUtil.getInstance().getAppUserUnit());
                mTvFeeInfo.setVisibility(View.VISIBLE);
            } else {
                mTvFeeInfo.setVisibility(View.GONE);
            }
        }else {
            mTvFeeInfo.setVisibility(View.GONE);
        }
    }

    /**
     * The presenter gets this activity as its view, so its callbacks reach the methods above.
     */
    @Override
    protected AnchorWishSettingContract.Presenter initPresenter() {
        return new AnchorWishSettingPresenter(mContext, this);
    }
}

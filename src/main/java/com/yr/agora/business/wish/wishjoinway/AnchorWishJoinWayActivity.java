/*
 * Lets the anchor choose how viewers join a wish: a join type from a server-loaded list, plus
 * either a typed gift count or, in gift-box mode, a gift to be opened. The record arrives as JSON
 * in the "recordInfo" extra and is parsed into mRecordInfo. Every handler reads and mutates that
 * one object, and picker results replace it whole. The top-bar text menu checks the input and
 * returns the record as JSON in "info" with RESULT_OK. The record must be parsed before
 * setBoxSelectUIShow runs and before the presenter's list arrives, because showListData reads its
 * join type.
 */
package com.yr.agora.business.wish.wishjoinway;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.agora.bean.AnchorWishRecordInfo;
import com.yr.agora.bean.AnchorWishSelectInfo;
import com.yr.agora.business.wish.adapter.WishSelectAdapter;
import com.yr.agora.business.wish.fillwishinfo.FillAnchorWishInfoActivity;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.tool.YRToastUtil;
import com.yr.uikit.TopBarView;

import java.util.List;

public class AnchorWishJoinWayActivity extends YRBaseActivity<AnchorWishJoinWayContract.Presenter> implements AnchorWishJoinWayContract.View {

    /**
     * Join gift type value that switches the screen to gift-box mode; it is matched with equals
     * against the record's join gift type.
     */
    public static final String GIFT_BOX = "4";

    /**
     * Working copy of the wish record; each picker result replaces it, and confirm serializes it
     * back to the caller.
     */
    private AnchorWishRecordInfo mRecordInfo;
    /**
     * Join-way options from the presenter; null until showListData runs, and the items' select
     * flags are the only record of the user's choice.
     */
    private List<AnchorWishSelectInfo> mList;
    private WishSelectAdapter mAdapter;

    private TopBarView mTbvTop;
    private RelativeLayout mRlSendGift;
    private RecyclerView mRvLotteryWay;
    private EditText mEtGiftNum;
    private TextView mTvSendGift,mTvGiftSetting;

    private FrameLayout mFlEdit;
    private RelativeLayout mRlGiftSetting;

    /**
     * List type for this screen; it sets the adapter's type, and the presenter sends it to the API
     * as the string "3".
     */
    public final static int TYPE_JOIN_WAY = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_anchor_wish_join_way;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Later code calls methods on mRecordInfo directly, so the caller must put a parsable
        // record in the "recordInfo" extra.
        mRecordInfo = JSON.parseObject(getIntent().getStringExtra("recordInfo"),AnchorWishRecordInfo.class);
        mTbvTop = findViewById(R.id.tbv_top);
        mRlSendGift = findViewById(R.id.rl_send_gift);
        mRvLotteryWay = findViewById(R.id.rv_lottery_way);
        mEtGiftNum = findViewById(R.id.et_gift_num);
        mTvSendGift = findViewById(R.id.tv_send_gift);
        mFlEdit = findViewById(R.id.fl_edit);
        mRlGiftSetting = findViewById(R.id.rl_gift_setting);
        mTvGiftSetting = findViewById(R.id.tv_gift_setting);

        // Shows either the count editor or the gift-box row to match the incoming record,
        // prefilled from the record's values.
        setBoxSelectUIShow(mRecordInfo.getJoin_gift_type(),mRecordInfo.getSecond_gift_name(),mRecordInfo.getOpen_gift_num());

        mRvLotteryWay.setLayoutManager(new LinearLayoutManager(mContext));
        mRvLotteryWay.setNestedScrollingEnabled(false);
        mAdapter = new WishSelectAdapter();
        mRvLotteryWay.setAdapter(mAdapter);
        mAdapter.setType(TYPE_JOIN_WAY);
        mTvSendGift.setText(mRecordInfo.getGift_name());

        // Loads the options asynchronously, and showListData fills mList later; taps and confirms
        // before then hit the mList null checks.
        mPresenter.initSelectData();

        // Single selection: every flag is cleared and then the tapped one is set, so tapping
        // position 2 leaves only item 2 selected; the full refresh redraws both the old and the
        // new row.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mList != null){
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelect(false);
                }
                mList.get(position).setSelect(true);
                mAdapter.notifyDataSetChanged();
            }
        });
        // These types pair with the requestCode branches in onActivityResult.
        mRlSendGift.setOnClickListener(v -> {
            NavigatorHelper.toAnchorWishSelect(mContext, FillAnchorWishInfoActivity.TYPE_SEND_GIFTS, JSON.toJSONString(mRecordInfo));
        });

        mRlGiftSetting.setOnClickListener(v -> {
            NavigatorHelper.toAnchorWishSelect(mContext, FillAnchorWishInfoActivity.TYPE_GIFT_BOX, JSON.toJSONString(mRecordInfo));
        });

        mTbvTop.setOnMenuClickListener(new TopBarView.OnTopBarMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                // In count mode the trimmed text must be non-empty and not the literal "0";
                // otherwise a toast is shown and nothing is returned.
                if (!mRecordInfo.getJoin_gift_type().equals(GIFT_BOX)) {
                    if (TextUtils.isEmpty(mEtGiftNum.getText().toString().trim())) {
                        YRToastUtil.showMessage(mContext, "请设置礼物数量");
                        return;
                    }
                    if ("0".equals(mEtGiftNum.getText().toString().trim())) {
                        YRToastUtil.showMessage(mContext, "礼物数量不能为0");
                        return;
                    }
                    // Count mode writes "0" into the second gift id and stores the typed count as
                    // the open gift number.
                    mRecordInfo.setJoin_second_gift_id("0");
                    mRecordInfo.setOpen_gift_num(mEtGiftNum.getText().toString().trim());
                } else {
                    if (TextUtils.isEmpty(mRecordInfo.getSecond_gift_name())) {
                        YRToastUtil.showMessage(mContext, "请选择开出礼物");
                        return;
                    }
                    // Gift-box mode takes the open count from the record's prize number, since the
                    // count editor is hidden.
                    mRecordInfo.setOpen_gift_num(mRecordInfo.getPrize_num());
                }
                // A result is returned only when some option is selected. showListData always
                // marks one, so once the list has loaded a confirm finishes the screen; before
                // that a toast asks the user to set the join way.
                if (mList != null) {
                    AnchorWishSelectInfo selectInfo = null;
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).isSelect()) {
                            selectInfo = mList.get(i);
                            break;
                        }
                    }
                    if (selectInfo != null) {
                        // Copies the selected option's name and its id as a string into the
                        // record, so id 5 is stored as "5", which showListData later matches with
                        // parseInt.
                        mRecordInfo.setJoin_type_name(selectInfo.getName());
                        mRecordInfo.setJoin_type(String.valueOf(selectInfo.getId()));
                        Intent intent = new Intent();
                        intent.putExtra("info", JSON.toJSONString(mRecordInfo));
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                } else {
                    YRToastUtil.showMessage(mContext,"请设置参与方式");
                }
            }

            @Override
            public void onClickImageMenu() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns any result other than RESULT_OK leaves the record and the UI
        // unchanged.
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == FillAnchorWishInfoActivity.TYPE_SEND_GIFTS) {
            if (data != null) {
                // The typed count is written into the record only on confirm, so the call below
                // refills the count field from the returned record's open gift number.
                mRecordInfo = JSON.parseObject(data.getStringExtra("info"),AnchorWishRecordInfo.class);
                if (mRecordInfo!=null){
                    mTvSendGift.setText(mRecordInfo.getGift_name());
                    mRecordInfo.setJoin_gift_id(mRecordInfo.getJoin_gift_id());
                    mRecordInfo.setGift_name(mRecordInfo.getGift_name());
                    setBoxSelectUIShow(mRecordInfo.getJoin_gift_type(),mRecordInfo.getSecond_gift_name(),mRecordInfo.getOpen_gift_num());
                }
            }
        }

        // Only the opened-gift picker uses TYPE_GIFT_BOX, so the mode is forced to GIFT_BOX whatever type the
        // record carries.
        if (requestCode == FillAnchorWishInfoActivity.TYPE_GIFT_BOX) {
            mRecordInfo = JSON.parseObject(data.getStringExtra("info"),AnchorWishRecordInfo.class);
            mRecordInfo.setJoin_second_gift_id(mRecordInfo.getJoin_second_gift_id());
            mTvGiftSetting.setText(mRecordInfo.getSecond_gift_name());
            setBoxSelectUIShow(GIFT_BOX,mRecordInfo.getSecond_gift_name(),mRecordInfo.getOpen_gift_num());
        }
    }

    /**
     * The type is stored in the record first, so the confirm handler's mode check matches what is
     * shown. Gift-box mode shows the picker row and hides the count editor, and any other type
     * does the reverse. giftType must not be null, because equals is called on it.
     */
    private void setBoxSelectUIShow(String giftType,String secondGiftName,String openGiftNum){
        mRecordInfo.setJoin_gift_type(giftType);
        if (giftType.equals(GIFT_BOX)){
            mRlGiftSetting.setVisibility(View.VISIBLE);
            mFlEdit.setVisibility(View.GONE);
            mTvGiftSetting.setText(secondGiftName);
        }else {
            mRlGiftSetting.setVisibility(View.GONE);
            mFlEdit.setVisibility(View.VISIBLE);
            mEtGiftNum.setText(openGiftNum);
        }
    }

    @Override
    public void showListData(List<AnchorWishSelectInfo> list) {
        // This list becomes the adapter's data, and the select flags set here are what the click
        // listener and confirm read.
        mList = list;
        // Preselect the saved join type, falling back to the first entry
        if (!TextUtils.isEmpty(mRecordInfo.getJoin_type())) {
            boolean isSelect = false;
            for (int i=0; i<mList.size(); i++){
                // The join type is kept as a decimal string and compared numerically with the
                // option ids, so "2" matches id 2; the first match wins.
                if (mList.get(i).getId()==Integer.parseInt(mRecordInfo.getJoin_type())){
                    mList.get(i).setSelect(true);
                    isSelect = true;
                    break;
                }
            }
            if (!isSelect){
                mList.get(0).setSelect(true);
            }
        }else {
            mList.get(0).setSelect(true);
        }
        mAdapter.setNewData(mList);
    }

    @Override
    protected AnchorWishJoinWayContract.Presenter initPresenter() {
        // The presenter gets this activity as its view and calls back showListData with the loaded
        // options.
        return new AnchorWishJoinWayPresenter(mContext,this);
    }
}

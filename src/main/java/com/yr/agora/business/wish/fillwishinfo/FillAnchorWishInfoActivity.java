/*
 * Lets the anchor pick or type one setting of a wish record and returns the updated record as
 * JSON. The intent carries the setting type and the record as JSON. For list types, the presenter
 * loads options and delivers them to showListData, which preselects the record's current value and
 * hands the list to the adapter. Clicks keep exactly one item selected. The top bar's text menu
 * copies the chosen item's fields, or the typed reward count, into the record, then finishes with
 * RESULT_OK; mList and mRecordInfo are shared by these callbacks.
 */
package com.yr.agora.business.wish.fillwishinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.yr.agora.R;
import com.yr.agora.bean.AnchorWishRecordInfo;
import com.yr.agora.bean.AnchorWishSelectInfo;
import com.yr.agora.business.wish.adapter.WishSelectAdapter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.tool.YRToastUtil;
import com.yr.uikit.TopBarView;

import java.util.List;

public class FillAnchorWishInfoActivity extends YRBaseActivity<FillAnchorWishInfoPresenter> implements FillAnchorWishInfoContract.View {
    public static final String ANCHOR_WISH_SELECT_TYPE = "anchorWishSelectType";

    public static final int TYPE_LOTTERY_REWARDS = 1;
    public static final int TYPE_SEND_GIFTS = 2;
    public static final int TYPE_PARTICIPANTS = 4;
    public static final int TYPE_DRAW_TIME = 5;
    public static final int TYPE_GIFT_BOX = 6;
    /**
     * This type shows the count input instead of the list and never asks the presenter for data.
     */
    public static final int TYPE_NUMBER_OF_REWARDS = 7;

    private TopBarView mTbvTop;
    private TextView mTvUserInfo;
    private RecyclerView mRvSelect;
    private FrameLayout mFlGiftNum;
    private EditText mEtGiftNum;

    /**
     * If the type extra is missing this is 0: no switch case matches, the title and hint stay
     * empty, and initData(0, "0") requests nothing.
     */
    private int mType;

    private WishSelectAdapter mAdapter;
    /**
     * Stays null until the presenter delivers a non-empty list. The same instance is given to the
     * adapter, so setSelect changes appear after a notify.
     */
    private List<AnchorWishSelectInfo> mList;
    private AnchorWishRecordInfo mRecordInfo;



    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_anchor_fill_info;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mType = getIntent().getIntExtra(ANCHOR_WISH_SELECT_TYPE, 0);
        String content = getIntent().getStringExtra("recordInfo");
        // The code below dereferences the record with no null check, so the "recordInfo" extra is
        // required.
        mRecordInfo = JSON.parseObject(content, AnchorWishRecordInfo.class);

        mTbvTop = findViewById(R.id.tbv_top);
        mTvUserInfo = findViewById(R.id.tv_user_info);
        mRvSelect = findViewById(R.id.rv_select);
        mFlGiftNum = findViewById(R.id.fl_gift_num);
        mEtGiftNum = findViewById(R.id.et_gift_num);


        mRvSelect.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new WishSelectAdapter();
        mRvSelect.setAdapter(mAdapter);
        // This is set before any data arrives so that the first binding already uses the right row
        // layout.
        mAdapter.setType(mType);

        // All flags are cleared and then the clicked one is set, which keeps a single selection.
        // Positions match mList because that same list was handed to setNewData.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mList != null&&mList.size()>0) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelect(false);
                }
                mList.get(position).setSelect(true);
            }
            mAdapter.notifyDataSetChanged();
        });

        // Visibility and texts are set up before loading starts.
        initCommonTextView();
        if (mType != TYPE_NUMBER_OF_REWARDS) {
            if (mType == TYPE_GIFT_BOX) {
                // The gift box list is requested with the record's join gift id, while the other
                // list types send "0".
                mPresenter.initData(mType, mRecordInfo.getJoin_gift_id());
            } else {
                mPresenter.initData(mType, "0");
            }

        }

        /*完成按钮回参*/
        mTbvTop.setOnMenuClickListener(new TopBarView.OnTopBarMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                Intent returnIntent = new Intent();
                if (mType != TYPE_NUMBER_OF_REWARDS) {
                    // Takes the first selected item; if the list never loaded, info stays null and
                    // the screen stays open with a toast.
                    AnchorWishSelectInfo info = null;
                    if (mList != null&&mList.size()>0) {
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).isSelect()) {
                                info = mList.get(i);
                                break;
                            }
                        }
                    }

                    if (info == null) {
                        YRToastUtil.showMessage(mContext, "请选择一项");
                        return;
                    }

                    // The type decides which record fields are written. For draw time, the item's
                    // minutes are stored as a string, and its name and unit are kept for display.
                    switch (mType) {
                        case TYPE_LOTTERY_REWARDS:
                            //抽奖奖励
                            mRecordInfo.setPrize_id(String.valueOf(info.getId()));
                            mRecordInfo.setPrize_name(info.getName());
                            mRecordInfo.setCoin(info.getCoin());
                            break;
                        case TYPE_SEND_GIFTS:
                            //赠送礼物
                            mRecordInfo.setJoin_gift_type(info.getGift_type());
                            mRecordInfo.setGift_name(info.getName());
                            mRecordInfo.setJoin_gift_id(String.valueOf(info.getId()));
                            break;
                        case TYPE_PARTICIPANTS:
                            //参与对象
                            mRecordInfo.setScope(String.valueOf(info.getId()));
                            mRecordInfo.setScope_name(info.getName());
                            break;
                        case TYPE_DRAW_TIME:
                            //抽奖开奖时间
                            mRecordInfo.setDelay_time(String.valueOf(info.getMin()));
                            mRecordInfo.setDelay_time_hour(info.getName());
                            mRecordInfo.setDelay_time_unit(info.getUnit());
                            break;
                        case TYPE_GIFT_BOX:
                            //开出礼物设置
                            mRecordInfo.setJoin_second_gift_id(String.valueOf(info.getId()));
                            mRecordInfo.setSecond_gift_name(info.getName());
                            break;
                    }



                } else {
                    // Text that is empty after trimming is rejected with a toast, and the record
                    // is left unchanged.
                    if (TextUtils.isEmpty(mEtGiftNum.getText().toString().trim())) {
                        YRToastUtil.showMessage(mContext, "请设置奖励数量");
                        return;
                    }
                    mRecordInfo.setPrize_num(mEtGiftNum.getText().toString());
                }

                // The caller receives the whole record, not only the changed field, as JSON under
                // "info".
                returnIntent.putExtra("info", JSON.toJSONString(mRecordInfo));
                setResult(RESULT_OK, returnIntent);
                finish();
            }

            @Override
            public void onClickImageMenu() {

            }
        });


    }



    /*公共文案 显示*/
    @Override
    public void initCommonTextView() {
        // Both start empty, so a type with no case shows a blank title and hint.
        String title = "";
        String hint = "";
        switch (mType) {
            case TYPE_LOTTERY_REWARDS:
                showList();
                //抽奖奖励
                title = "抽奖奖励";
                hint = "请合理设置抽奖奖品";
                break;
            case TYPE_SEND_GIFTS:
                //赠送礼物
                showList();
                title = "赠送礼物";
                hint = "用户赠送的礼物";
                break;
            case TYPE_PARTICIPANTS:
                //参与对象
                showList();
                title = "参与对象";
                hint = "制定参与对象范围";
                break;
            case TYPE_DRAW_TIME:
                //抽奖开奖时间
                showList();
                title = "赠送时间";
                hint = "开奖倒计时时间";
                break;
            case TYPE_GIFT_BOX:
                //开出礼物设置
                showList();
                title = "开出礼物设置";
                hint = "开出特定礼物";
                break;
            case TYPE_NUMBER_OF_REWARDS:
                //获取中奖者数量
                mEtGiftNum.setText(mRecordInfo.getPrize_num());
                showEdit();
                title = "奖励数量";
                hint = "奖励数量等于中奖者人数";
                break;
        }
        mTvUserInfo.setText(hint);
        mTbvTop.setTitle(title);
    }

    @Override
    protected FillAnchorWishInfoPresenter initPresenter() {
        return new FillAnchorWishInfoPresenter(mContext, this);
    }

    @Override
    public void showEdit() {
        mRvSelect.setVisibility(View.GONE);
        mFlGiftNum.setVisibility(View.VISIBLE);
    }

    @Override
    public void showList() {
        mRvSelect.setVisibility(View.VISIBLE);
        mFlGiftNum.setVisibility(View.GONE);
    }

    @Override
    public void showListData(List<AnchorWishSelectInfo> list) {
        // The presenter calls this only with a non-empty list, which is why the fallbacks below
        // can use get(0).
        mList = list;
        switch (mType) {
            case TYPE_LOTTERY_REWARDS:
                //抽奖奖励
                setSelectItem(mRecordInfo.getPrize_id());
                break;
            case TYPE_SEND_GIFTS:
                //赠送礼物
                setSelectItem(mRecordInfo.getJoin_gift_id());

                break;
            case TYPE_PARTICIPANTS:
                //参与对象
                setSelectItem(mRecordInfo.getScope());
                break;
            case TYPE_DRAW_TIME:
                //抽奖开奖时间
                if (!TextUtils.isEmpty(mRecordInfo.getDelay_time())) {
                    boolean is = false;
                    for (int i = 0; i < mList.size(); i++) {
                        // Matches by minutes: a stored "30" selects the item whose min is 30, and
                        // a stored "45" with no match falls back to the first item. A non-numeric
                        // stored value throws NumberFormatException here.
                        if (mList.get(i).getMin() == Integer.parseInt(mRecordInfo.getDelay_time())) {
                            mList.get(i).setSelect(true);
                            is = true;
                            break;
                        }
                    }
                    if (!is){
                        mList.get(0).setSelect(true);
                    }

                }else {
                    mList.get(0).setSelect(true);
                }
                break;
            case TYPE_GIFT_BOX:
                //开出礼物设置
                setSelectItem(mRecordInfo.getJoin_second_gift_id());
                break;

        }
        // The same list object goes to the adapter, so the click listener's flag changes reach the
        // shown rows.
        mAdapter.setNewData(mList);
    }

    /**
     * Marks the first item whose id equals the parsed id: "12" selects the item with id 12. An
     * empty id or no match selects the first item, and a non-numeric id throws
     * NumberFormatException.
     */
    private void setSelectItem(String id) {
        if (!TextUtils.isEmpty(id)) {
            boolean is = false;
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getId() == Integer.parseInt(id)) {
                    mList.get(i).setSelect(true);
                    is = true;
                    break;
                }
            }
            if (!is) {
                mList.get(0).setSelect(true);
            }
        } else {
            mList.get(0).setSelect(true);
        }

    }
}

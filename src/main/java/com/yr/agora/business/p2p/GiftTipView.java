/*
 * Custom FrameLayout that shows one received-gift tip row. Every constructor inflates the row
 * layout into this view, so the child fields are ready before showData is called. showData fills
 * the name text, an optional tip, optional lucky-gift income, the count with an "x" prefix, and
 * the gift image loaded from its URL.
 */
package com.yr.agora.business.p2p;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.yr.agora.R;
import com.yr.agora.bean.GiftAnimationParamBean;
import com.yr.tool.YRGlideUtil;

public class GiftTipView extends FrameLayout{
    private RelativeLayout mRlGiftTip;
    private TextView mTvName;
    private TextView mTvGiftTip;
    private ImageView mIvGift;
    private TextView mTvGiftNumber;
    private TextView mTvLuckGiftIncome;

    public GiftTipView(Context context) {
        super(context);
        init();
    }

    /**
     * Inflating with attachToRoot true adds the layout to this view and returns this view, so the
     * lookups below search its new children.
     */
    private void init() {
        View inflate = LayoutInflater
                .from(getContext())
                .inflate(R.layout.agora_dialog_receive_gift_animation_tip_item, this, true);
        mRlGiftTip = inflate.findViewById(R.id.ll_gift_tip);
        mTvName = inflate.findViewById(R.id.tv_name);
        mTvGiftTip = inflate.findViewById(R.id.tv_gift_tip);
        mIvGift = inflate.findViewById(R.id.iv_gift);
        mTvGiftNumber = inflate.findViewById(R.id.tv_gift_number);
        mTvLuckGiftIncome = inflate.findViewById(R.id.tv_luck_gift_income);
    }

    public void showData(GiftAnimationParamBean bean){
        // The container is made visible on every call, whatever state it was left in.
        mRlGiftTip.setVisibility(VISIBLE);
        // A null or empty tip hides its row; visibility is set both ways because a view reused for
        // another gift may need it back.
        if (TextUtils.isEmpty(bean.getTip())) {
            mTvGiftTip.setVisibility(GONE);
        }else{
            mTvGiftTip.setVisibility(VISIBLE);
            mTvGiftTip.setText(bean.getTip());
        }
        if (TextUtils.isEmpty(bean.getLucky_get())){
            mTvLuckGiftIncome.setVisibility(GONE);
        }else{
            mTvLuckGiftIncome.setVisibility(VISIBLE);
            mTvLuckGiftIncome.setText(bean.getLucky_get());
        }
        mTvName.setText(bean.getTopContent());
        // A number of 3 displays as "x3".
        mTvGiftNumber.setText("x"+bean.getNumber());
        YRGlideUtil.displayImage(getContext(),bean.getImgUrl(),mIvGift);
    }

    /**
     * Used when the view is inflated from XML.
     */
    public GiftTipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GiftTipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}

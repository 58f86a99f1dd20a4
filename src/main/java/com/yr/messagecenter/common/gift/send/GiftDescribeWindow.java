/*
 * Shows a gift's image, name and remark in a fixed 208×95 dp popup. The background image is chosen
 * from the gift's column in a four-column grid. GiftPagerAdapter creates it on a long press and
 * offsets it by the same column rule.
 */
package com.yr.messagecenter.common.gift.send;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yr.messagecenter.R;
import com.yr.messagecenter.bean.AvchatGiftData;
import com.yr.tool.YRDensityUtil;
import com.yr.tool.YRGlideUtil;

/**
 * Description:
 * <p><b>礼物描述pop</b></p>
 */

public class GiftDescribeWindow extends PopupWindow {
    private View mRootView;

    /**
     * position is the gift's index within its grid page, and it is used only to work out the
     * column.
     */
    public GiftDescribeWindow(Context context, AvchatGiftData data, int position) {
        super(context);
        mRootView = LayoutInflater.from(context).inflate(R.layout.msgcenter_window_gift_description, null);
        setContentView(mRootView);
        setOutsideTouchable(true);
        ImageView iv_gift_pic=mRootView.findViewById(R.id.iv_gift_pic);
        YRGlideUtil.displayImage(context,data.getImages(),iv_gift_pic);
        TextView tv_gift_name=mRootView.findViewById(R.id.tv_gift_name);
        TextView tv_gift_describe=mRootView.findViewById(R.id.tv_gift_describe);
        RelativeLayout ll_gift_window=mRootView.findViewById(R.id.rl_gift_window);
        tv_gift_name.setText(data.getName());
        tv_gift_describe.setText(data.getRemark());
        // With four columns, positions 0, 1, 2 and 3 give n = 1, 2, 3 and 0. So n 1 is the first
        // column, n 0 is the last, and n 2 and 3 are the two middle columns.
        int n = ((position+1) % 4);
        if (n == 0 || n == 3) {
            ll_gift_window.setBackgroundResource(R.mipmap.msgcenter_giftdetail_bg_right);
        } else if (n == 1 || n == 2) {
            ll_gift_window.setBackgroundResource(R.mipmap.msgcenter_giftdetail_bg_left);
        }
        // Final background by column: last column right, first column left, middle columns mid.
        if(n==0){
            ll_gift_window.setBackgroundResource(R.mipmap.msgcenter_giftdetail_bg_right);
        }else if(n==1){
            ll_gift_window.setBackgroundResource(R.mipmap.msgcenter_giftdetail_bg_left);
        }else if(n==2||n==3){
            ll_gift_window.setBackgroundResource(R.mipmap.msgcenter_giftdetail_bg_mid);
        }
        setWidth(YRDensityUtil.dp2px(context, 208));
        setHeight(YRDensityUtil.dp2px(context, 95));
        // Focusable together with the transparent background at the end lets a touch outside or
        // the back key dismiss the window.
        setFocusable(true);
        // Clipping is off so the negative offsets used when showing the window can place it past
        // the screen edges.
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(0));
    }

}

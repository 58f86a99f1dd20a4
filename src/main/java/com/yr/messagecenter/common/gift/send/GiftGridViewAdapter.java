/*
 * Binds one page of the gift grid. Each cell gets its image, name, price, an optional badge icon,
 * an optional count, and a tip for type "3" gifts. The selection is one cell index plus the page
 * it belongs to, both set through setSelectedPosition. getView highlights and animates a cell only
 * when its index and the parent grid's page tag both match. Outside live-gift mode, type "3" gifts
 * are refused with a toast and cannot be selected.
 */
package com.yr.messagecenter.common.gift.send;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yr.messagecenter.R;
import com.yr.messagecenter.bean.AvchatGiftData;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRGlideUtil;
import com.yr.tool.YRToastUtil;

import java.util.List;

public class GiftGridViewAdapter extends BaseAdapter {

    private List<AvchatGiftData> mListData;
    /**
     * -1 means no cell is selected; it is always set together with the page index below.
     */
    private int mSelectIndex = -1;
    /**
     * Compared with the parent GridView's Integer tag, so a selected index only shows on the page
     * it was made on.
     */
    private int currentGridViewPagerPosition = -1;
    private Context context;
    /**
     * When true, type "3" gifts can be selected and their tip stays hidden.
     */
    private boolean mIsSendLiveGift;

    public GiftGridViewAdapter(Context context, List<AvchatGiftData> mListData, boolean isSendLiveGift) {
        this.context = context;
        this.mListData = mListData;
        this.mIsSendLiveGift = isSendLiveGift;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells keep their old state, so every visibility and text below is set on every
        // bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.msgcenter_send_gift_item, null);
        }
        AvchatGiftData data = mListData.get(position);
        ImageView gift_img = convertView.findViewById(R.id.gift_img);
        YRGlideUtil.displayImage(context, data.getImages(), gift_img);
        //礼物名称
        TextView gift_name = convertView.findViewById(R.id.gift_name);
        gift_name.setText(data.getName());

        //礼物价格
        TextView gift_price = convertView.findViewById(R.id.gift_price);
        gift_price.setText(data.getPrice_text());

        ((TextView) convertView.findViewById(R.id.tv_gift_tip)).setVisibility(View.GONE);
        // The tip is shown only for type "3" gifts outside live-gift mode. The reset to GONE just
        // above keeps recycled cells from carrying it over.
        if ("3".equals(data.getGift_type())) {
            if (!mIsSendLiveGift) {
                ((TextView) convertView.findViewById(R.id.tv_gift_tip)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) convertView.findViewById(R.id.tv_gift_tip)).setVisibility(View.GONE);
            }
        }

        ImageView tv_gift_type = convertView.findViewById(R.id.tv_gift_type);

        if (!TextUtils.isEmpty(data.getIcon())) {
            tv_gift_type.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_gift_type.getLayoutParams();
            // An icon_type of 2 gets a 40 dp wide badge, and any other type gets 30 dp. The height
            // comes from the layout.
            if (data.getIcon_type() == 2) {
                layoutParams.width = DeviceUtils.dp2px(context, 40);
            } else {
                layoutParams.width = DeviceUtils.dp2px(context, 30);
            }
            tv_gift_type.setLayoutParams(layoutParams);
            YRGlideUtil.displayImage(context, data.getIcon(), tv_gift_type);
        } else {
            tv_gift_type.setVisibility(View.GONE);
        }

        TextView tv_gift_num = convertView.findViewById(R.id.tv_gift_num);
        // A non-empty count replaces the base view; with no count the base view is shown instead.
        if (!TextUtils.isEmpty(data.getGift_num())) {
            tv_gift_num.setVisibility(View.VISIBLE);
            tv_gift_num.setText(data.getGift_num());
            convertView.findViewById(R.id.v_gift_type_base).setVisibility(View.GONE);
        } else {
            tv_gift_num.setVisibility(View.GONE);
            convertView.findViewById(R.id.v_gift_type_base).setVisibility(View.VISIBLE);
        }

        ImageView gift_img_temp = gift_img;
        // Clears any animation left on a recycled image, so only the selected cell animates.
        if (gift_img_temp.getAnimation() != null) {
            gift_img_temp.clearAnimation();
        }
        // parent must carry an Integer tag, which GiftPagerAdapter sets to the page index.
        // Otherwise the cast fails.
        if (currentGridViewPagerPosition == (Integer) parent.getTag() && position == mSelectIndex) {
            convertView.findViewById(R.id.gift_item_layout).setSelected(true);
            Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.msgcenter_animation_select_gift_online);
            gift_img_temp.startAnimation(operatingAnim);
        } else {
            convertView.findViewById(R.id.gift_item_layout).setSelected(false);
        }
        return convertView;
    }

    /**
     * Returns false and leaves the selection unchanged when a type "3" gift is picked outside
     * live-gift mode. Passing (-1, -1) skips that check and clears the selection.
     */
    public boolean setSelectedPosition(int position, int pagerPosition) {
        if (position >= 0 && "3".equals(mListData.get(position).getGift_type())) {
            if (!mIsSendLiveGift) {
                YRToastUtil.showMessage(context, "该礼物暂不可用");
                return false;
            }
        }
        mSelectIndex = position;
        currentGridViewPagerPosition = pagerPosition;
        // Rebinds every cell so the old selection loses its highlight and animation and the new
        // one gains them.
        notifyDataSetChanged();
        return true;
    }


}

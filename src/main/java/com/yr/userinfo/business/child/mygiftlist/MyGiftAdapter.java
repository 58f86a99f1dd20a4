/*
 * Binds each AvchatGiftData to a userinfo_item_mygift cell, showing the gift image, name, price
 * text and count.
 */
package com.yr.userinfo.business.child.mygiftlist;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.YRGlideUtil;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.AvchatGiftData;

import java.util.List;

public class MyGiftAdapter extends BaseQuickAdapter<AvchatGiftData, BaseViewHolder> {

    public MyGiftAdapter(Context context, List<AvchatGiftData> data) {
        super(R.layout.userinfo_item_mygift, data);
        // Kept because convert passes mContext to the image loader.
        mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, AvchatGiftData item) {
        YRGlideUtil.displayImage(mContext,item.getImages(),(ImageView) helper.getView(R.id.gift_img));
        helper.setText(R.id.gift_name,item.getName());
        helper.setText(R.id.gift_price,item.getPrice_text());
        // Concatenating with "" passes the count as text rather than as an int.
        helper.setText(R.id.tv_gift_num,item.getGift_num()+"");
    }

}

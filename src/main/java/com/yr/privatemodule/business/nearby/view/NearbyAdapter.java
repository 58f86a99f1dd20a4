/*
 * Binds one row per nearby user: avatar, name, distance with address, signature, age, gender
 * styling, a live-status tag and a horizontal strip of post images. Each row with an image list
 * gets a fresh inner ImageListAdapter. Tapping an image passes its index and the item's dynamic id
 * to NavigationHelper.
 */
package com.yr.privatemodule.business.nearby.view;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.privatemodule.NavigationHelper;
import com.yr.privatemodule.R;
import com.yr.tool.YRGlideUtil;

import java.util.List;

public class NearbyAdapter extends BaseQuickAdapter<NearbyUserItem, BaseViewHolder> {
    public NearbyAdapter() {
        super(R.layout.private_item_nearby_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyUserItem item) {
        YRGlideUtil.displayImage(mContext, item.getIUserAvatar(), (ImageView) helper.getView(R.id.tv_avatar));
        helper.setText(R.id.tv_nickname, item.getIUserName())
                .setText(R.id.tv_nearby_address, item.getDistance() + " " + item.getAddress())
                .setText(R.id.tv_sign, item.getIUserSign())
                .setText(R.id.tv_age, "" + item.getAge());
        // Only the literal "女" gets the girl icon, its background and #FF4F9E age text. Any other
        // value, null included, gets the other set.
        if ("女".equals(item.GetGender())) {
            helper.setImageResource(R.id.iv_sex_icon, R.mipmap.private_fj_ic_girl);
            helper.setBackgroundRes(R.id.ll_sex_and_age_bg, R.drawable.private_item_godness_sex_and_age_bg);
            helper.setTextColor(R.id.tv_age, Color.parseColor("#FF4F9E"));
        } else {
            helper.setImageResource(R.id.iv_sex_icon, R.mipmap.private_fj_ic_boy);
            helper.setBackgroundRes(R.id.ll_sex_and_age_bg, R.drawable.private_item_godness_sex_and_age_boy_bg);
            helper.setTextColor(R.id.tv_age, Color.parseColor("#54BCFF"));
        }

        // Only live status "1" and "4" set a tag image here. Other values clear it.
        if ("1".equals(item.getLiveStatus())) {
            // Every branch sets or clears the tag because row views are reused, so an earlier
            // item's tag would otherwise stay visible.
            helper.setImageResource(R.id.iv_live_status, R.mipmap.private_fj_tag_keyue);
        } else if ("4".equals(item.getLiveStatus())) {
            helper.setImageResource(R.id.iv_live_status, R.mipmap.private_fj_tag_keliao);
        } else {
            ((ImageView) helper.getView(R.id.iv_live_status)).setImageDrawable(null);
        }

        RecyclerView imageList = helper.getView(R.id.rv_dynamic_image_list);
        // Only a null list hides the image area; an empty list still shows it with no images.
        if (item.getDynamicImage() != null) {
            helper.getView(R.id.rl_image_bg).setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            imageList.setLayoutManager(linearLayoutManager);
            // A new layout manager and adapter are made on every bind, so the strip always holds
            // this item's images.
            ImageListAdapter imageListAdapter = new ImageListAdapter(item.getDynamicImage());
            imageList.setAdapter(imageListAdapter);
            imageList.setNestedScrollingEnabled(false);
            imageListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position is the tapped image's index within this item's images, not the
                    // row's position.
                    NavigationHelper.toDynamicImageShow(mContext, position, 0, item.getDynamicId());
                }
            });
        } else {
            helper.getView(R.id.rl_image_bg).setVisibility(View.GONE);
        }
    }

    /**
     * Loads each URL of one item's image list into its own cell.
     */
    public class ImageListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ImageListAdapter(List<String> url) {
            super(R.layout.private_item_imagelist, url);
        }

        @Override
        protected void convert(BaseViewHolder helper, String url) {
            YRGlideUtil.displayImage(mContext, url, (ImageView) helper.getView(R.id.im_dynamic_pic));
        }
    }
}

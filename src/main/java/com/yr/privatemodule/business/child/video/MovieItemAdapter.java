/*
 * Binds each video list entry to one row: a star image, a top spacer, the title and uploader name,
 * a rounded cover, the avatar and at most one state badge. The cover request options are built
 * once in the constructor and shared by all rows. convert sets or resets every view it touches, so
 * a recycled row keeps nothing from the entry it showed before.
 */
package com.yr.privatemodule.business.child.video;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.privatemodule.R;
import com.yr.privatemodule.bean.VideoListResp;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRGlideUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MovieItemAdapter extends BaseQuickAdapter<VideoListResp.MovieListItemData, BaseViewHolder> {

    /**
     * Reused for every cover: center-crop first, then round all corners by 5dp, with the same
     * drawable as placeholder and error image.
     */
    RequestOptions imageOptions;
    public MovieItemAdapter(Context context) {
        super(R.layout.private_item_private_movie);
        // mContext is set here because the constructor already needs it for dp2px, before the
        // adapter is attached to a list.
        mContext = context;
        // Converts to pixels for the device, so 5dp becomes 10px on a screen with density 2.
        int corners = DeviceUtils.dp2px(mContext,5f);
        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(corners, 0);
        imageOptions = RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), roundedCornersTransformation))
                .placeholder(R.drawable.private_loading_logo01)
                .error(R.drawable.private_loading_logo01);

    }

    @Override
    protected void convert(BaseViewHolder viewHolder, VideoListResp.MovieListItemData item) {
        // Only ratings 1 to 6 set an image. Any other value clears iv_star, so a
        // recycled holder does not keep the previous row's stars.
        switch (item.getStar_rating()) {
            case 1:
                viewHolder.setImageResource(R.id.iv_star, R.drawable.base_one_star);
                break;
            case 2:
                viewHolder.setImageResource(R.id.iv_star, R.drawable.base_two_star);
                break;
            case 3:
                viewHolder.setImageResource(R.id.iv_star, R.drawable.base_three_star);
                break;
            case 4:
                viewHolder.setImageResource(R.id.iv_star, R.drawable.base_four_star);
                break;
            case 5:
                viewHolder.setImageResource(R.id.iv_star, R.drawable.base_five_star);
                break;
            case 6:
                viewHolder.setImageResource(R.id.iv_star, R.drawable.base_six_star);
                break;
            default:
                ((ImageView) viewHolder.getView(R.id.iv_star)).setImageDrawable(null);
                break;
        }
        // Only the row at adapter position 0 hides its v_space spacer; every other row shows it.
        // The list has no header, so position 0 is the first entry.
        if (viewHolder.getAdapterPosition() == 0) {
            viewHolder.setGone(R.id.v_space, false);
        } else {
            viewHolder.setGone(R.id.v_space, true);
        }

        viewHolder.setText(R.id.tv_des, item.getTitle());
        // tv_title holds the uploader's nickname, while tv_des holds the video title.
        viewHolder.setText(R.id.tv_title, item.getUser_nickname());

        String strUrl = item.getCover();
        ImageView imageView = (ImageView) viewHolder.getView(R.id.riv_image1);
        YRGlideUtil.displayImage(mContext, strUrl, imageView, imageOptions);


        String iconUrl = item.getUser_avatar();
        imageView = (ImageView) viewHolder.getView(R.id.iv_icon);
        // The avatar gets fresh options on each bind, falling back to the default user header
        // image while loading and on error.
        YRGlideUtil.displayImage(mContext, iconUrl, imageView, new RequestOptions().
                placeholder(R.mipmap.uikit_ic_default_user_header_01).error(R.mipmap.uikit_ic_default_user_header_01));

        //是否试看
        viewHolder.setGone(R.id.iv_video_state, false);
        // The badge is hidden first and shown again only when a flag equals 1. The checks run in
        // the order try-watch, recommend, hot, so an entry with all three flags set shows only the
        // try-watch badge.
        if (item.getHas_try() == 1) {
            viewHolder.setGone(R.id.iv_video_state, true);
            viewHolder.setImageResource(R.id.iv_video_state, R.mipmap.private_ic_sf_list_item_shikan);
        } else if (item.getIs_recommend() == 1) {
            viewHolder.setGone(R.id.iv_video_state, true);
            viewHolder.setImageResource(R.id.iv_video_state, R.mipmap.private_ic_sf_list_item_tuijian);
        } else if (item.getIs_hot() == 1) {
            viewHolder.setGone(R.id.iv_video_state, true);
            viewHolder.setImageResource(R.id.iv_video_state, R.mipmap.private_ic_sf_list_item_hot);
        }
    }

}

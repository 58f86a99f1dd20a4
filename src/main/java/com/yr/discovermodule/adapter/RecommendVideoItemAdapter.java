/*
 * Binds RecommendVideo items into recommended-video rows through BaseQuickAdapter's convert. Each
 * bind fills in the title, nickname, price label and avatar. It then works out the live overlay
 * and the red or green status dot from the online, audio, video and live status codes. It also
 * sets the like state and count, and loads the cover: plain when pay_status is 1, blurred with the
 * price label otherwise. Taps on the like area go through BaseQuickAdapter's child click listener.
 */
package com.yr.discovermodule.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.discovermodule.R;
import com.yr.tool.YRGlideUtil;
import com.yr.usermanager.model.RecommendVideo;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class RecommendVideoItemAdapter extends BaseQuickAdapter<RecommendVideo, BaseViewHolder> {
    private Context context;

    /**
     * The stored context is used only for the blurred cover load; the other loads use the base
     * adapter's mContext.
     */
    public RecommendVideoItemAdapter(Context context, RecyclerView mRecyclerGoods) {
        super(R.layout.discover_item_recommendvideo);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, RecommendVideo item) {
        helper.setText(R.id.video_title, item.getTitle());

        helper.setText(R.id.godness_name, item.getNickname());
        helper.setText(R.id.state, item.getPrice_name());//设置状态
        ImageView imageView = helper.getView(R.id.rim_user_portrait);//仙女的头像

        YRGlideUtil.displayImage(mContext, item.getAvatar(), imageView);


        FrameLayout live_status = helper.getView(R.id.fl_live_layout);
        ImageView ivliveStatus = helper.getView(R.id.iv_live_status);
        // Status 4 hides both dots and shows the play overlay. Later checks can still hide the
        // overlay again.
        if (item.getOnline_status() == 4) {
            helper.getView(R.id.dt_red_point).setVisibility(View.GONE);
            helper.getView(R.id.dt_green_point).setVisibility(View.GONE);

            YRGlideUtil.displayImage(mContext, R.mipmap.discover_recommend_video_play, ivliveStatus);
            live_status.setVisibility(View.VISIBLE);
        } else {
            live_status.setVisibility(View.GONE);
        }

        //仙女列表状态图标
        if (item.getOnline_status() == 1) {
            // Status 1 shows green, 3 shows red, and any other value hides both dots.
            helper.getView(R.id.dt_red_point).setVisibility(View.GONE);
            helper.getView(R.id.dt_green_point).setVisibility(View.VISIBLE);
        } else if (item.getOnline_status() == 3) {
            helper.getView(R.id.dt_red_point).setVisibility(View.VISIBLE);
            helper.getView(R.id.dt_green_point).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.dt_red_point).setVisibility(View.GONE);
            helper.getView(R.id.dt_green_point).setVisibility(View.GONE);
        }

        //如果音视频都空闲了 就隐藏整个图标
        if ((item.getAudio_status() == 2) &&
                (item.getVideo_status() == 2)) {
            // Runs after the status branch and wins over it. For example, online_status 1 first
            // shows green, but audio 2 with video 2 hides it again.
            helper.getView(R.id.dt_red_point).setVisibility(View.GONE);
            helper.getView(R.id.dt_green_point).setVisibility(View.GONE);
        }

        //直播中
        if (item.getLive_status() == 2) {
            // Live status 2 hides the overlay even when online_status 4 has just shown it.
            live_status.setVisibility(View.GONE);
        }

        //设置点赞相关
        helper.addOnClickListener(R.id.ll_like);

        // The selected flag mirrors is_praise, where 1 means liked and anything else means not
        // liked.
        ImageView iv_like = helper.getView(R.id.iv_like);

        if (item.getIs_praise() == 1) {
            iv_like.setSelected(true);
        } else {
            iv_like.setSelected(false);
        }
        helper.setText(R.id.tv_like_num, item.getPraise_num());


        //获取图片地址
        if (item.getPay_status() == 1) {
            //已解锁就显示直接显示
            helper.setVisible(R.id.state, false);

            // Unlocked videos hide the price label and load the cover as it is.
            ImageView imageView1 = helper.getView(R.id.my_img_a);
            YRGlideUtil.displayImage(mContext, item.getImages(), imageView1);
        } else {
            //未解锁就显示半透明
            helper.setVisible(R.id.state, true);

            ImageView imageView1 = helper.getView(R.id.my_img_a);
            // Locked covers use a blur radius of 30 and share one image for both placeholder and
            // error, so a failed load looks like a pending one.
            RequestOptions options =
                    new RequestOptions()
                            .transform(new BlurTransformation(30))// 设置图片高斯模糊半径

                            .placeholder(R.mipmap.discover_icon_img_place)
                            .error(R.mipmap.discover_icon_img_place);
            YRGlideUtil.displayImage(context, item.getImages(), imageView1, options);

        }

    }

}

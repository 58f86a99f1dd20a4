/*
 * Binds each user post on the focus feed: a level badge, an online-status tag, name, time, avatar,
 * optional text, the praise state and counts, and a media area chosen by detail_type. The media
 * area shows a video thumbnail with a play icon, a single image, or a nested three-column grid
 * drawn by NineImageAdapter. Most child taps are only registered through addOnClickListener and
 * reach whatever item-child listener the owner sets on this adapter. Grid image taps navigate
 * straight to the image viewer. Because holders are recycled, convert resets the media views
 * before choosing what to show.
 */
package com.yr.makefriend.business.home.child.focus;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.makefriend.NavigationHelper;
import com.yr.makefriend.R;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.util.ImageUtil;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

public class DynamicListAdapter extends BaseQuickAdapter<GetUserDynamicDataRespBean.UserDynamicData, BaseViewHolder> {
    /**
     * Kept for building the nested grid's layout manager and adapter; image loading uses the base
     * class's mContext instead.
     */
    private Context context;

    public DynamicListAdapter(Context context) {
        super(R.layout.makefriend_item_dynamic);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetUserDynamicDataRespBean.UserDynamicData item) {
        //头像状态值等级
        int anchor_grade = item.getAnchor_grade();
        helper.setBackgroundRes(R.id.rl_level, ImageUtil.getBackByLevel(anchor_grade, true));
        helper.setText(R.id.tv_level, anchor_grade + "");
        //在线状态
        int online_status = item.getOnline_status();
        // Values 1, 3 and 4 pick a free, busy or live tag; 0, 5 and every other value hide it.
        switch (online_status) {
            case 1://空闲
                helper.setImageResource(R.id.iv_state, R.mipmap.makefriend_dt_tag_free);
                helper.setGone(R.id.iv_state, true);
                break;
            case 3://忙碌
                helper.setImageResource(R.id.iv_state, R.mipmap.makefriend_dt_tag_busy);
                helper.setGone(R.id.iv_state, true);
                break;
            case 4://直播中
                helper.setImageResource(R.id.iv_state, R.mipmap.makefriend_dt_tag_live);
                helper.setGone(R.id.iv_state, true);
                break;
            case 0:
            case 5:
            default:
                helper.setGone(R.id.iv_state, false);
                break;
        }
        //音，视频状态
        if (item.getAudio_status() == 2 && item.getVideo_status() == 2) {
            if (item.getOnline_status() == 4) {
                helper.setGone(R.id.iv_state, true);
            } else {
                helper.setGone(R.id.iv_state, false);
            }
        }
        helper.setText(R.id.tv_dynamic_name, item.getNickname());
        helper.setText(R.id.position_time, item.getPub_time());
        ImageView userImage = helper.getView(R.id.ig_dynamic_avatar);
        YRGlideUtil.displayImage(mContext, item.getAvatar(), userImage);
        final TextView content = helper.getView(R.id.dynamic_content);

        // An empty or null description collapses the text view so it takes no space.
        if (!TextUtils.isEmpty(item.getDescribe())) {
            content.setVisibility(View.VISIBLE);
            helper.setText(R.id.dynamic_content, item.getDescribe());
        } else {
            content.setVisibility(View.GONE);
        }
        ImageView followBt = helper.getView(R.id.follow_bt);
        //判断是否已经点赞过
        if (item.getIs_praise() == 1) {
            followBt.setSelected(true);
            helper.setTextColor(R.id.tv_follow_num, Color.parseColor("#FF53A4"));
        } else {
            followBt.setSelected(false);
            helper.setTextColor(R.id.tv_follow_num, Color.parseColor("#929699"));
        }
        helper.setText(R.id.tv_follow_num, item.getPraise_num());
        helper.setText(R.id.tv_comment_num, item.getComment_num());

        // These ids are only registered here; what a tap does is decided by the listener attached
        // to this adapter elsewhere.
        helper.addOnClickListener(R.id.iv_btn_pop);
        helper.addOnClickListener(R.id.ig_dynamic_avatar);
        final ImageView ImgImg = helper.getView(R.id.one_image);
        final RecyclerView gridView = helper.getView(R.id.layout_nine_grid);

        // Reset the media area before the branch so a previous post's video or grid does not stay
        // visible.
        helper.setGone(R.id.one_image_card, false);
        helper.setVisible(R.id.layout_nine_grid, false);
        helper.addOnClickListener(R.id.one_image);
        helper.addOnClickListener(R.id.follow_bt);
        helper.addOnClickListener(R.id.iv_say_hi);

        ImageView start = helper.getView(R.id.start);

        // Type 1 is video: its thumbnail goes into the single-image view with the play overlay
        // shown.
        if (item.getDetail_type() == 1) {//视频
            helper.setGone(R.id.one_image_card, true);
            gridView.setVisibility(View.GONE);
            start.setVisibility(View.VISIBLE);
            YRGlideUtil.displayImage(mContext, item.getVideo(), ImgImg);

        } else if (item.getDetail_type() == 2) {

            start.setVisibility(View.GONE);
            // Type 2 with exactly one entry in images_all uses the single-image card fed from
            // getImages, and hides it if that string is empty; any other count uses the grid.
            if (item.getImages_all().size() == 1) {

                gridView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getImages())) {
                    helper.setGone(R.id.one_image_card, true);
                    YRGlideUtil.displayImage(mContext, item.getImages(), ImgImg);
                } else {
                    helper.setGone(R.id.one_image_card, false);
                }
            } else {
                // A new layout manager and adapter are set on every bind, so the grid always
                // reflects this item's images.
                gridView.setLayoutManager(new GridLayoutManager(context, 3));
                gridView.setAdapter(new NineImageAdapter(context, item));
                helper.setGone(R.id.one_image_card, false);
                gridView.setVisibility(View.VISIBLE);
            }
        } else {
            start.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            helper.setGone(R.id.one_image_card, false);
        }
    }


    /**
     * Inner adapter for the grid; it reads the outer adapter's mContext for image loading and the
     * passed context for navigation.
     */
    public class NineImageAdapter extends RecyclerView.Adapter<NineImageAdapter.ViewHolder> {
        private GetUserDynamicDataRespBean.UserDynamicData data;
        private Context context;

        public NineImageAdapter(Context context, GetUserDynamicDataRespBean.UserDynamicData data) {
            this.data = data;
            this.context = context;
        }


        @Override
        public int getItemCount() {
            // One cell per entry in images_all, in list order.
            return data.getImages_all().size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            YRGlideUtil.displayImage(mContext, data.getImages_all().get(position), holder.image);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_item_nine_image, parent, false);
            final ViewHolder viewHolder = new ViewHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it matches the cell's current place;
                    // the 0 argument and the post id are passed unchanged to the image viewer.
                    NavigationHelper.toDynamicImageShow(context, viewHolder.getAdapterPosition(), 0, data.getDynamic_id());
                }
            });
            return viewHolder;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView image;

            public ViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.my_img_a);
            }
        }
    }
}

/*
 * Binds each user dynamic (a post) to a feed row. The row shows level badge, online-state icon,
 * name, time, avatar, optional text, like state and counts, plus media chosen by detail_type: a
 * single video cover, a single image, or a 3-column grid of images. An isSelf flag set from
 * outside switches between a delete control and a say-hi button. For multi-image posts a nested
 * NineImageAdapter is created on every bind. Tapping a grid cell opens the image viewer with that
 * cell's index and the post's dynamic id.
 */
package com.yr.discovermodule.adapter;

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
import com.yr.discovermodule.NavigationHelper;
import com.yr.discovermodule.R;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.util.ImageUtil;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

import java.util.List;

public class DynamicListAdapter extends BaseQuickAdapter<GetUserDynamicDataRespBean.UserDynamicData, BaseViewHolder> {

    /**
     * Kept alongside the inherited mContext; this field is used for the grid layout manager and
     * the nested adapter.
     */
    private Context context;
    /**
     * Applies to every row. Changing it through setSelf affects only rows bound after the change.
     */
    private boolean isSelf;

    public DynamicListAdapter(Context context, RecyclerView mRecyclerView) {
        super(R.layout.discover_item_dynamic);
        this.context = context;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetUserDynamicDataRespBean.UserDynamicData item) {

        int level = item.getAnchor_grade();
        // The badge background comes from the grade, and the grade itself is shown as text by
        // concatenating it with an empty string.
        helper.setBackgroundRes(R.id.rl_level, ImageUtil.getBackByLevel(level, true));
        helper.setText(R.id.tv_level, "" + level);
        ImageView imageView = helper.getView(R.id.iv_state);
        //直播状态(1:闲置 2：离线 3：繁忙 4：直播中)
        switch (item.getOnline_status()) {
            case 1:
                YRGlideUtil.displayImage(mContext, R.mipmap.uikit_circle_dot_on_line, imageView);
                imageView.setVisibility(View.VISIBLE);
                break;
            case 2:
                imageView.setVisibility(View.GONE);
                break;
            case 3:
                YRGlideUtil.displayImage(mContext, R.mipmap.uikit_circle_dot_busy, imageView);
                imageView.setVisibility(View.VISIBLE);
                break;
            case 4:
                YRGlideUtil.displayImage(mContext, R.mipmap.uikit_ic_wave_play, imageView);
                imageView.setVisibility(View.VISIBLE);
                break;
            default:
                imageView.setVisibility(View.GONE);
                break;
        }
        // A post with audio and video both at 2 shows the state icon only while live (status 4).
        // This overrides the switch above, so the order matters.
        if (item.getAudio_status() == 2 && item.getVideo_status() == 2) {
            if (item.getOnline_status() == 4) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        helper.setText(R.id.tv_dynamic_name, item.getNickname());
        helper.setText(R.id.position_time, item.getPub_time());
        ImageView ig_dynamic_avatar = helper.getView(R.id.ig_dynamic_avatar);
        YRGlideUtil.displayImage(mContext, item.getAvatar(), ig_dynamic_avatar);

        TextView textView = helper.getView(R.id.dynamic_content);
        if (!TextUtils.isEmpty(item.getDescribe())) {
            textView.setVisibility(View.VISIBLE);
            helper.setText(R.id.dynamic_content, item.getDescribe());
        } else {
            textView.setVisibility(View.GONE);
        }

        if (isSelf) {
            helper.setGone(R.id.tx_delete_dynamic, true);
            helper.setGone(R.id.iv_say_hi, false);
        } else {
            helper.setGone(R.id.tx_delete_dynamic, false);
            helper.setGone(R.id.iv_say_hi, true);
        }

        ImageView followBt = helper.getView(R.id.follow_bt);

        if (item.getIs_praise() == 1) {
            followBt.setSelected(true);
            // A liked post gets the pink count color and an unliked one the grey, so a recycled
            // row always gets one of the two.
            helper.setTextColor(R.id.tv_follow_num, Color.parseColor("#FF53A4"));
        } else {
            followBt.setSelected(false);
            helper.setTextColor(R.id.tv_follow_num, Color.parseColor("#929699"));
        }

        helper.setText(R.id.tv_follow_num, item.getPraise_num());
        helper.setText(R.id.tv_comment_num, item.getComment_num());

        helper.addOnClickListener(R.id.iv_btn_pop);
        helper.addOnClickListener(R.id.tx_delete_dynamic);
        helper.addOnClickListener(R.id.ig_dynamic_avatar);

        ImageView oneImage = helper.getView(R.id.one_image);
        RecyclerView recyclerView = helper.getView(R.id.layout_nine_grid);

        // Both media views are hidden first so that a recycled row never keeps the previous post's
        // media. Each branch below then shows only what it needs.
        helper.setGone(R.id.one_image_card, false);
        helper.setVisible(R.id.layout_nine_grid, false);

        helper.addOnClickListener(R.id.one_image);

        helper.addOnClickListener(R.id.follow_bt);
        helper.addOnClickListener(R.id.iv_say_hi);


        ImageView view_start = helper.getView(R.id.start);

        // Type 1 is a video. The one-image card shows item.getVideo() through Glide with the start
        // overlay on top, and the grid is hidden.
        if (item.getDetail_type() == 1) {
            helper.setGone(R.id.one_image_card, true);
            recyclerView.setVisibility(View.GONE);
            view_start.setVisibility(View.VISIBLE);
            YRGlideUtil.displayImage(mContext, item.getVideo(), oneImage);
        } else if (item.getDetail_type() == 2) {
            view_start.setVisibility(View.GONE);
            //设置图片九宫格
            List<String> images = item.getImages_all();
            // Exactly one image uses the single card fed by getImages, and the card is hidden if
            // that string is empty. Any other count, zero included, falls through to the grid.
            if (images.size() == 1) {
                recyclerView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getImages())) {
                    helper.setGone(R.id.one_image_card, true);
                    YRGlideUtil.displayImage(mContext, item.getImages(), oneImage);
                } else {
                    helper.setGone(R.id.one_image_card, false);
                }
            } else {
                // Three columns means, for example, 4 images lay out as 2 rows (3 + 1) and 9 as 3
                // full rows.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
                recyclerView.setLayoutManager(layoutManager);
                NineImageAdapter adapter = new NineImageAdapter(context, item);
                recyclerView.setAdapter(adapter);
                helper.setGone(R.id.one_image_card, false);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            view_start.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            helper.setGone(R.id.one_image_card, false);
        }
    }

    /**
     * An inner, non-static class, so onBindViewHolder can load through the outer adapter's
     * mContext. It draws one cell per URL in the post's images_all list.
     */
    public class NineImageAdapter extends RecyclerView.Adapter<NineImageAdapter.ViewHolder> {
        private Context context;
        private GetUserDynamicDataRespBean.UserDynamicData data;

        public NineImageAdapter(Context context, GetUserDynamicDataRespBean.UserDynamicData data) {
            this.data = data;
            this.context = context;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView image;

            public ViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.my_img_a);
            }

        }

        @Override
        public int getItemCount() {
            // The count is read from the data object on each call, so it follows the current
            // contents of images_all.
            return data.getImages_all().size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            YRGlideUtil.displayImage(mContext, data.getImages_all().get(position), holder.image);

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.discover_item_nine_image, parent, false);
            final ViewHolder viewHolder = new ViewHolder(view);
            // The position is read when the tap happens, not when the holder is created, so it
            // stays right after the holder is reused. The request code passed is always 0.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationHelper.toDynamicImageShow(context, viewHolder.getAdapterPosition(), 0,
                            data.getDynamic_id());
                }
            });

            return viewHolder;
        }
    }
}

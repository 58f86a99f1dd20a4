/*
 * Shows the user's picked media (images, videos or audio) in a grid, followed by an add tile while
 * fewer than selectMax items are picked. getItemCount adds one slot when the list is below the
 * cap, and getItemViewType marks the position equal to the list size as that add tile.
 * onBindViewHolder then binds either the add tile or a media tile. A media tile picks its display
 * path from the cut, compressed or original file, shows a duration label for video and audio, and
 * sends clicks and deletes to the OnItemClickListener. setList and setSelectMax only store values,
 * so the caller must notify the adapter afterwards.
 */
package com.yr.discovermodule.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;
import com.yr.discovermodule.R;
import com.yr.tool.YRGlideUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublicTrendGridImageAdapter extends RecyclerView.Adapter<PublicTrendGridImageAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Upper bound on picked items, and it also decides whether the add tile exists. With the
     * default 9, a list of 3 gives 4 cells with the add tile at position 3, while a list of 9
     * gives 9 cells and no add tile.
     */
    private int selectMax = 9;


    //类型
    public static final int TYPE_CAMERA = 1;//第一个加号类型
    public static final int TYPE_PICTURE = 2;//正常得加载的图片 视频

    /**
     * Receives item, delete and add clicks. The add tile and delete handlers call it with no null
     * check, so it must be set before those cells are tapped.
     */
    protected com.yr.discovermodule.adapter.PublicTrendGridImageAdapter.OnItemClickListener itemClickListener;

    /**
     * Positions passed to onItemClick and onItemDelete are adapter positions read at click time,
     * not the position used when the cell was bound.
     */
    public interface OnItemClickListener {

        /**
         * item   click
         */
        void onItemClick(int position, View v);

        /**
         * item  delete
         */
        void onItemDelete(int position, View v);

        /***
         * 添加
         */
        void onAddPicClick();
    }

    /**
     * True only for the slot just past the last media item. That slot exists only when
     * getItemCount added it, so a full list never produces an add tile. The ternary on the next
     * line yields list.size() in both cases.
     */
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    public PublicTrendGridImageAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Example: 5 items with selectMax 9 gives 6, the last cell being the add tile. 9 or more
        // items gives exactly the list size.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }


    @Override
    public int getItemViewType(int position) {
        return isShowAddItem(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up on the next bind. A
     * null list would throw in getItemCount.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        //未达到最大数量时   显示继续添加的图标
        if (getItemViewType(position) == TYPE_CAMERA) {
            // Add tile: it reuses the image view for the plus icon, and a tap asks the listener to
            // open the picker.
            holder.imageView.setImageResource(R.mipmap.discover_add_img);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onAddPicClick();
                }
            });
            // INVISIBLE rather than GONE keeps the delete area's space, so add and media cells
            // keep the same layout.
            holder.deleteLayout.setVisibility(View.INVISIBLE);
        } else {   //每一张图片

            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                // This field hides the bind-time parameter. The position is read again when the
                // click happens, so a delete after earlier items were removed still targets the
                // right item.
                private int position;

                @Override
                public void onClick(View v) {
                    position = holder.getAdapterPosition();
                    // NO_POSITION means the holder is being removed or its layout is pending, so
                    // the delete is dropped.
                    if (position != RecyclerView.NO_POSITION)
                        itemClickListener.onItemDelete(position, v);
                }
            });

            LocalMedia media = list.get(position);
            int mimeType = media.getMimeType();
            String path;

            // Path order: cut but not compressed uses the cut file; compressed (whether or not it
            // was cut) uses the compressed file; otherwise the original. The second clause inside
            // the else-if is already covered by isCompressed().
            if (media.isCut() && !media.isCompressed()) {
                //裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                //压缩过,或者裁剪同时压缩过,以最终压缩过得为准
                path = media.getCompressPath();
            } else {
                //原图
                path = media.getPath();
            }
            if (media.isCompressed()) {
                // Integer division gives whole kilobytes, for example 2,560,000 bytes logs as
                // 2500k.
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }

            Log.i("原图地址::", media.getPath());
            // Only the video type shows the duration label here; audio turns it back on below.
            int pictureType = PictureMimeType.isPictureType(media.getPictureType());
            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }
            long duration = media.getDuration();
            // 视频类型才显示时长
            holder.durationView.setVisibility(pictureType == PictureConfig.TYPE_VIDEO
                    ? View.VISIBLE : View.GONE);


            // Audio forces the label visible with an audio icon. Every other type gets the video
            // icon, even when the label was just hidden.
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.durationView.setVisibility(View.VISIBLE);
                Drawable drawable = context.getDrawable(R.drawable.select_pic_picture_audio);
                StringUtils.modifyTextViewDrawable(holder.durationView, drawable, 0);
            } else {
                Drawable drawable = context.getDrawable(R.drawable.select_pic_video_icon);
                StringUtils.modifyTextViewDrawable(holder.durationView, drawable, 0);
            }
            // The duration is set on every bind, so a recycled cell never keeps an old time.
            holder.durationView.setText(DateUtils.timeParse(duration));

            // Audio has no frame to load, so it gets a fixed placeholder. Everything else goes
            // through Glide with centre-crop, a colour placeholder and full disk caching.
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.imageView.setImageResource(R.drawable.select_pic_audio_placeholder);
            } else {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                YRGlideUtil.displayImage(holder.itemView.getContext(), path, holder.imageView, options);
            }
            //itemView 的点击事件
            if (itemClickListener != null) {
                // The item click is only attached when a listener exists at bind time. It uses the
                // live adapter position for the same reason as the delete handler.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition != RecyclerView.NO_POSITION)
                            itemClickListener.onItemClick(adapterPosition, view);
                    }
                });
            }
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only so the layout params resolve.
        View view = mInflater.inflate(R.layout.discover_item_public_trend, parent, false);
        return new com.yr.discovermodule.adapter.PublicTrendGridImageAdapter.ViewHolder(view);
    }

    /**
     * Looks up the image, delete area and duration label once per inflated view so that binds do
     * not search the view tree.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        LinearLayout deleteLayout;
        TextView durationView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.fiv);
            deleteLayout = itemView.findViewById(R.id.ll_del);
            durationView = itemView.findViewById(R.id.tv_duration);
        }
    }


}

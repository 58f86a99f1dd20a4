/*
 * Binds each RecommendVideo to a row in the user's own video list, filling title, nickname, price
 * label, avatar and cover image through Glide, and exposing only the lock view as a clickable
 * child whose handling is left to the adapter's listener.
 */
package com.yr.discovermodule.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.discovermodule.R;
import com.yr.tool.YRGlideUtil;
import com.yr.usermanager.model.RecommendVideo;

public class MyVideoListAdapter extends BaseQuickAdapter<RecommendVideo, BaseViewHolder> {

    /**
     * Stored but not read in convert, which loads images through the inherited mContext.
     */
    private Context context;

    public MyVideoListAdapter(Context context, RecyclerView mRecyclerView) {
        super(R.layout.discover_item_myvideo_list);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendVideo item) {


        helper.setText(R.id.video_title, item.getTitle());
        helper.setText(R.id.tv_nickname, item.getNickname());
        // The state view shows the item's price name, not an online status.
        helper.setText(R.id.state, item.getPrice_name());

        ImageView imageView = helper.getView(R.id.rim_user_portrait);
        YRGlideUtil.displayImage(mContext, item.getAvatar(), imageView);

        ImageView oneImage = helper.getView(R.id.my_img_a);
        YRGlideUtil.displayImage(mContext, item.getImages(), oneImage);

        // The lock is the row's only registered child click, so it alone reaches the item-child
        // click listener.
        helper.addOnClickListener(R.id.small_videoitem_lock);
    }

}

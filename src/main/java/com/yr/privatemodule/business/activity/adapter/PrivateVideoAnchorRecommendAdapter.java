/*
 * Shows recommended anchors in a RecyclerView that appears endless, because the item count is
 * Integer.MAX_VALUE and each position wraps onto the list with a modulo. Every row inflates one
 * layout that holds both a portrait and a landscape card. setType picks which card is visible and
 * setWidth sizes it, so both must be set before rows bind. Tapping a name or picture opens that
 * user's personal center, while the call icon is handed to the listener given to
 * setmOnItemClickListener.
 */
package com.yr.privatemodule.business.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yr.privatemodule.NavigationHelper;
import com.yr.privatemodule.R;
import com.yr.privatemodule.bean.AnchorRecommendationData;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.shapeview.YRCircleImageView;

import java.util.List;

public class PrivateVideoAnchorRecommendAdapter extends RecyclerView.Adapter<PrivateVideoAnchorRecommendAdapter.PrivateRecommendViewHolder> {

    /**
     * Values for setType; any value other than TYPE_PORTRAIT binds the landscape card.
     */
    public static final int TYPE_PORTRAIT = 0;
    public static final int TYPE_LANDSCAPE = 1;
    /**
     * Updated on each bind, so it holds the last position RecyclerView bound rather than a list
     * index: with 4 items, binding position 9 stores 9.
     */
    private int currentPosition;

    /**
     * Null until setmOnItemClickListener is called, and call-icon taps are ignored while it is
     * null.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, AnchorRecommendationData.ListBean data);
    }

    private Context mContext;

    /**
     * Kept by reference, not copied, so changes the caller makes show up on the next bind. It must
     * not be empty, because onBindViewHolder takes positions modulo its size.
     */
    private List<AnchorRecommendationData.ListBean> mList;
    /**
     * Read on every bind instead of being mapped to a view type, so a change reaches only rows
     * bound after it.
     */
    private int type;

    /**
     * Width in pixels that the cards split three ways; at the default 0, every card gets zero
     * width.
     */
    private int width;

    public void setType(int type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public PrivateVideoAnchorRecommendAdapter(Context mContext, List<AnchorRecommendationData.ListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @org.jetbrains.annotations.NotNull
    @Override
    public PrivateRecommendViewHolder onCreateViewHolder(@NonNull @org.jetbrains.annotations.NotNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_ attributes from XML are not applied and
        // RecyclerView supplies default layout params.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.private_item_recommend_anchor_portrait, null);
        return new PrivateRecommendViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull @org.jetbrains.annotations.NotNull PrivateVideoAnchorRecommendAdapter.PrivateRecommendViewHolder holder, int position) {
        // Wraps the huge position onto the list: with 5 items, position 12 shows item 2 (12 % 5).
        AnchorRecommendationData.ListBean data = mList.get(position % mList.size());
        currentPosition = position;

        if (type == TYPE_PORTRAIT) {
            holder.clPortrait.setVisibility(View.VISIBLE);
            holder.clLandscape.setVisibility(View.GONE);
            // The cast requires the card's parent in the layout to be a LinearLayout. A third of
            // the width fits three cards across, so a width of 1080 gives 360 px each.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.clPortrait.getLayoutParams();
            params.width=(width)/3;
            holder.clPortrait.setLayoutParams(params);
            holder.tvPortraitName.setText(data.getNickname());
            holder.tvPortraitLocation.setText(!TextUtils.isEmpty(data.getCity()) ? data.getCity() : "暂无");
            holder.tvPortraitJob.setText(!TextUtils.isEmpty(data.getProfession_tags()) ? data.getProfession_tags() : "自由职业");
            YRGlideUtil.displayImage(mContext, data.getAvatar(), holder.civHead);

            // Listeners are set anew on each bind, so a recycled holder opens the user of its
            // current item and not a previous one.
            holder.civHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationHelper.toPersonalCenter(mContext, data.getUser_id());
                }
            });

            holder.tvPortraitName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationHelper.toPersonalCenter(mContext, data.getUser_id());
                }
            });

            // The call icon passes the clicked view and the row's item to the outside listener
            // instead of acting here.
            holder.ivPortraitCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, data);
                    }
                }
            });

        } else {
            holder.clPortrait.setVisibility(View.GONE);
            holder.clLandscape.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) holder.clLandscape.getLayoutParams();
            params2.width=width/3;
            holder.clLandscape.setLayoutParams(params2);

            // The picture is a square 30 dp narrower than the card: a width of 1080 at a density
            // of 3 gives 360 − 90 = 270 px per side.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.rivImg.getLayoutParams();
            params.width=width/3-DeviceUtils.dp2px(mContext,30);
            params.height=width/3-DeviceUtils.dp2px(mContext,30);
            holder.rivImg.setLayoutParams(params);
            // The bottom strip gets the same reduced width, so it lines up under the picture.
            ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) holder.llBotBg.getLayoutParams();
            params1.width=width/3-DeviceUtils.dp2px(mContext,30);
            holder.llBotBg.setLayoutParams(params1);

            YRGlideUtil.displayImage(mContext, data.getAvatar(), holder.rivImg);
            holder.tvLandscapeName.setText(data.getNickname());
            holder.tvLandscapeLocation.setText(!TextUtils.isEmpty(data.getCity()) ? data.getCity() : "暂无");
            holder.tvLandscapeSign.setText(TextUtils.isEmpty(data.getPer_sign()) ? "暂无个性签名" : data.getPer_sign());
            holder.tvLandscapeJob.setText(!TextUtils.isEmpty(data.getProfession_tags()) ? data.getProfession_tags() : "自由职业");

            holder.tvLandscapeName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationHelper.toPersonalCenter(mContext, data.getUser_id());
                }
            });

            holder.rivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationHelper.toPersonalCenter(mContext, data.getUser_id());
                }
            });

            holder.ivLandscapeCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, data);
                    }
                }
            });

        }
    }
    @Override
    public int getItemCount() {
        // Reports an effectively endless count so the list keeps scrolling; the modulo in
        // onBindViewHolder maps every position back into mList.
        return Integer.MAX_VALUE;
    }
    /**
     * Looks up the views of both cards once per holder, since every row's layout carries both and
     * onBindViewHolder only toggles their visibility.
     */
    public class PrivateRecommendViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llBotBg;
        public ConstraintLayout clPortrait;
        public ConstraintLayout clLandscape;
        public RoundedImageView rivImg;
        public YRCircleImageView civHead;
        public TextView tvPortraitName;
        public TextView tvPortraitJob;
        public TextView tvPortraitLocation;
        public TextView tvLandscapeName;
        public TextView tvLandscapeSign;
        public TextView tvLandscapeJob;
        public TextView tvLandscapeLocation;
        public ImageView ivPortraitCall;
        public ImageView ivLandscapeCall;

        public PrivateRecommendViewHolder(@NonNull @org.jetbrains.annotations.NotNull View itemView) {
            super(itemView);

            llBotBg=itemView.findViewById(R.id.ll_bot_bg);
            clPortrait = itemView.findViewById(R.id.cl_portrait);
            clLandscape = itemView.findViewById(R.id.cl_landscape);

            rivImg = itemView.findViewById(R.id.riv_img);
            civHead = itemView.findViewById(R.id.civ_head);
            tvPortraitName = itemView.findViewById(R.id.tv_portrait_name);
            tvPortraitJob = itemView.findViewById(R.id.tv_portrait_job);
            tvPortraitLocation = itemView.findViewById(R.id.tv_portrait_location);
            tvLandscapeName = itemView.findViewById(R.id.tv_landscape_name);
            tvLandscapeSign = itemView.findViewById(R.id.tv_landscape_sign);
            tvLandscapeJob = itemView.findViewById(R.id.tv_landscape_job);
            tvLandscapeLocation = itemView.findViewById(R.id.tv_landscape_location);

            ivPortraitCall = itemView.findViewById(R.id.iv_portrait_call);
            ivLandscapeCall = itemView.findViewById(R.id.iv_landscape_call);
        }
    }

    /**
     * 设置item的监听事件的接口
     */
    public void setmOnItemClickListener(OnRecyclerViewItemClickListener listener){
        // Passing null turns off the call-icon callback; taps on the name and picture still
        // navigate by themselves.
        mOnItemClickListener = listener;
    }
}

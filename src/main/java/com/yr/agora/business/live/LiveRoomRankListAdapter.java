/*
 * BaseQuickAdapter that binds each LiveRoomUserListInfo to an avatar and an MVP badge. Two
 * adapter-wide settings, the gray flag and the MVP uid, are set by changeGray and setMvpFlagByUid,
 * each of which redraws every row. convert reads both settings for every row it binds.
 */
package com.yr.agora.business.live;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.LiveRoomUserListInfo;
import com.yr.tool.YRGlideUtil;

/**
 * PK 时一方的贡献前几名头像。isLeft 为我方（左侧）；输的一方整体变灰；MVP 的头像带标记
 */
public class LiveRoomRankListAdapter extends BaseQuickAdapter<LiveRoomUserListInfo, BaseViewHolder> {

    private final boolean mIsLeft;
    private boolean mGray;
    /**
     * -1 means no MVP is marked yet.
     */
    private int mMvpUid = -1;

    public LiveRoomRankListAdapter(boolean isLeft) {
        super(R.layout.agora_item_pk_rank_user);
        mIsLeft = isLeft;
    }

    public void changeGray(boolean gray) {
        mGray = gray;
        notifyDataSetChanged();
    }

    public void setMvpFlagByUid(int uid) {
        mMvpUid = uid;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRoomUserListInfo item) {
        ImageView avatar = helper.getView(R.id.civ_pk_rank_avatar);
        if (TextUtils.isEmpty(item.getAvatar())) {
            // An empty avatar shows a side-specific placeholder, chosen by the mIsLeft flag set in
            // the constructor.
            avatar.setImageResource(mIsLeft ? R.mipmap.agora_pk_rank_empty_left : R.mipmap.agora_pk_rank_empty_right);
        } else {
            YRGlideUtil.displayImage(mContext, item.getAvatar(), avatar);
        }
        if (mGray) {
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 turns the avatar grayscale.
            matrix.setSaturation(0);
            avatar.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            // Needed because row views are recycled, so a filter left from a gray row would
            // otherwise stay after changeGray(false).
            avatar.clearColorFilter();
        }
        // The uid != 0 check keeps uid 0 from ever getting the badge; for example, after
        // setMvpFlagByUid(0) a row with uid 0 still hides it.
        helper.getView(R.id.iv_pk_rank_mvp).setVisibility(item.getUid() != 0 && item.getUid() == mMvpUid ? View.VISIBLE : View.GONE);
    }
}

/*
 * Binds recommended-user rows and keeps at most one row's video playing through a single shared
 * player. A scroll listener attached in the constructor picks a target adapter position. When that
 * position differs from mCurrentPlayVideoPosition, the listener calls autoPlayVideo, which
 * releases the player, hides the previous row's sound icon and video container, then starts the
 * new row's URL inside its container. Positions stored in fields count header rows, while
 * playOrMuteCurrentVideoSound takes a data index. pausePlayer and resumePlayer decide whether
 * autoPlayVideo may start anything.
 */
package com.yr.makefriend.business.home.child.recommend.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.makefriend.R;
import com.yr.player.manage.SuperPlayerManager;
import com.yr.tool.YRDensityUtil;
import com.yr.tool.YRGlideUtil;
import com.yr.tool.YRLogger;
import com.yr.uikit.FullMarginLayout;
import com.yr.uikit.LiveStatusTagView;

/**
 * 推荐页面用户
 */
public class RecommendUserListAdapter extends BaseQuickAdapter<RecommendUserItem, BaseViewHolder> {

    private final static int DEFAULT_RADIUS = 5;

    /**
     * Adapter position of the row chosen for playback, headers included; autoPlayVideo shifts the
     * initial 0 onto the first data row.
     */
    private int mCurrentPlayVideoPosition = 0;
    /**
     * Cleared by pausePlayer; while false, autoPlayVideo still releases the player but starts
     * nothing.
     */
    private boolean mIsOpenVideoPlayer = true;
    /**
     * Created once and reused for every row, with looping turned on; autoPlayVideo releases it
     * before each new start.
     */
    private SuperPlayerManager mVideoPlayerManager;

    // 静音播放的视频位置, -1 表示当前没有被静音的视频
    private int mCurrentVideoIsMutePlayPosition = -1;
    /**
     * Reset to true by each autoPlayVideo, so only the first event 2007 of a started video mutes
     * it.
     */
    private boolean mCurrentVideoIsFirstPlayEnd = true;
    /**
     * Views of the row last started, kept so the next autoPlayVideo can hide them before switching
     * rows.
     */
    private ImageView mCurrentPlayVideoImageView;
    private ViewGroup mCurrentPlayVideoParentView;
    private RecyclerView mRecyclerView;
    /**
     * 180dp in pixels, for example 540px at density 3; on downward scroll a row is a candidate
     * only if its top plus this height is above the list bottom.
     */
    private int mVideoViewHeight;
    /**
     * 5dp of slack used on upward scroll to decide whether the first visible video row's top has
     * left the list.
     */
    private int mVideoViewTop;

    /**
     * The scroll listener is attached to the RecyclerView passed here, so playback switching
     * follows that view's scrolling.
     */
    public RecommendUserListAdapter(Context context, RecyclerView mRecyclerView) {
        super(R.layout.makefriend_layout_home_fragment_recommend_user_item);
        this.mContext = context;
        this.mRecyclerView = mRecyclerView;
        mVideoPlayerManager = new SuperPlayerManager(mContext);
        mVideoPlayerManager.getVodPlayer().setLoop(true);
        mVideoViewHeight = YRDensityUtil.dp2px(mContext, 180);
        mVideoViewTop = YRDensityUtil.dp2px(mContext, 5);

        setListener();
    }

    // 播放或暂停视频声音
    public void playOrMuteCurrentVideoSound(int position) {
        // Acts as a toggle: a muted current row gets its sound back, and anything else is muted.
        // The stored mute position counts headers, so with one header a call for data index 2
        // stores 3, which matches a current play position of 3.
        if (mCurrentVideoIsMutePlayPosition == mCurrentPlayVideoPosition) {
            playCurrentVideoSound();
        } else {
            muteCurrentVideoSound(position);
        }
    }

    // 暂停当前视频声音
    private void muteCurrentVideoSound(int position) {
        mCurrentVideoIsMutePlayPosition = position + getHeaderLayoutCount();
        mVideoPlayerManager.getVodPlayer().setMute(true);
        if (null != mCurrentPlayVideoImageView)
            YRGlideUtil.displayImage(mContext, R.mipmap.makefriend_ic_video_sound_pause, mCurrentPlayVideoImageView);
    }

    // 播放当前视频声音
    private void playCurrentVideoSound() {
        // -1 never equals a row position, so the next toggle mutes again.
        mCurrentVideoIsMutePlayPosition = -1;
        mVideoPlayerManager.getVodPlayer().setMute(false);
        if (null != mCurrentPlayVideoImageView)
            YRGlideUtil.displayImage(mContext, R.mipmap.makefriend_ic_video_sound_play, mCurrentPlayVideoImageView);
    }

    private void setListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast assumes a LinearLayoutManager; a missing manager skips selection.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager == null) return;
                int first = manager.findFirstVisibleItemPosition();
                int end = manager.findLastVisibleItemPosition();

                int start;
                // Starts from the current row, so when no candidate qualifies, or dy is 0, nothing
                // changes and playback continues.
                int targetPosition = mCurrentPlayVideoPosition;

                // Screen coordinates are used for both the list and its rows so their tops compare
                // in one space; a list top of 200 with height 1000 gives bottom 1200 and center
                // 700.
                int[] location = getViewScreenLocation(mRecyclerView);
                int valueTop = location[1];
                int recyclerViewHeight = mRecyclerView.getHeight();
                int valueBottom = valueTop + recyclerViewHeight;
                int center = (valueTop + valueBottom) / 2;

                if (dy > 0) {   // 列表向下滚动
                    // 视屏中心点偏移
                    int nearPoint = Integer.MAX_VALUE;
                    // 找出距离中心点最近的position
                    for (int i = first; i <= end; i++) {
                        View itemView = manager.findViewByPosition(i);
                        if (itemView == null) continue;
                        int[] location1 = getViewScreenLocation(itemView);
                        //根据itemView计算距离中心点的距离
                        int itemCCenter = location1[1] + (itemView.getHeight() / 2);
                        // A row at top 500 with height 400 has center 700 and offset 0, so it wins
                        // over any other qualifying row.
                        int offset = Math.abs(center - itemCCenter);
                        // Rows whose 180dp video area would reach past the list bottom are
                        // skipped.
                        if (location1[1] + mVideoViewHeight < valueBottom) {
                            if (nearPoint > offset) {
                                nearPoint = offset;
                                start = i;
                                targetPosition = start;
                            }
                        }
                    }
                } else if (dy < 0) {  // 列表向上滚动

                    View itemView = manager.findViewByPosition(first);
                    // 第一项不是视频项或其顶部已滑出列表时播放下一项, 否则播放第一项
                    start = first;
                    // A header or other non-FullMarginLayout row, or a video row whose top plus
                    // 5dp is above the list top, hands playback to the next position.
                    if (!(itemView instanceof FullMarginLayout) ||
                            (getViewScreenLocation(itemView)[1] + mVideoViewTop) < valueTop) {
                        start = first + 1;
                    }
                    targetPosition = start;
                }
                // Restarting only on change keeps continuous scrolling from releasing and
                // replaying the same video on every scroll callback.
                if (targetPosition != mCurrentPlayVideoPosition) {
                    mCurrentPlayVideoPosition = targetPosition;
                    YRLogger.d("mCurrentPlayVideoPosition=" + mCurrentPlayVideoPosition);
                    autoPlayVideo();
                }
            }
        });
    }

    /**
     * Resets the mute state so the new video starts with sound. It stops early, leaving nothing
     * playing, when paused, when the position has no item, when its row is not laid out, or when
     * the row is not a FullMarginLayout.
     */
    public void autoPlayVideo() {
        mCurrentVideoIsMutePlayPosition = -1;
        mCurrentVideoIsFirstPlayEnd = true;
        if (null != mVideoPlayerManager) {
            mVideoPlayerManager.release();
            if (null != mCurrentPlayVideoImageView) mCurrentPlayVideoImageView.setVisibility(View.INVISIBLE);
            if (null != mCurrentPlayVideoParentView) mCurrentPlayVideoParentView.setVisibility(View.INVISIBLE);

        }
        if (!mIsOpenVideoPlayer) {
            return;
        }
        // With one header, position 0 becomes 1, which maps to data index 0 in getItem below.
        if (mCurrentPlayVideoPosition == 0) {
            mCurrentPlayVideoPosition += getHeaderLayoutCount();
        }
        RecommendUserItem item = getItem(mCurrentPlayVideoPosition - getHeaderLayoutCount());
        if (null == item) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(mCurrentPlayVideoPosition);
        if (null == viewHolder) {
            return;
        }
        View view = viewHolder.itemView;
        if (!(view instanceof FullMarginLayout)) {
            return;
        }

        String videoUrl = item.getIVideoUrl();
        mCurrentPlayVideoImageView = view.findViewById(R.id.iv_sound_play);
        mCurrentPlayVideoParentView = view.findViewById(R.id.video_view_parent);
        // The container stays transparent until event 2003 swaps in the player background.
        mCurrentPlayVideoParentView.setBackgroundResource(android.R.color.transparent);

        // Rows without a URL keep the icon and container hidden and start no playback.
        if (TextUtils.isEmpty(videoUrl)) {
            mCurrentPlayVideoImageView.setVisibility(View.INVISIBLE);
            mCurrentPlayVideoParentView.setVisibility(View.INVISIBLE);
        } else {
            mCurrentPlayVideoImageView.setVisibility(View.VISIBLE);
            mCurrentPlayVideoParentView.setVisibility(View.VISIBLE);
            if (mCurrentVideoIsMutePlayPosition == mCurrentPlayVideoPosition) {
                mVideoPlayerManager.getVodPlayer().setMute(true);
                YRGlideUtil.displayImage(mContext, R.mipmap.makefriend_ic_video_sound_pause, mCurrentPlayVideoImageView);
            } else {
                mVideoPlayerManager.getVodPlayer().setMute(false);
                YRGlideUtil.displayImage(mContext, R.mipmap.makefriend_ic_video_sound_play, mCurrentPlayVideoImageView);
            }
            // A fresh listener replaces the previous one on each start; it reads fields, so it
            // acts on whichever row is currently set.
            mVideoPlayerManager.setPlayerListener(new SuperPlayerManager.SuperPlayerListener() {
                @Override
                public void onPlayEvent(int event, Bundle bundle) {
                    // 视频开始显示画面, 切换播放容器背景
                    if (2003 == event) {
                        mCurrentPlayVideoParentView.setBackgroundResource(R.drawable.makefriend_bg_video_player_view);
                    }
                    // 第一次收到该事件时静音当前视频
                    if (2007 == event) {
                        // Later 2007 events for the same video leave the sound as the user set it.
                        if (mCurrentVideoIsFirstPlayEnd) {
                            muteCurrentVideoSound(mCurrentPlayVideoPosition - getHeaderLayoutCount());
                        }
                        mCurrentVideoIsFirstPlayEnd = false;
                    }
                }
            });
            mVideoPlayerManager.play(mCurrentPlayVideoParentView, videoUrl);
        }
    }

    /**
     * The scroll logic reads only index 1, the top y on screen.
     */
    public int[] getViewScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * Leaves the current position untouched so resumePlayer can restart the same row.
     */
    public void pausePlayer() {
        mIsOpenVideoPlayer = false;
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.onPause();
        }
    }

    /**
     * Releases the player and starts the current row again, as long as it is still laid out.
     */
    public void resumePlayer() {
        mIsOpenVideoPlayer = true;
        autoPlayVideo();
    }

    /**
     * Recycled rows keep whatever the previous item set, so each field is written on every bind,
     * with explicit clears for a missing star rating or background.
     */
    @Override
    protected void convert(BaseViewHolder helper, RecommendUserItem item) {
        // Other goddess statuses hide iv_star; ratings outside 1 to 6
        // clear the image.
        if (item.getGoddessStatus() == 1) {
            helper.setGone(R.id.iv_star,true);
            switch (item.getStarRating()) {
                case 1:
                    helper.setImageResource(R.id.iv_star, R.drawable.base_one_star);
                    break;
                case 2:
                    helper.setImageResource(R.id.iv_star, R.drawable.base_two_star);
                    break;
                case 3:
                    helper.setImageResource(R.id.iv_star, R.drawable.base_three_star);
                    break;
                case 4:
                    helper.setImageResource(R.id.iv_star, R.drawable.base_four_star);
                    break;
                case 5:
                    helper.setImageResource(R.id.iv_star, R.drawable.base_five_star);
                    break;
                case 6:
                    helper.setImageResource(R.id.iv_star, R.drawable.base_six_star);
                    break;
                default:
                    helper.setImageDrawable(R.id.iv_star, null);
                    break;
            }
        } else {
            helper.setGone(R.id.iv_star, false);
        }
        ((LiveStatusTagView) helper.getView(R.id.live_status)).setLiveStatus(item.getLiveStatus());
        ImageView ivBackground = helper.getView(R.id.iv_background);
        String iBackgroundImage = item.getIBackgroundImage();
        // A null background clears whatever image the recycled view already showed.
        if (iBackgroundImage != null) {
            YRGlideUtil.displayImage(mContext, iBackgroundImage, ivBackground);
        } else {
            ivBackground.setImageDrawable(null);
        }
        // 头像
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        YRGlideUtil.displayImage(mContext, item.getIUserAvatar(), ivAvatar);
        // 名字
        helper.setText(R.id.tv_name, item.getIUserName());
        // 签名
        helper.setText(R.id.tv_signature, item.getIUserSign());
        // 视频费用
        helper.setText(R.id.tv_video_price, item.getIVideoPrice());
        //蜜粒单价
        helper.setText(R.id.tx_mz_price,item.getRicePrice());
        // 声音图标(点击播放或暂停视频声音)
        helper.addOnClickListener(R.id.iv_sound_play);
        // 跳转详情界面
        helper.addOnClickListener(R.id.rl_content);
        // 蜜粒价格对话框
        helper.addOnClickListener(R.id.rl_mizu_price_dialog);
    }
}

/*
 * Binds the recommended-user list, which mixes user cards (type 0) with a banner row (type 1), and
 * drives one shared video player that follows the scroll. A scroll listener registered in the
 * constructor picks the adapter position that should play. When that position changes, it calls
 * autoPlayVideo, which releases the player, finds that row's view holder and starts the row's
 * video in its video container. mCurrentPlayVideoPosition and mCurrentVideoIsMutePlayPosition are
 * adapter positions that include header rows, while item lookups subtract getHeaderLayoutCount().
 * The owning fragment drives the lifecycle: pausePlayer blocks autoplay until resumePlayer
 * re-enables it, and releasePlayer destroys the player when the view goes away.
 */
package com.yr.makefriend.business.home.child.recommend.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.youth.banner.Banner;
import com.yr.makefriend.R;
import com.yr.player.manage.SuperPlayerManager;
import com.yr.tool.YRDensityUtil;
import com.yr.tool.YRGlideUtil;
import com.yr.tool.YRLogger;
import com.yr.uikit.FullMarginLayout;
import com.yr.uikit.LiveStatusTagView;

/**
 * 类描述：推荐用户多类型列表适配器
 */
public class MultiRecommendUserListAdapter extends BaseMultiItemQuickAdapter<RecommendUserItem, BaseViewHolder> {

    private static final int DEFAULT_RADIUS = 5;

    /**
     * An adapter position that counts header rows, so the data index is this value minus
     * getHeaderLayoutCount(); the scroll listener writes it and autoPlayVideo reads it.
     */
    private int mCurrentPlayVideoPosition = 0;// 当前视频播放的位置

    /**
     * 5dp in pixels; when scrolling down, the first visible video row is passed over once its top
     * plus this offset has moved above the list's top edge.
     */
    private int mVideoViewTop;

    /**
     * 180dp in pixels; when scrolling up, a row qualifies only if its top plus this height still
     * lies above the list's bottom edge, so a row whose video area would be cut off at the bottom
     * is not chosen.
     */
    private int mVideoViewHeight;

    /**
     * One player is shared by every row; autoPlayVideo moves it into the chosen row's container.
     */
    private SuperPlayerManager mVideoPlayerManager;

    /**
     * Views of the row currently playing, kept so the next autoPlayVideo can hide them before
     * switching rows.
     */
    private ViewGroup mCurrentPlayVideoParentView;
    private ImageView mCurrentPlayVideoImageView;

    private RecyclerView mRecyclerView;

    /**
     * Cleared by pausePlayer and set by resumePlayer; while it is false, autoPlayVideo still stops
     * the player but starts nothing.
     */
    private boolean mIsOpenVideoPlayer = true;

    /**
     * Adapter position the user muted, or -1 when no row is muted; autoPlayVideo resets it to -1
     * at the start of every switch.
     */
    private int mCurrentVideoIsMutePlayPosition = -1;

    /**
     * True until the first 2007 player event after each autoPlayVideo call; only that first event
     * mutes the video.
     */
    private boolean mCurrentVideoIsFirstPlayEnd = true;

    /**
     * Used by convert to configure the banner for type-1 rows.
     */
    private RecommendFragment recommendFragment;


    /**
     * The recycler view must be the one this adapter is set on and must use a LinearLayoutManager,
     * because the scroll listener casts to it; the data starts empty and the fragment fills it
     * later.
     */
    public MultiRecommendUserListAdapter(RecommendFragment fragment,RecyclerView recyclerView) {
        super(null);
        // Type 0 is a user card and type 1 is the banner row; convert branches on the same values.
        addItemType(0, R.layout.makefriend_layout_home_fragment_recommend_user_item);
        addItemType(1, R.layout.makefriend_layout_recommend_header);
        recommendFragment=fragment;
        // The fragment must already be attached, since its context feeds the player and the dp
        // conversions below.
        mContext = fragment.getContext();
        mRecyclerView = recyclerView;
        mVideoPlayerManager = new SuperPlayerManager(mContext);
        // 设置循环播放
        mVideoPlayerManager.getVodPlayer().setLoop(true);
        mVideoViewHeight = YRDensityUtil.dp2px(mContext, 180);
        mVideoViewTop = YRDensityUtil.dp2px(mContext, 5);

        // Must run after mRecyclerView is assigned.
        setListener();
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        // Only vertical movement matters: dy > 0 picks the visible row nearest the list's centre,
        // dy < 0 works from the first visible row, and dy == 0 leaves the position unchanged so
        // nothing restarts.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                // 第一个可见view的位置
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                // 最后一个可见view的位置
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                // 重新赋值播放位置
                int newPlayPosition = mCurrentPlayVideoPosition;

                // recyclerView在屏幕中的位置，int[0] == x轴，int[1]=y轴；top==int[1],bottom==int[1]+height
                int[] recyclerViewLocation = getViewScreenLocation(mRecyclerView);
                // 获取recyclerView的最低位置
                int recyclerViewLowPosition = recyclerViewLocation[1] + mRecyclerView.getHeight();
                // Vertical midpoint of the list on screen. Example: a list top at 100px and a
                // height of 1000px give a bottom of 1100 and a reference of 600.
                int referenceValue = (recyclerViewLocation[1] + recyclerViewLowPosition) / 2;

                if (dy > 0) {// 往上滑动，向上滚动
                    // 之前的选取的最小值
                    int beforeTotalValue = Integer.MAX_VALUE;
                    // Scans every visible row and keeps the one whose centre is closest to the
                    // reference. Example at 3x density (video height 540px): a row with top 400
                    // and height 300 has centre 550 and distance 50, and 400 + 540 = 940 < 1100,
                    // so it qualifies. A row with top 700 gives 1240 and is skipped, however close
                    // its centre is.
                    for (; firstItemPosition <= lastItemPosition; firstItemPosition++) {
                        // 可见item的view
                        View childView = layoutManager.findViewByPosition(firstItemPosition);
                        // Rows that are not laid out are skipped.
                        if (childView == null) {
                            continue;
                        }
                        // 获取View在屏幕中的位置
                        int[] childLocation = getViewScreenLocation(childView);
                        // 获取view中心坐标
                        int childViewCenterValue = childLocation[1] + childView.getHeight() / 2;
                        // 中心坐标减去参考坐标的绝对值
                        int tempValueTotal = Math.abs(referenceValue - childViewCenterValue);
                        // 当前位置的view没有超过recyclerView得最大高度才用来做计算
                        int topPosition = childLocation[1] + mVideoViewHeight;
                        // The strict comparison keeps the upper row on a tie; if no row qualifies,
                        // the position stays as it was.
                        if (topPosition < recyclerViewLowPosition && beforeTotalValue > tempValueTotal) {
                            beforeTotalValue = tempValueTotal;
                            newPlayPosition = firstItemPosition;
                        }
                    }
                } else if (dy < 0) {// 往下滑动，，向下滚动
                    // Scrolling down favours the first visible row; a null view fails the
                    // instanceof test and falls to the else branch, which moves to the next
                    // position.
                    View childView = layoutManager.findViewByPosition(firstItemPosition);
                    newPlayPosition = firstItemPosition;
                    if (childView instanceof FullMarginLayout) {// 判断可见的View是否是全屏视频view
                        // 判断全屏视频view播放的全屏view幕位置是否超过recyclerView
                        int[] childLocation = getViewScreenLocation(childView);
                        // 全屏视频播放的view的TOP位置坐标
                        int childViewPlayMainTop = childLocation[1];
                        // At 3x density the offset is 15px: with a list top of 100 and a row top
                        // of 80, 95 < 100, so the row counts as scrolled past and the next
                        // position plays; with a row top of 90 the sum is 105 and the row itself
                        // plays.
                        if (childViewPlayMainTop + mVideoViewTop < recyclerViewLocation[1]) {
                            newPlayPosition++;
                        }
                    } else {
                        // A first visible row that is not a video row hands over to the next
                        // position.
                        newPlayPosition++;
                    }
                }
                // 两个进行比较
                if (newPlayPosition != mCurrentPlayVideoPosition) {
                    // Only a change of position restarts playback, so repeated scroll events over
                    // the same row do not reload its video.
                    mCurrentPlayVideoPosition = newPlayPosition;
                    YRLogger.d("mCurrentPlayVideoPosition=" + mCurrentPlayVideoPosition);

                    autoPlayVideo();
                }
            }
        });
    }

    /**
     * 自动播放视频
     */
    public void autoPlayVideo() {
        // 设置播放视频为第一次进去是否静音
        mCurrentVideoIsMutePlayPosition = -1;
        // Re-arms muting on the first 2007 event for the newly chosen video.
        mCurrentVideoIsFirstPlayEnd = true;
        if (mVideoPlayerManager != null) {
            // The previous row's video is always stopped and its views hidden first, even when
            // autoplay is off or the new row cannot play.
            mVideoPlayerManager.release();
            if (mCurrentPlayVideoImageView != null) {
                mCurrentPlayVideoImageView.setVisibility(View.INVISIBLE);
            }
            if (mCurrentPlayVideoParentView != null) {
                mCurrentPlayVideoParentView.setVisibility(View.INVISIBLE);
            }
        }
        if (!mIsOpenVideoPlayer) {
            return;
        }
        // 底部选中的第几个item播放
        if (mCurrentPlayVideoPosition == 0) {
            // A stored 0 is moved past the headers, e.g. with one header it becomes 1, so data
            // index 0 is looked up.
            mCurrentPlayVideoPosition += getHeaderLayoutCount();
        }
        // 获取需要推荐视频播放的view
        RecommendUserItem item = getItem(mCurrentPlayVideoPosition - getHeaderLayoutCount());
        // Returns quietly when the index has no item or when the row is not laid out on screen;
        // showList delays its call so that this lookup can find the holder.
        if (item == null) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(mCurrentPlayVideoPosition);
        if (viewHolder == null) {
            return;
        }
        View childView = viewHolder.itemView;

        // 判断view是否能够播放视频
        if (!(childView instanceof FullMarginLayout)) {
            return;
        }
        // 获取视频播放地址
        String videoUrl = item.getIVideoUrl();

        mCurrentPlayVideoImageView = childView.findViewById(R.id.iv_sound_play);
        mCurrentPlayVideoParentView = childView.findViewById(R.id.video_view_parent);

        // 设置背景为透明
        mCurrentPlayVideoParentView.setBackgroundResource(android.R.color.transparent);

        // Rows without a video URL keep their video views hidden and leave the player released.
        if (TextUtils.isEmpty(videoUrl)) {
            mCurrentPlayVideoImageView.setVisibility(View.INVISIBLE);
            mCurrentPlayVideoParentView.setVisibility(View.INVISIBLE);
            return;
        }
        mCurrentPlayVideoImageView.setVisibility(View.VISIBLE);
        mCurrentPlayVideoParentView.setVisibility(View.VISIBLE);

        // 判断当前视频是否需要静音播放
        if (mCurrentVideoIsMutePlayPosition == mCurrentPlayVideoPosition) {
            mVideoPlayerManager.getVodPlayer().setMute(true);
            YRGlideUtil.displayImage(mContext, R.mipmap.makefriend_ic_video_sound_pause, mCurrentPlayVideoImageView);
        } else {
            mVideoPlayerManager.getVodPlayer().setMute(false);
            YRGlideUtil.displayImage(mContext, R.mipmap.makefriend_ic_video_sound_play, mCurrentPlayVideoImageView);
        }

        // 设置视频播放监听器
        mVideoPlayerManager.setPlayerListener(new SuperPlayerManager.SuperPlayerListener() {
            @Override
            public void onPlayEvent(int playEvent, Bundle bundle) {
                if (2003 == playEvent) {// 播放第一帧显示视频背景
                    mCurrentPlayVideoParentView.setBackgroundResource(R.drawable.makefriend_bg_video_player_view);
                }
                if (2007 == playEvent) {
                    // 第一次收到该事件时静音
                    if (mCurrentVideoIsFirstPlayEnd) {
                        // Mutes through the same path as a user tap, which also swaps the sound
                        // icon and records the mute position.
                        muteCurrentVideoSound(mCurrentPlayVideoPosition - getHeaderLayoutCount());
                    }
                    mCurrentVideoIsFirstPlayEnd = false;
                }
            }
        });
        // Attaches the shared player to this row's container and plays the URL, looping as set in
        // the constructor.
        mVideoPlayerManager.play(mCurrentPlayVideoParentView, videoUrl);
    }

    /**
     * 获取view在屏幕的位置
     */
    public int[] getViewScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * 状态恢复，暂停视频
     */
    public void pausePlayer() {
        // Set before pausing so that scroll-driven autoPlayVideo calls start nothing until
        // resumePlayer.
        mIsOpenVideoPlayer = false;
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.onPause();
        }
    }

    /**
     * 页面销毁，释放播放器
     */
    public void releasePlayer() {
        if (mVideoPlayerManager != null) {
            // Called from the fragment's onDestroyView; the player is destroyed here, not just
            // paused.
            mVideoPlayerManager.onDestroy();
        }
    }

    /**
     * 状态恢复，继续播放视频
     */
    public void resumePlayer() {
        mIsOpenVideoPlayer = true;
        // Re-enables autoplay and restarts the video for the stored position at once.
        autoPlayVideo();
    }

    /**
     * 播放或静音当前视频
     */
    public void playOrMuteCurrentVideoSound(int position) {
        // position is a data index without headers: if the playing row is the muted one, it is
        // unmuted, otherwise the given row is muted. Example: with one header, a tap on data index
        // 2 while adapter row 3 plays mutes it and stores 3.
        if (mCurrentVideoIsMutePlayPosition == mCurrentPlayVideoPosition) {
            playCurrentVideoSound();
        } else {
            muteCurrentVideoSound(position);
        }
    }

    private void muteCurrentVideoSound(int position) {
        // Stored as an adapter position so it can be compared with mCurrentPlayVideoPosition.
        mCurrentVideoIsMutePlayPosition = position + getHeaderLayoutCount();
        mVideoPlayerManager.getVodPlayer().setMute(true);
        if (mCurrentPlayVideoImageView != null) {
            YRGlideUtil.displayImage(mContext, R.mipmap.makefriend_ic_video_sound_pause, mCurrentPlayVideoImageView);
        }
    }

    private void playCurrentVideoSound() {
        // -1 marks that no row is muted.
        mCurrentVideoIsMutePlayPosition = -1;
        mVideoPlayerManager.getVodPlayer().setMute(false);
        if (mCurrentPlayVideoImageView != null) {
            YRGlideUtil.displayImage(mContext, R.mipmap.makefriend_ic_video_sound_play, mCurrentPlayVideoImageView);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, final RecommendUserItem item) {
        // Type-1 rows hand their banner view to the fragment, which reconfigures and restarts it
        // on every bind.
        if (item.getItemType() == 1) {
            Banner banner = holder.getView(R.id.banner_advertisement);
            recommendFragment.showBanner(banner);
        } else {
            // The star image shows only for goddess status 1; the flag passed to setGone means
            // visible, so false hides the image.
            if(item.getGoddessStatus()==1){
                holder.setGone(R.id.iv_star,true);
                // Ratings outside 1 to 6 clear the image.
                switch (item.getStarRating()){
                    case 1:
                        holder.setImageResource(R.id.iv_star,R.drawable.base_one_star);
                        break;
                    case 2:
                        holder.setImageResource(R.id.iv_star,R.drawable.base_two_star);
                        break;
                    case 3:
                        holder.setImageResource(R.id.iv_star,R.drawable.base_three_star);
                        break;
                    case 4:
                        holder.setImageResource(R.id.iv_star,R.drawable.base_four_star);
                        break;
                    case 5:
                        holder.setImageResource(R.id.iv_star,R.drawable.base_five_star);
                        break;
                    case 6:
                        holder.setImageResource(R.id.iv_star,R.drawable.base_six_star);
                        break;
                    default:
                        holder.setImageDrawable(R.id.iv_star,null);
                        break;
                }
            } else {
                holder.setGone(R.id.iv_star,false);
            }
            LiveStatusTagView tagView = holder.getView(R.id.live_status);
            tagView.setLiveStatus(item.getLiveStatus());
            //背景图片
            ImageView backgroundImage = holder.getView(R.id.iv_background);
            String mIBackgroundImage = item.getIBackgroundImage();
            // Clearing on null keeps a recycled holder from showing the previous user's
            // background.
            if (null != mIBackgroundImage) {
                YRGlideUtil.displayImage(mContext, mIBackgroundImage, backgroundImage);
            } else {
                backgroundImage.setImageDrawable(null);
            }
            //头像
            ImageView ivAvatar = holder.getView(R.id.iv_avatar);
            YRGlideUtil.displayImage(mContext, item.getIUserAvatar(), ivAvatar);
            holder.setText(R.id.tv_name, item.getIUserName());
            holder.setText(R.id.tv_signature, item.getIUserSign());
            //设置视频价格
            holder.setText(R.id.tv_video_price, item.getIVideoPrice());
            //设置米粒价格
            holder.setText(R.id.tx_mz_price, item.getRicePrice());

            // Taps on these child views reach the fragment's OnItemChildClickListener, which tells
            // them apart by view id.
            holder.addOnClickListener(R.id.iv_sound_play);
            holder.addOnClickListener(R.id.rl_content);
            holder.addOnClickListener(R.id.rl_mizu_price_dialog);

        }
    }


}

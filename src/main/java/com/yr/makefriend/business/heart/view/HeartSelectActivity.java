/*
 * Shows recommended users as a stack of overlaid swipeable cards, plays the top card's video, and
 * opens a video call to that user from an animated button. The presenter drives loading through
 * init() and calls back into showInitLoadingView, showList, showDataEmpty, showInitFailedView and
 * showSvgaImage. The layout manager reports each newly shown top card. Its bean, read back from
 * the item view tag that HeartSelectAdapter sets, becomes mCurrentBean, and that card's video and
 * background views become the targets of autoPlayVideo. Playback starts only while
 * mIsOpenVideoPlayer is true, which onResume sets and onPause clears.
 */
package com.yr.makefriend.business.heart.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.pop.BindPhonePop;
import com.yr.makefriend.NavigationHelper;
import com.yr.makefriend.R;
import com.yr.makefriend.bean.GetRecommendUserListRespBean;
import com.yr.makefriend.business.heart.HeartSelectContract;
import com.yr.makefriend.business.heart.HeartSelectPresenter;
import com.yr.makefriend.layout.CardConfig;
import com.yr.makefriend.layout.OverLayCardLayoutManager;
import com.yr.makefriend.layout.RenRenCallback;
import com.yr.player.manage.SuperPlayerManager;
import com.yr.router.Router;
import com.yr.statistics.AppStatisticsUtil;
import com.yr.statistics.enums.ModuleType;
import com.yr.statistics.enums.PageId;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.loading.LoadingView;
import com.yr.usermanager.UserManager;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HeartSelectActivity extends YRBaseActivity<HeartSelectContract.Presenter> implements HeartSelectContract.View {

    private RecyclerView mRvCardList;
    private LoadingView mLoadingInit;
    private HeartSelectAdapter mAdapter;
    private SVGAImageView mSvgaCall;
    /**
     * Bean of the card now on top, used by the call button and by autoPlayVideo; it stays null
     * until the layout manager first reports a shown card.
     */
    private GetRecommendUserListRespBean.ListsBean mCurrentBean;
    private SuperPlayerManager mVideoPlayerManager;

    /**
     * Replaced on every showList call, so swipe handling is always built over the list passed in
     * that call.
     */
    RenRenCallback cardCallback;
    ItemTouchHelper itemTouchHelper;

    /**
     * Playback gate: true between onResume and onPause, and autoPlayVideo returns without starting
     * a video while it is false.
     */
    private boolean mIsOpenVideoPlayer = false;
    private boolean mCurrentVideoIsFirstPlayEnd = true;//当前播放视频是否是第一次播放完成
    //当前正在播放视频view
    private ViewGroup mCurrentPlayVideoParentView;
    /**
     * Background container of the current card, hidden whenever the current bean has no video URL.
     */
    private ViewGroup mCurrentPlayVideoParentViewBG;

    @Override
    protected int getLayoutId() {
        return R.layout.makefriend_activity_heart_select;
    }

    @Override
    public void hideInitLoadingView() {
        mLoadingInit.setVisibility(View.GONE);
        mLoadingInit.stopLoadingAnim();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        AppStatisticsUtil.onPageAction(ModuleType.Page, PageId.xy_ym);

        // One player manager serves every card; autoPlayVideo releases it and plays into the next
        // card's view, and looping is set only once here.
        mVideoPlayerManager = new SuperPlayerManager(mContext);
        mVideoPlayerManager.getVodPlayer().setLoop(true);

        mRvCardList = findViewById(R.id.rv_card_list);
        mLoadingInit = findViewById(R.id.loading_init);
        mSvgaCall = findViewById(R.id.svga_call);

        mSvgaCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppStatisticsUtil.onPageAction(ModuleType.Action, PageId.xy_ymspclick);

                // A user with no phone number whose info reports getIsFistCalls() == 1 gets the
                // bind-phone popup instead of a call; otherwise a call starts only once a top card
                // exists, so a tap before that does nothing.
                if (TextUtils.isEmpty(UserManager.getInstance(mContext).getPhoneNumber()) && UserManager.getInstance(mContext).getUserInfo().getIsFistCalls() == 1) {
                    new BindPhonePop(mContext).show();
                } else if (mCurrentBean != null) {
                    // remote_uid is read from mCurrentBean at tap time, so the call goes to
                    // whichever card is showing then.
                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/p2p_av_chat")
                            .withInt("type", 1)
                            .withInt("from", 3)
                            .withString("attach", PageId.xy_ymspclick.getPageId())
                            .withInt("remote_uid", mCurrentBean.getUser_id())
                            .navigation(mContext);
                }

            }
        });

        // The adapter and layout manager are set up before init, because the presenter's callbacks
        // such as showList rely on mAdapter and the layout manager already existing.
        initSwipeCardView();
        mPresenter.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the gate here also stops a card change during the pause from starting a new
        // video.
        pauseVideoPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeVideoPlayer();
    }

    public void pauseVideoPlayer() {
        mIsOpenVideoPlayer = false;
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.onPause();
        }
    }

    public void resumeVideoPlayer() {
        mIsOpenVideoPlayer = true;
        if (mVideoPlayerManager != null) {
            // If the manager still reports a URL, the paused video simply resumes; otherwise
            // autoPlayVideo tries a fresh start for the current card, for example when the first
            // card appeared before onResume.
            if (!TextUtils.isEmpty(mVideoPlayerManager.getCurUrl())) {
                mVideoPlayerManager.onResume();
            } else {
                autoPlayVideo();
            }
        }
    }

    @Override
    public void showDataEmpty() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataEmpty();
    }

    @Override
    public void showInitFailedView(String error) {
        mLoadingInit.setVisibility(View.VISIBLE);
        // The retry action reruns presenter init, which moves back through the loading, list,
        // empty or failed callbacks.
        mLoadingInit.showDataFail(error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    @Override
    public void showInitLoadingView() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
        mLoadingInit.startLoadingAnim();
    }

    @Override
    public void showList(List<GetRecommendUserListRespBean.ListsBean> list) {
        // The adapter is reattached and its data replaced on each call, so a retry or reload swaps
        // the whole stack.
        mRvCardList.setAdapter(mAdapter);
        mAdapter.setNewData(list);


        // The callback gets the same list instance that was handed to the adapter, so both work on
        // one list.
        cardCallback = new RenRenCallback(mRvCardList, mAdapter, list);
        itemTouchHelper = new ItemTouchHelper(cardCallback);
        itemTouchHelper.attachToRecyclerView(mRvCardList);    //mRvCardList为RecyclerView控件

    }

    private void initSwipeCardView() {
        mAdapter = new HeartSelectAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GetRecommendUserListRespBean.ListsBean bean = (GetRecommendUserListRespBean.ListsBean) adapter.getItem(position);
                // The user id is turned into a string by concatenating it with an empty string
                // before navigating to the profile page.
                NavigationHelper.toPersonalCenter(mContext, bean.getUser_id() + "");
            }
        });

        OverLayCardLayoutManager layoutManger=new OverLayCardLayoutManager(mContext);
        mRvCardList.setLayoutManager(layoutManger);

        CardConfig.initConfig(mContext);
        layoutManger.setOnSelectViewShow(new OverLayCardLayoutManager.OnSelectViewShow() {
            @Override
            public void onSelectViewShow(View itemView) {
                GetRecommendUserListRespBean.ListsBean itemDel = (GetRecommendUserListRespBean.ListsBean) itemView.getTag();
                // A repeat report of the same bean (compared by reference) is ignored, so the
                // running video is not restarted.
                if (mCurrentBean != null && mCurrentBean == itemDel) {
                    return;
                }
                mCurrentBean = (GetRecommendUserListRespBean.ListsBean) itemView.getTag();//每次得到最后一张卡片，切换数据

                // These views belong to the card just shown; autoPlayVideo plays into the first
                // one and shows or hides the second.
                mCurrentPlayVideoParentView = itemView.findViewById(R.id.video_view_parent);
                mCurrentPlayVideoParentViewBG = itemView.findViewById(R.id.cardview_select);

                ImageView iv_background = itemView.findViewById(R.id.iv_background);

                RequestOptions options = new RequestOptions().placeholder(R.drawable.makefriend_tyt_defaultbg)
                        .error(R.drawable.makefriend_tyt_defaultbg);
                // The card background is loaded again with a default drawable used both as
                // placeholder and on error.
                YRGlideUtil.displayImage(mContext, itemDel.getCall_images(), iv_background, options);

                autoPlayVideo();
            }
        });


    }

    @Override
    public void showSvgaImage(String resource) {
        mSvgaCall.clearAnimation();
        SVGAParser parser = new SVGAParser(mContext);
        parser.decodeFromAssets(resource, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                if (mSvgaCall != null) {
                    mSvgaCall.setVideoItem(svgaVideoEntity);
                    // A loop count of 0 makes SVGAImageView repeat the animation without end.
                    mSvgaCall.setLoops(0);
                    mSvgaCall.startAnimation();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    public void autoPlayVideo() {
        // Reset for each new video so the mute in the listener below applies once per card.
        mCurrentVideoIsFirstPlayEnd = true;
        //停止播放
        if (mVideoPlayerManager != null) {
            // Release runs before the gate checks, so a call made while paused or with no bean
            // still stops the previous video.
            mVideoPlayerManager.release();
        }
        if (!mIsOpenVideoPlayer) {
            return;
        }
        if (mCurrentBean == null) {
            return;
        }
        String videoUrl = mCurrentBean.getIVideoUrl();
        // A bean without a video hides the background and leaves the player released.
        if (TextUtils.isEmpty(videoUrl)) {
            //隐藏背景不显示
            mCurrentPlayVideoParentViewBG.setVisibility(View.INVISIBLE);
            return;
        } else {
            //显示背景
            mCurrentPlayVideoParentViewBG.setVisibility(View.VISIBLE);
        }
        // Each new video starts with sound; only the listener below mutes it.
        mVideoPlayerManager.getVodPlayer().setMute(false);
        mVideoPlayerManager.setPlayerListener(new SuperPlayerManager.SuperPlayerListener() {
            @Override
            public void onPlayEvent(int playState, Bundle bundle) {
                // player event 2007: mute from its first occurrence on
                if (2007 == playState) {
                    // Only the first such event calls setMute; nothing here unmutes, so the video
                    // stays muted until autoPlayVideo starts another one.
                    if (mCurrentVideoIsFirstPlayEnd) {
                        mVideoPlayerManager.getVodPlayer().setMute(true);
                    }
                    mCurrentVideoIsFirstPlayEnd = false;
                }
            }
        });
        mVideoPlayerManager.play(mCurrentPlayVideoParentView, videoUrl);
    }

    @Override
    protected HeartSelectContract.Presenter initPresenter() {
        return new HeartSelectPresenter(mContext, this);
    }
}

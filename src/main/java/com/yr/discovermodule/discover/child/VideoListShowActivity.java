/*
 * Vertical full-screen video pager with a single player that moves between items. PagerSnapHelper
 * settles the list on whole items, and mCurrent records which item should play. playCurrent
 * attaches the player to that item's video_view_parent, or releases it when the item is locked or
 * not laid out. It runs after each layout pass, whenever scrolling stops and after a successful
 * payment. Child taps go to onVideoChildClick, which uses send for simple server actions that
 * toast the reply and run a success callback when the code is 200.
 */
package com.yr.discovermodule.discover.child;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.base.dict.NetworkErrorCodeMsgType;
import com.yr.base.interfaces.IAllowShowLiveInviteWindow;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.util.AppStringUtil;
import com.yr.discovermodule.NavigationHelper;
import com.yr.discovermodule.R;
import com.yr.discovermodule.adapter.DiscoverTrainItemAdapter;
import com.yr.discovermodule.api.DiscoverModuleApi;
import com.yr.discovermodule.bean.GetSmallPayRespBean;
import com.yr.player.manage.SuperPlayerManager;
import com.yr.router.Router;
import com.yr.uikit.dialog.YRAlertDialog;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.enums.RechargeOriginType;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.RecommendVideo;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

/**
 * 小视频列表播放页：传入的视频（"ARRAYLIST"）一屏一个上下滑，从 "index" 开始。
 * 未付费的付费视频先付费（paySmallVideo）才播放；点赞、关注、评论、删除自己的视频。
 */
public class VideoListShowActivity extends YRBaseActivity implements View.OnClickListener, IAllowShowLiveInviteWindow {

    /**
     * Route used to enter a live room when the video's owner has online_status 4.
     */
    private static final String LIVE_ROOM = "fblqapp://com.fblq.qlbf/av_chat/live_room";

    private RecyclerView mRvList;
    private LinearLayoutManager mLayoutManager;
    private PagerSnapHelper mSnapHelper;
    private DiscoverTrainItemAdapter mAdapter;
    private SuperPlayerManager mVideoPlayerManager;
    /**
     * Index of the item that should play. It is clamped at start and after deletes, and the scroll
     * listener updates it when scrolling stops.
     */
    private int mCurrent;

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.discover_activity_video_list_show;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setBanScreenShots(true);
        findViewById(R.id.head_left_icon).setOnClickListener(this);
        mVideoPlayerManager = new SuperPlayerManager(this);
        // Looping keeps the current video repeating for as long as the user stays on that item.
        mVideoPlayerManager.getVodPlayer().setLoop(true);
        mVideoPlayerManager.setRenderMode(1);

        ArrayList<RecommendVideo> videos = (ArrayList<RecommendVideo>) getIntent().getSerializableExtra("ARRAYLIST");
        // A missing extra gives an empty list, so the page still opens without crashing.
        if (videos == null) {
            videos = new ArrayList<>();
        }
        // Clamps the start index into the list: index 5 with 3 videos gives min(5, 2) = 2. An
        // empty list gives max(0, -1) = 0, and playCurrent then returns early because 0 is not
        // below size 0.
        mCurrent = Math.max(0, Math.min(getIntent().getIntExtra("index", 0), videos.size() - 1));

        mRvList = findViewById(R.id.rv_video_list);
        // 每次布局完成后，让播放器停在当前这一屏
        mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                super.onLayoutCompleted(state);
                // Posting runs playCurrent after this layout pass finishes, so findViewByPosition
                // can return the laid-out item.
                mRvList.post(new Runnable() {
                    @Override
                    public void run() {
                        playCurrent();
                    }
                });
            }
        };
        mRvList.setLayoutManager(mLayoutManager);
        // 整项刷新时沿用同一个 ViewHolder，播放器不会留在旧的那一项里
        mRvList.setItemAnimator(null);
        mSnapHelper = new PagerSnapHelper();
        // Flings come to rest on a whole item, so exactly one screen is current once scrolling
        // stops.
        mSnapHelper.attachToRecyclerView(mRvList);
        mAdapter = new DiscoverTrainItemAdapter(this, mRvList);
        mAdapter.setNewData(videos);
        mRvList.setAdapter(mAdapter);
        // Jumps straight to the starting item; the layout callback then starts its playback.
        mRvList.scrollToPosition(mCurrent);
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                View snap = mSnapHelper.findSnapView(mLayoutManager);
                // mCurrent changes only once scrolling is idle, so a swipe does not restart
                // playback for items passed in between.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && snap != null) {
                    mCurrent = mLayoutManager.getPosition(snap);
                    playCurrent();
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onVideoChildClick(view.getId(), position, mAdapter.getItem(position));
            }
        });
    }

    /**
     * 已付费、米族会员或自己的视频可以直接看（与列表项的模糊封面判断一致）
     */
    private boolean canWatch(RecommendVideo item) {
        // True when the item is paid (pay_status 1), when the user's info reports isMiZuVip, or
        // when the video is the user's own.
        return item.getPay_status() == 1 || UserManager.getInstance(this).getUserInfo().isMiZuVip()
                || isSelf(item);
    }

    private boolean isSelf(RecommendVideo item) {
        // The item's numeric user_id is turned into a string before comparing it with the stored
        // user id.
        return UserManager.getInstance(this).getUserId().equals(String.valueOf(item.getUser_id()));
    }

    /**
     * 在当前这一屏里播放；看不了（未付费）或还没有布局出来时停止播放
     */
    private void playCurrent() {
        // Also covers deleting the last item: finish() has already run by then, so isFinishing
        // stops an index of -1 from being used.
        if (isFinishing() || mCurrent >= mAdapter.getData().size()) {
            return;
        }
        RecommendVideo item = mAdapter.getItem(mCurrent);
        View itemView = mLayoutManager.findViewByPosition(mCurrent);
        // Releasing here stops the previous video when the user lands on a locked item or on one
        // not yet laid out.
        if (itemView == null || !canWatch(item)) {
            mVideoPlayerManager.release();
            return;
        }
        FrameLayout parent = itemView.findViewById(R.id.video_view_parent);
        // Repeated calls from layout passes and idle scrolls replay only when the player sits in
        // another item's container or holds another URL.
        if (mVideoPlayerManager.getSuperPlayerView().getParent() != parent
                || !TextUtils.equals(item.getVideo(), mVideoPlayerManager.getCurUrl())) {
            mVideoPlayerManager.play(parent, item.getVideo());
        }
    }

    private void onVideoChildClick(int id, final int position, final RecommendVideo item) {
        if (id == R.id.small_videoitem_lock) {
            // The lock control asks for confirmation with the item's price name, and pay runs only
            // on the positive button.
            new YRAlertDialog.Builder(this).setMessage("支付" + item.getPrice_name() + "观看这个小视频吗?")
                    .setMessageGravity(Gravity.CENTER).setPositiveButton("支付")
                    .setNegativeButton("取消")
                    .setOnClickListener(new YRAlertDialog.OnClickListener() {
                        @Override
                        public void onPosClick() {
                            pay(position, item);
                        }
                    }).create().show();
        } else if (id == R.id.iv_like) {
            if (isSelf(item)) {
                toastMessage("不能对自己点赞");
                return;
            }
            // An unparsable praise_num becomes -1, which leaves the count untouched while the
            // liked flag still toggles.
            int likeNum;
            try {
                likeNum = Integer.parseInt(item.getPraise_num());
            } catch (Exception e) {
                likeNum = -1;
            }
            // Toggles the local state before the request: a count of 12 becomes 13 when liking,
            // and 0 stays 0 when unliking because of the max.
            boolean praise = item.getIs_praise() != 1;
            item.setIs_praise(praise ? 1 : 0);
            if (likeNum >= 0) {
                item.setPraise_num(String.valueOf(Math.max(0, likeNum + (praise ? 1 : -1))));
            }
            // The row is redrawn at once; the server reply is only toasted, because send gets no
            // success callback.
            mAdapter.notifyItemChanged(position);
            send(praise ? DiscoverModuleApi.praiseSmallVideo(item.getId())
                    : DiscoverModuleApi.cancelPraiseSmallVideo(item.getId()), null);
        } else if (id == R.id.avchat_video_ing_follow_yes) {
            if (is_show_tip("关注", item)) {
                return;
            }
            // 已关注（1）时取消关注，否则关注；成功后才改本地状态
            final boolean follow = item.getFollow_status() != 1;
            // Unlike likes, the follow state changes only in send's success callback, setting 1
            // after following and 2 after unfollowing.
            String uid = String.valueOf(item.getUser_id());
            send(follow ? DiscoverModuleApi.Follow(uid) : DiscoverModuleApi.CancelFollow(uid), new Runnable() {
                @Override
                public void run() {
                    item.setFollow_status(follow ? 1 : 2);
                    // Looks the item up again rather than reusing position, because the list may
                    // have changed while the request was running.
                    mAdapter.notifyItemChanged(mAdapter.getData().indexOf(item));
                }
            });
        } else if (id == R.id.iv_comment) {
            NavigationHelper.startComment(mContext, 4, item.getId());
        } else if (id == R.id.avatar) {
            NavigationHelper.toUserCenterHome(mContext, String.valueOf(item.getUser_id()));
        } else if (id == R.id.talk) {
            if (!is_show_tip("发消息", item)) {
                NavigationHelper.startP2PSession(mContext, item.getYunxin_accid());
            }
        } else if (id == R.id.itv_live) {
            // A live owner (online_status 4) opens the live room with its record id. Otherwise,
            // unless blocked, a call starts: type 1 when video_status is 1, type 2 otherwise.
            if (item.getOnline_status() == 4) {
                Router.getInstance().buildWithUrl(LIVE_ROOM).withString("record_id", item.getLive_record_id())
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(mContext);
            } else if (!is_show_tip(item.getVideo_status() == 1 ? "视频通话" : "语音通话", item)) {
                NavigationHelper.startAvchat(mContext, item.getVideo_status() == 1 ? 1 : 2, item.getUser_id());
            }
        } else if (id == R.id.ll_delete) {
            new YRAlertDialog.Builder(this).setMessage("要删除这一条吗?")
                    .setMessageGravity(Gravity.CENTER).setPositiveButton("确定")
                    .setNegativeButton("取消")
                    .setOnClickListener(new YRAlertDialog.OnClickListener() {
                        @Override
                        public void onPosClick() {
                            send(DiscoverModuleApi.DelMyVideo(String.valueOf(item.getId())), new Runnable() {
                                @Override
                                public void run() {
                                    // Removes by identity after the server confirms. Deleting the
                                    // current item when it is last of 3 (index 2) leaves min(2, 1)
                                    // = 1; deleting the only item gives -1 and closes the page.
                                    mAdapter.remove(mAdapter.getData().indexOf(item));
                                    mCurrent = Math.min(mCurrent, mAdapter.getData().size() - 1);
                                    if (mAdapter.getData().isEmpty()) {
                                        finish();
                                    }
                                }
                            });
                        }
                    }).create().show();
        }
    }

    /**
     * 女神不能对女神、自己不能对自己操作：返回 true 时已提示并拦下
     */
    private boolean is_show_tip(String msg, RecommendVideo item) {
        // The isGoddess check comes before the self check, so a user with that flag sees only the
        // first message even on their own video.
        if (UserManager.getInstance(this).getIsGoddess()) {
            toastMessage(String.format("女神不能对女神%s", msg));
            return true;
        }
        if (isSelf(item)) {
            toastMessage(String.format("不能对自己%s", msg));
            return true;
        }
        return false;
    }

    /**
     * 服务端的提示总会 toast 出来；code 为 200 时再执行 onSuccess
     */
    private void send(Observable<BaseRespBean> request, final Runnable onSuccess) {
        // Network errors are only printed; the user sees a toast only when a response arrives.
        request.subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
            }

            @Override
            public void onNext(@NotNull BaseRespBean baseRespBean) {
                toastMessage(baseRespBean.getMessage());
                // The message is toasted for any code; only 200 runs the success callback.
                if (baseRespBean.getCode() == 200 && onSuccess != null) {
                    onSuccess.run();
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 付费成功后解锁并播放；余额不足时弹去充值的提示，其它失败 toast 服务端的提示
     */
    private void pay(final int position, final RecommendVideo item) {
        DiscoverModuleApi.paySmallVideo(item.getId()).subscribe(new Observer<BaseNewRespBean<GetSmallPayRespBean>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
            }

            @Override
            public void onNext(@NotNull BaseNewRespBean<GetSmallPayRespBean> resp) {
                if (resp.getCode() == 200) {
                    // Marks the item paid locally so canWatch now passes. playCurrent plays
                    // whatever mCurrent points to, which is this item only if the user has not
                    // scrolled away.
                    item.setPay_status(1);
                    mAdapter.notifyItemChanged(position);
                    playCurrent();
                } else if (NetworkErrorCodeMsgType.NETWORK_ERROR_BALANCE_NOT_ENOUGH.getType().equals("" + resp.getCode())) {
                    new YRAlertDialog.Builder(mContext)
                            .setTitle("余额不足")
                            .setMessage("你的" + AppStringUtil.getInstance().getAppUserUnit() + "不足，充值后就可以观看小视频哦～")
                            .setMessageGravity(Gravity.CENTER)
                            .setPositiveButton("充值")
                            .setNegativeButton("取消")
                            .setOnClickListener(new YRAlertDialog.OnClickListener() {
                                @Override
                                public void onPosClick() {
                                    // Opens recharge with the private-video origin type and this
                                    // video's id.
                                    NavigationHelper.toRechargePage(mContext, RechargeOriginType.ORIGIN_BY_PRIVATE_VIDEO, item.getId());
                                }
                            }).create().show();
                } else {
                    toastMessage(resp.getMessage());
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public boolean isAllowShowLiveInvite(HashMap<String, String> confReceiveInfo) {
        // Live invite windows are never allowed while this page is showing.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.head_left_icon) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released after the base teardown; the null check covers a destroy that
        // comes before setup.
        super.onDestroy();
        if (null != mVideoPlayerManager) {
            mVideoPlayerManager.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mVideoPlayerManager) {
            // Playback pauses and resumes with the activity, so a video does not play in the
            // background.
            mVideoPlayerManager.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mVideoPlayerManager) {
            mVideoPlayerManager.onResume();
        }
    }
}

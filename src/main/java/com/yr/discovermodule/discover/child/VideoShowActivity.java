/*
 * Shows one user's video post full-screen and lets the viewer act on it. The post comes from the
 * launching intent, and its video loops through a player manager that follows the activity's
 * pause, resume and destroy callbacks. The views show the author's name, description, like and
 * comment counts, an online-state badge, the follow state and a single call-to-action button. The
 * viewer can like or unlike, follow, open the comment list, message, call or enter a live room.
 * Most of these actions first pass through is_show_tip, and the author of the post gets a delete
 * option in place of the message area. If the intent carries no post, only the player and the back
 * button are set up.
 */
package com.yr.discovermodule.discover.child;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yr.base.interfaces.IAllowShowLiveInviteWindow;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.discovermodule.NavigationHelper;
import com.yr.discovermodule.R;
import com.yr.discovermodule.api.DiscoverModuleApi;
import com.yr.player.manage.SuperPlayerManager;
import com.yr.router.Router;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.IconTextView;
import com.yr.uikit.dialog.YRAlertDialog;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.event.VideoLikeChangeEvent;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Answers the live-invite window query from IAllowShowLiveInviteWindow with false for every
 * request, and handles the back icon through its own onClick.
 */
public class VideoShowActivity extends YRBaseActivity implements View.OnClickListener, IAllowShowLiveInviteWindow {

    /**
     * Router routes for the comment list, the live room and the one-to-one call screen; the call
     * route serves both video calls (type 1) and voice calls (type 2).
     */
    private static final String PRIVATE_ROOM_ALL_COMMENT = "fblqapp://com.fblq.qlbf/private_room/allcomment";
    private static final String LIVE_ROOM = "fblqapp://com.fblq.qlbf/av_chat/live_room";
    private static final String P2P_AV_CHAT = "fblqapp://com.fblq.qlbf/av_chat/p2p_av_chat";

    private FrameLayout                video_view_parent;
    private SuperPlayerManager         mVideoPlayerManager;
    private SVGAImageView              svga_image;
    /**
     * Post read from the "data" extra; the like handler changes it in place, so later taps see the
     * toggled is_praise and praise_num rather than the values from the intent.
     */
    private GetUserDynamicDataRespBean.UserDynamicData mUserDynamicData;
    private ImageView    iv_like;
    private TextView     tv_like_num;
    private ImageView    avchat_video_ing_follow_yes;
    /**
     * Read from the "type" extra; 1 opens the comment list on top as soon as setup finishes, and
     * any other value, including the default 0, just shows the video.
     */
    private int type = 0;

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        // No presenter; every network call here goes straight through DiscoverModuleApi and is
        // handled in anonymous observers.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.discover_activity_video_show;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Screenshots are turned off before any view is built, so the restriction covers the whole
        // screen from the start.
        setBanScreenShots(true);
        initView();
    }

    private void initView() {
        video_view_parent = findViewById(R.id.video_view_parent);
        findViewById(R.id.head_left_icon).setOnClickListener(this);
        svga_image = findViewById(R.id.svga_image);
        mVideoPlayerManager = new SuperPlayerManager(this);

        // Looping and render mode are set before play() is called, so they already apply to the
        // first playback of the post's video.
        mVideoPlayerManager.getVodPlayer().setLoop(true);
        mVideoPlayerManager.setRenderMode(1);


        type = getIntent().getIntExtra("type",0);
        mUserDynamicData = (GetUserDynamicDataRespBean.UserDynamicData) getIntent().
                getSerializableExtra("data");
        // Without a post the method stops here; the back button and the player's lifecycle
        // forwarding still work because both were set up above.
        if (null == mUserDynamicData) {
            return;
        }
        mVideoPlayerManager.play(video_view_parent, mUserDynamicData.getVideo());
        View ll_talk = findViewById(R.id.ll_talk);
        View ll_delete = findViewById(R.id.ll_delete);

        // Ownership test: the logged-in id string is compared with user_id turned into a string,
        // e.g. 1024 becomes "1024". On a match the message area is swapped for the delete option.
        if (UserManager.getInstance(this).getUserId().equals("" + mUserDynamicData
                .getUser_id())) {
            ll_talk.setVisibility(View.GONE);
            ll_delete.setVisibility(View.VISIBLE);
            ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for confirmation; the positive button sends the delete request, the
                    // screen closes on code 200, the server message is toasted whatever the code,
                    // and errors are only printed.
                    new YRAlertDialog.Builder(VideoShowActivity.this).setMessage("要删除这一条吗?")
                            .setMessageGravity(Gravity.CENTER).setPositiveButton("确定")
                            .setNegativeButton("取消")
                            .setOnClickListener(new YRAlertDialog.OnClickListener() {
                                @Override
                                public void onPosClick() {
                                    DiscoverModuleApi
                                            .DelMyDynamic("" + mUserDynamicData.getDynamic_id())
                                            .subscribe(new Observer<BaseRespBean>() {
                                                @Override
                                                public void onSubscribe(@NotNull Disposable d) {

                                                }

                                                @Override
                                                public void onNext(@NotNull BaseRespBean
                                                                            baseRespBean) {
                                                    if (baseRespBean.getCode() == 200) {
                                                        finish();
                                                    }
                                                    toastMessage(baseRespBean.getMessage());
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
                                public void onNegClick() {

                                }
                            }).create().show();
                }
            });
        } else {
            ll_talk.setVisibility(View.VISIBLE);
            ll_delete.setVisibility(View.GONE);
        }
        TextView self_dec = findViewById(R.id.self_dec);
        TextView name = findViewById(R.id.name);
        self_dec.setText(mUserDynamicData.getDescribe());
        name.setText(mUserDynamicData.getNickname());
        iv_like = findViewById(R.id.iv_like);
        // is_praise 1 means the viewer already liked the post; any other value shows the icon
        // unselected.
        if (mUserDynamicData.getIs_praise() == 1) {
            iv_like.setSelected(true);
        } else {
            iv_like.setSelected(false);
        }


        tv_like_num = findViewById(R.id.tv_like_num);
        TextView tv_comment_num = findViewById(R.id.tv_comment_num);
        TextView text_state = findViewById(R.id.text_state);

        // The counts arrive as strings and are shown unchanged; the like handler later parses
        // praise_num to adjust it.
        tv_like_num.setText(mUserDynamicData.getPraise_num());
        tv_comment_num.setText(mUserDynamicData.getComment_num());
        ImageView avatar = findViewById(R.id.avatar);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.yr.discovermodule.NavigationHelper.toUserCenterHome(mContext, mUserDynamicData.getUser_id() + "");
            }
        });
        // Online status picks the badge text and background: 1 idle, 4 live, 2 offline, 3 busy.
        // Idle and live also pulse the avatar and play head_online.svga over it, and any other
        // value leaves the badge as laid out.
        if (mUserDynamicData.getOnline_status() == 1) {
            text_state.setText("空闲");
            text_state.setBackgroundResource(R.drawable.discover_godness_state_bg);
            Animation animation = AnimationUtils.loadAnimation(VideoShowActivity.this, R.anim.dismodule_animation_head_online);
            //avatar是一个imageview控件
            avatar.startAnimation(animation);
            svga_image.setVisibility(View.VISIBLE);
            SVGAParser parser = new SVGAParser(VideoShowActivity.this);
            parser.decodeFromAssets("head_online.svga", new SVGAParser.ParseCompletion() {
                @RequiresApi(api = Build.VERSION_CODES.P)
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    if (null != svga_image) {
                        svga_image.setVideoItem(svgaVideoEntity);
                        // Starts the decoded animation at frame 0 and plays it.
                        svga_image.stepToFrame(0, true);
                    }

                }

                @Override
                public void onError() {

                }
            });
        } else if (mUserDynamicData.getOnline_status() == 4) {
            text_state.setText("直播中");
            text_state.setBackgroundResource(R.drawable.discover_bg_live_state);
            Animation animation = AnimationUtils.loadAnimation(VideoShowActivity.this, R.anim.dismodule_animation_head_online);
            //avatar是一个imageview控件
            avatar.startAnimation(animation);
            svga_image.setVisibility(View.VISIBLE);
            SVGAParser parser = new SVGAParser(VideoShowActivity.this);
            parser.decodeFromAssets("head_online.svga", new SVGAParser.ParseCompletion() {
                @RequiresApi(api = Build.VERSION_CODES.P)
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    if (null != svga_image) {
                        svga_image.setVideoItem(svgaVideoEntity);
                        svga_image.stepToFrame(0, true);
                    }

                }

                @Override
                public void onError() {

                }
            });
        } else if (mUserDynamicData.getOnline_status() == 2) {
            text_state.setText("离线");
            text_state.setBackgroundResource(R.drawable.discover_bg_off_line_state);
        } else if (mUserDynamicData.getOnline_status() == 3) {
            text_state.setText("繁忙");
            text_state.setBackgroundResource(R.drawable.discover_bg_buzy_state);
        } else if (mUserDynamicData.getOnline_status() == 4) {
            text_state.setText("直播中");
            text_state.setBackgroundResource(R.drawable.discover_bg_live_state);
        }

        // The badge is hidden when audio, video and live status are all 2, whatever state text was
        // chosen above.
        if (mUserDynamicData.getAudio_status() == 2 && mUserDynamicData.getVideo_status() == 2 && mUserDynamicData.getLive_status() == 2) {
            text_state.setVisibility(View.GONE);
        }
        avchat_video_ing_follow_yes = findViewById(R.id.avchat_video_ing_follow_yes);
        // follow_status 1 shows the follow icon selected; the click handler below relies on this
        // selection.
        if (mUserDynamicData.getFollow_status() == 1) {
            avchat_video_ing_follow_yes.setSelected(true);
        } else {
            avchat_video_ing_follow_yes.setSelected(false);
        }
        // The default user header is shown until the avatar image loads.
        RequestOptions mRequestOptions = new RequestOptions().placeholder(R.mipmap.uikit_ic_default_user_header_01);
        YRGlideUtil.displayImage(mContext, mUserDynamicData.getAvatar(), avatar, mRequestOptions);
        findViewById(R.id.iv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comment list for this post using type 3 and the post's dynamic_id.
                Router.getInstance().buildWithUrl(PRIVATE_ROOM_ALL_COMMENT)
                        .withInt("type", 3)
                        .withInt("id", mUserDynamicData.getDynamic_id())
                        .navigation(mContext);
            }
        });

        findViewById(R.id.talk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_show_tip has already toasted the reason when it returns true, so the handler
                // only needs to stop.
                if (is_show_tip("发消息")) return;
                com.yr.discovermodule.NavigationHelper.startP2PSession(VideoShowActivity.this, mUserDynamicData.getYunxin_accid());
            }
        });


        avchat_video_ing_follow_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_show_tip("关注"))
                    return;
                // Only status 2 sends a follow request. Status 1 is shown as selected, and tapping
                // it does nothing, as does a tap once a follow request has succeeded.
                if (mUserDynamicData.getFollow_status() == 2 && !avchat_video_ing_follow_yes.isSelected()) {
                    userFollow(mUserDynamicData.getUser_id());
                }
            }
        });


        // Button precedence: live (status 4) first, then video_status 1, then audio_status 1, and
        // otherwise the button is hidden. A live user who also has video_status 1 gets the
        // live-room button. Entering a live room skips is_show_tip, while both call buttons go
        // through it.
        if (mUserDynamicData.getOnline_status() == 4) {
            IconTextView itv_live = findViewById(R.id.itv_live);
            itv_live.setTextMsg("进入直播间");
            itv_live.setIconResId(R.mipmap.uikit_ic_wave_wihte);
            itv_live.setBackgroundResource(R.mipmap.uikit_btn_live_bg);
            itv_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The live room is requested with FLAG_ACTIVITY_CLEAR_TOP, so an instance
                    // already in the task is brought forward and the activities above it are
                    // removed.
                    Router.getInstance().buildWithUrl(LIVE_ROOM)
                            .withString("record_id", mUserDynamicData.getLive_record_id())
                            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(mContext);
                }
            });
        } else if (mUserDynamicData.getVideo_status() == 1) {
            IconTextView itv_live = findViewById(R.id.itv_live);
            itv_live.setTextMsg("与TA视频");
            itv_live.setIconResId(R.mipmap.uikit_icon_video);
            itv_live.setBackgroundResource(R.mipmap.uikit_btn_video_04);
            itv_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (is_show_tip("视频通话"))
                        return;
                    // Video call: type 1 with the author's user_id as remote_uid.
                    Router.getInstance().buildWithUrl(P2P_AV_CHAT)
                            .withInt("type", 1)
                            .withInt("remote_uid", mUserDynamicData.getUser_id())
                            .navigation(VideoShowActivity.this);
                }
            });
        } else if (mUserDynamicData.getAudio_status() == 1) {
            IconTextView itv_live = findViewById(R.id.itv_live);

            itv_live.setTextMsg("与TA语音");
            itv_live.setIconResId(R.mipmap.uikit_icon_voice);
            itv_live.setBackgroundResource(R.mipmap.uikit_btn_voice_05);
            itv_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (is_show_tip("语音通话"))
                        return;
                    // Voice call: the same route with type 2.
                    Router.getInstance().buildWithUrl(P2P_AV_CHAT)
                            .withInt("type", 2)
                            .withInt("remote_uid", mUserDynamicData.getUser_id())
                            .navigation(VideoShowActivity.this);
                }
            });
        } else {
            findViewById(R.id.itv_live).setVisibility(View.GONE);
        }

        // Likes optimistically: the icon, the stored post and the count change at once, and then
        // the server call goes out. That local change stays as set whatever the server replies.
        // Example: praise_num "12" with is_praise 0 becomes 13 and sends praise; with is_praise 1
        // it becomes 11 and sends cancelPraise.
        findViewById(R.id.iv_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int like_num;

                try {
                    // The author cannot like their own post; the toast is shown and nothing
                    // changes.
                    if (UserManager.getInstance(VideoShowActivity.this).getUserId().equals("" + mUserDynamicData.getUser_id())) {
                        toastMessage(String.format("不能对自己点赞"));
                        return;
                    }
                    // A null or non-numeric count throws here, and the catch turns it into the
                    // sentinel -1, so the like state still toggles but the count is left alone.
                    like_num = Integer.parseInt(mUserDynamicData.getPraise_num());
                } catch (Exception e) {
                    e.printStackTrace();
                    like_num = -1;
                }

                if (mUserDynamicData.getIs_praise() == 1) {
                    if (like_num != -1) {
                        like_num -= 1;
                    }
                    iv_like.setSelected(false);
                    mUserDynamicData.setIs_praise(0);
                    cancelPraise(mUserDynamicData.getDynamic_id());
                } else {
                    if (like_num != -1) {
                        like_num += 1;
                    }
                    iv_like.setSelected(true);
                    mUserDynamicData.setIs_praise(1);
                    praise(mUserDynamicData.getDynamic_id());
                }
                // The count is only written back when it is non-negative. Unliking with a stored
                // count of 0 gives -1, so the old text stays.
                if (like_num >= 0) {
                    mUserDynamicData.setPraise_num(like_num + "");
                    tv_like_num.setText(like_num + "");
                }
            }
        });

        // type 1 opens the comment list at once, on top of the fully set-up video screen.
        if (type==1) {
            com.yr.router.Router.getInstance().buildWithUrl(PRIVATE_ROOM_ALL_COMMENT)
                    .withInt("type", 3)
                    .withInt("id", mUserDynamicData.getDynamic_id())
                    .navigation(mContext);
        }


    }

    /**
     * Gate shared by the message, follow and call actions. A goddess account is checked first,
     * then the post's own author; on either match msg is put into the toast through %s and true is
     * returned. It returns false only when neither check matches.
     */
    private boolean is_show_tip(String msg) {
        if (UserManager.getInstance(this).getIsGoddess()) {
            toastMessage(String.format("女神不能对女神%s", msg));
            return true;
        }

        if (UserManager.getInstance(this).getUserId().equals("" + mUserDynamicData.getUser_id())) {
            toastMessage(String.format("不能对自己%s", msg));
            return true;
        }

        return false;
    }


    @Override
    public boolean isAllowShowLiveInvite(HashMap<String, String> confReceiveInfo) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener; other views use their own anonymous
        // listeners.
        if (v.getId() == R.id.head_left_icon) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is created in initView, so the null check covers any lifecycle call that
        // comes before it exists.
        if (null != mVideoPlayerManager) {
            mVideoPlayerManager.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are passed to the player manager right after the activity's own
        // callbacks, so the player sees each foreground change.
        if (null != mVideoPlayerManager) {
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


    /**
     * Sends the like request and toasts the server message. On code 200 it posts
     * VideoLikeChangeEvent(true, id) through EventBus so other subscribers can update. The event
     * uses the stored post's id, which matches the argument from the only caller shown.
     */
    public void praise(int dynamic_id) {
        DiscoverModuleApi
                .praiseDynamic(dynamic_id)
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean baseRespBean) {
                        toastMessage(baseRespBean.getMessage());
                        if (baseRespBean.getCode() == 200) {
                            EventBus.getDefault().post(new VideoLikeChangeEvent(true, mUserDynamicData.getDynamic_id()));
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
     * Unlike request, subscribed on the IO scheduler and delivered on the main thread. On code 200
     * it posts VideoLikeChangeEvent(false, id) before toasting the server message.
     */
    public void cancelPraise(int dynamic_id) {
        DiscoverModuleApi
                .cancelPraiseDynamic(dynamic_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseNewRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseNewRespBean baseRespBean) {
                        if (baseRespBean.getCode() == 200) {
                            EventBus.getDefault().post(new VideoLikeChangeEvent(false, mUserDynamicData.getDynamic_id()));
                        }
                        toastMessage(baseRespBean.getMessage());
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
     * Follows the author. On code 200 the follow icon is selected, and the click handler then
     * ignores further taps. Errors are dropped without a message.
     */
    private void userFollow(int touid) {
        DiscoverModuleApi
                .Follow(String.valueOf(touid))
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean baseRespBean) {
                        toastMessage(baseRespBean.getMessage());
                        if (baseRespBean.getCode() == 200) {
                            avchat_video_ing_follow_yes.setSelected(true);
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

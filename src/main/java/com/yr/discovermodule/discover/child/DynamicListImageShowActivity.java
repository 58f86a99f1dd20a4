/*
 * Loads one post by the id passed in the intent and shows it either as a single zoomable image or
 * as a paged viewer over several images. The post also gets the poster's name, description, like
 * and comment counts, online badge, and follow, chat and call actions. initEventAndData runs
 * initView first and then initData. The request callback in initData stores the first returned
 * item in mUserDynamicData and then calls showView and showData, and every click handler wired
 * there reads that field. Each request subscription goes into mDisposables, which onDestroy
 * disposes. Successful like or unlike requests post a VideoLikeChangeEvent on EventBus.
 */
package com.yr.discovermodule.discover.child;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.request.RequestOptions;
import com.liyi.grid.adapter.SimpleAutoGridAdapter;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.discovermodule.NavigationHelper;
import com.yr.discovermodule.R;
import com.yr.discovermodule.api.DiscoverModuleApi;
import com.yr.router.Router;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.IconTextView;
import com.yr.uikit.dialog.YRAlertDialog;
import com.yr.uikit.liyi.viewer.ImageLoader;
import com.yr.uikit.liyi.viewer.ImageViewer;
import com.yr.uikit.liyi.viewer.listener.OnItemClickListener;
import com.yr.uikit.liyi.viewer.scimgv.PhotoView;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.event.VideoLikeChangeEvent;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class DynamicListImageShowActivity extends YRBaseActivity {

    /**
     * Zoomable view used only when the post has exactly one image; initView hides it until the
     * response decides which view to show.
     */
    private PhotoView show_image;
    private ImageView iv_like;
    private ImageView avchat_video_ing_follow_yes;
    /**
     * Paged viewer inside fl_content, configured in showView when the post has zero or several
     * images.
     */
    private ImageViewer imageViewer;
    /**
     * Starting page for imageViewer, read from the "index" extra with a default of 0.
     */
    private int index;
    /**
     * Read from the "type" extra; when it is 1, showData opens the full comment screen right after
     * filling the page.
     */
    private int type;
    /**
     * Post id from the "id" extra (default 0), sent to getMyDynamicInfo.
     */
    private int id;
    private SVGAImageView svga_image;
    private FrameLayout fl_content;
    /**
     * First item of the response list; it stays null until a 200 response with a non-empty list
     * arrives, and every handler wired in showData assumes it is set.
     */
    private GetUserDynamicDataRespBean.UserDynamicData mUserDynamicData;
    /**
     * Holds every request subscription made in this class so that they can all be cut off together
     * in onDestroy.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops RxJava from delivering further onNext calls into
        // views of a finished activity.
        mDisposables.dispose();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.discover_activity_dynamiclist_imageshow;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        // No presenter is used; all requests are issued directly from the activity through
        // DiscoverModuleApi.
        return null;
    }

    @Override
    protected void initEventAndData(Bundle bundle) {
        // initView must run before initData, because the response callback writes into views that
        // initView looks up.
        setBanScreenShots(true);
        initView();
        initData();
    }

    public void initView() {
        // Transparent status bar with dark status bar icons
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // This call replaces the flags set a few lines above instead of adding to them, so the
            // final flags are LAYOUT_FULLSCREEN plus LIGHT_STATUS_BAR; the light-icon flag only
            // has an effect from API 23 on.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat offers only the translucent flag, so there the bar is tinted rather than
            // fully clear.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        show_image = findViewById(R.id.show_image);
        imageViewer = findViewById(R.id.imageViewer);
        fl_content = findViewById(R.id.fl_content);
        svga_image = findViewById(R.id.svga_image);
        // Kept hidden until the response shows whether the post has one image or many.
        show_image.setVisibility(View.GONE);

        findViewById(R.id.head_left_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initData() {
        // Missing extras all fall back to 0, so an absent "id" requests post 0.
        index = getIntent().getIntExtra("index", 0);
        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getIntExtra("id", 0);
        // The loading view stays up until onNext or onError hides it; onComplete does nothing.
        showLoadingView();
        // No subscribeOn/observeOn is applied here, unlike in cancelPraise; onNext touches views,
        // so it has to be delivered on the main thread.
        DiscoverModuleApi.getMyDynamicInfo(id).subscribe(new Observer<GetUserDynamicDataRespBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(@NotNull GetUserDynamicDataRespBean bean) {
                // Any code other than 200 only hides the loading view, with no message and no
                // content.
                if (bean.getCode() == 200) {
                    hideLoadingView();
                    List<GetUserDynamicDataRespBean.UserDynamicData> lists = bean.getLists();
                    // A 200 response with a null or empty list shows a toast and leaves the page
                    // empty; showData is never called, so no buttons are wired.
                    if (lists == null || lists.size() < 1) {
                        Toast.makeText(mContext, "内容为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only the first item is used; any further items in the list are ignored.
                    mUserDynamicData = lists.get(0);
                    if (mUserDynamicData == null) return;
                    // Exactly one image goes to the PhotoView; zero or two or more go to the
                    // pager. For example, three urls open the pager at page index.
                    if (mUserDynamicData.getImages_all().size() == 1) {
                        fl_content.setVisibility(View.GONE);
                        show_image.setVisibility(View.VISIBLE);
                        YRGlideUtil.displayImage(mContext, mUserDynamicData.getImages_all().get(0), show_image);
                    } else {
                        fl_content.setVisibility(View.VISIBLE);
                        show_image.setVisibility(View.GONE);
                        showView(mUserDynamicData.getImages_all());
                    }
                    // Runs in both branches, after the image view has been chosen.
                    showData();
                } else {
                    hideLoadingView();
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                hideLoadingView();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Grid adapter built in showView with the url list and a Glide-based loader.
     */
    private SimpleAutoGridAdapter adapter;

    private void showView(ArrayList<String> list) {
        // A null list returns without touching imageViewer, so fl_content stays visible but empty.
        if (list == null) return;
        adapter = new SimpleAutoGridAdapter<>();
        adapter.setData(list);
        adapter.setImageLoader(new SimpleAutoGridAdapter.ImageLoader() {
            @Override
            public void onLoadImage(int index, Object path, ImageView iv) {
                // Items are cast to String, so the list must contain image urls or paths.
                String uri = (String) path;
                YRGlideUtil.displayImage(mContext, uri, iv);
            }
        });
        // Turns off the index label, enter animation, dragging and the progress UI, and loads each
        // page through YRGlideUtil.
        imageViewer
                .overlayStatusBar(false)
                .showIndex(false)
                .playEnterAnim(false)
                .imageData(list)
                .draggable(false)
                .loadProgressUI(null)
                .imageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Object imageData, ImageView imageView, LoadCallback lc) {
                        String uri = (String) imageData;
                        // The LoadCallback is never called, so the viewer gets no load progress;
                        // loadProgressUI(null) leaves nothing to drive anyway.
                        YRGlideUtil.displayImage(mContext, uri, imageView);
                    }
                });
        imageViewer.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public boolean onItemClick(int position, ImageView view) {
                return true;
            }
        });
        // Opens the viewer at the page from the intent; for example, index 2 with three images
        // starts on the last one.
        imageViewer.watch(index);

        imageViewer.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public boolean onItemClick(int position, ImageView view) {
                return true;
            }
        });
    }

    /**
     * Guard run before follow, chat and call actions. It returns true, and shows a toast with
     * content inserted into its message, when the current user's isGoddess() is set or when the
     * user is the poster. Callers stop on true. mUserDynamicData must already be set.
     */
    private boolean is_show_tip(String content) {
        if (UserManager.getInstance(this).getUserInfo().isGoddess()) {
            toastMessage(String.format("女神不能对女神%s", content));
            return true;
        }
        // The poster's int id is turned into a string to compare it with getUserId(); for example,
        // user_id 1024 becomes "1024".
        if (UserManager.getInstance(this).getUserId().equals("" + mUserDynamicData.getUser_id())) {
            toastMessage(String.format("不能对自己%s", content));
            return true;
        }
        return false;
    }

    /**
     * Fills the header and action bar from mUserDynamicData and wires every click handler; it is
     * reached only from a successful load.
     */
    private void showData() {
        View ll_talk = findViewById(R.id.ll_talk);
        View ll_delete = findViewById(R.id.ll_delete);
        // On the user's own post the delete entry replaces the chat entry.
        if (UserManager.getInstance(this).getUserId().equals("" + mUserDynamicData.getUser_id())) {
            ll_talk.setVisibility(View.GONE);
            ll_delete.setVisibility(View.VISIBLE);
            ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion waits for the dialog's positive button. The server message is
                    // toasted either way, a 200 code finishes the activity, and errors are only
                    // printed.
                    new YRAlertDialog.Builder(DynamicListImageShowActivity.this)
                            .setMessage("要删除这一条吗?")
                            .setMessageGravity(Gravity.CENTER)
                            .setPositiveButton("确定")
                            .setNegativeButton("取消")
                            .setOnClickListener(new YRAlertDialog.OnClickListener() {
                                @Override
                                public void onPosClick() {
                                    DiscoverModuleApi.DelMyDynamic(String.valueOf(mUserDynamicData.getDynamic_id())).subscribe(new Observer<BaseRespBean>() {

                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            mDisposables.add(d);
                                        }

                                        @Override
                                        public void onNext(@NotNull BaseRespBean bean) {
                                            toastMessage(bean.getMessage());
                                            if (bean.getCode() == 200) {
                                                finish();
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
        // is_praise of 1 means the user already liked the post; the icon's selected state is later
        // read by nothing but set alongside is_praise in the like toggle.
        if (mUserDynamicData.getIs_praise() == 1) {
            iv_like.setSelected(true);
        } else {
            iv_like.setSelected(false);
        }
        tv_like_num = findViewById(R.id.tv_like_num);
        TextView tv_comment_num = findViewById(R.id.tv_comment_num);
        TextView text_state = findViewById(R.id.text_state);
        // Praise and comment counts come as strings and are shown as-is.
        tv_like_num.setText(mUserDynamicData.getPraise_num());
        tv_comment_num.setText(mUserDynamicData.getComment_num());
        final ImageView avatar = findViewById(R.id.avatar);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.toUserCenterHome(mContext, "" + mUserDynamicData.getUser_id());
            }
        });
        // Status 1 (idle) and 4 (live) also start a pulse animation on the avatar and play
        // head_online.svga from assets; status 2 and 3 only set the label and background, and
        // other values leave the label unchanged.
        if (mUserDynamicData.getOnline_status() == 1) {
            text_state.setText("空闲");
            text_state.setBackgroundResource(R.drawable.discover_godness_state_bg);
            avatar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.dismodule_animation_head_online));
            svga_image.setVisibility(View.VISIBLE);
            SVGAParser parser = new SVGAParser(this);
            parser.decodeFromAssets("head_online.svga", new SVGAParser.ParseCompletion() {
                @RequiresApi(api = Build.VERSION_CODES.P)
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    // Parsing finishes asynchronously, so the view reference is checked before
                    // use; stepToFrame(0, true) starts playback from the first frame.
                    if (svga_image != null) {
                        svga_image.setVideoItem(svgaVideoEntity);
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
            avatar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.dismodule_animation_head_online));
            svga_image.setVisibility(View.VISIBLE);
            SVGAParser parser = new SVGAParser(this);
            parser.decodeFromAssets("head_online.svga", new SVGAParser.ParseCompletion() {
                @RequiresApi(api = Build.VERSION_CODES.P)
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    if (svga_image != null) {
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
        // The label is hidden only when audio, video and live statuses are all 2, whatever the
        // online status.
        if (mUserDynamicData.getAudio_status() == 2 && mUserDynamicData.getVideo_status() == 2 && mUserDynamicData.getLive_status() == 2) {
            text_state.setVisibility(View.GONE);
        }
        avchat_video_ing_follow_yes = findViewById(R.id.avchat_video_ing_follow_yes);
        // A follow_status of 1 shows the icon as already followed.
        if (mUserDynamicData.getFollow_status() == 1) {
            avchat_video_ing_follow_yes.setSelected(true);
        } else {
            avchat_video_ing_follow_yes.setSelected(false);
        }
        // The default header image is shown while the avatar loads or if no avatar loads.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.uikit_ic_default_user_header_01);
        YRGlideUtil.displayImage(mContext, mUserDynamicData.getAvatar(), avatar, options);

        findViewById(R.id.iv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full comment screen with type 3 and this post's id.
                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/private_room/allcomment").withInt("type", 3).withInt("id", mUserDynamicData.getDynamic_id()).navigation(mContext);
            }
        });

        findViewById(R.id.talk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_show_tip("发消息")) {
                    return;
                }
                // Chat targets the poster's yunxin_accid, not the numeric user id.
                NavigationHelper.startP2PSession(DynamicListImageShowActivity.this, mUserDynamicData.getYunxin_accid());
            }
        });
        avchat_video_ing_follow_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_show_tip("关注")) {
                    return;
                }
                // A follow request is sent only when follow_status is 2 and the icon is not yet
                // selected. Taps in any other state do nothing.
                if (mUserDynamicData.getFollow_status() == 2 && !avchat_video_ing_follow_yes.isSelected()) {
                    userFollow(mUserDynamicData.getUser_id());
                }
            }
        });
        // The action button is chosen in this order: live (status 4), then video_status 1, then
        // audio_status 1, otherwise hidden. For example, video_status 1 with audio_status 1 shows
        // only the video button.
        if (mUserDynamicData.getOnline_status() == 4) {
            IconTextView itv_live = findViewById(R.id.itv_live);
            itv_live.setTextMsg("进入直播间");
            itv_live.setIconResId(R.mipmap.uikit_ic_wave_wihte);
            itv_live.setBackgroundResource(R.mipmap.uikit_btn_live_bg);
            itv_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CLEAR_TOP is set so that an existing instance of the live room screen is
                    // reused instead of stacking a new one.
                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/live_room").withString("record_id", mUserDynamicData.getLive_record_id()).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(mContext);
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
                    if (is_show_tip("视频通话")) {
                        return;
                    }
                    // The call screen takes type 1 for video and type 2 for voice, plus the
                    // poster's id as remote_uid.
                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/p2p_av_chat").withInt("type", 1).withInt("remote_uid", mUserDynamicData.getUser_id()).navigation(DynamicListImageShowActivity.this);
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
                    if (is_show_tip("语音通话")) {
                        return;
                    }
                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/p2p_av_chat").withInt("type", 2).withInt("remote_uid", mUserDynamicData.getUser_id()).navigation(DynamicListImageShowActivity.this);
                }
            });
        } else {
            findViewById(R.id.itv_live).setVisibility(View.GONE);
        }
        // The like toggle updates the count and icon right away, before the server answers, and
        // then sends praise or cancelPraise. A self-like returns before any change.
        findViewById(R.id.iv_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // -1 marks a count that could not be parsed; the selection flip and the request
                // still happen, but the count text is left untouched.
                int likeCount = -1;
                try {
                    if (UserManager.getInstance(DynamicListImageShowActivity.this).getUserId().equals("" + mUserDynamicData.getUser_id())) {
                        toastMessage(String.format("不能对自己点赞"));
                        return;
                    }
                    likeCount = Integer.parseInt(mUserDynamicData.getPraise_num());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: praise_num "12" with is_praise 0 becomes 13, is_praise is set to 1, and
                // praise() is sent; tapping again returns it to 12 and sends cancelPraise().
                if (mUserDynamicData.getIs_praise() == 1) {
                    if (likeCount != -1) {
                        likeCount -= 1;
                    }
                    mUserDynamicData.setIs_praise(0);
                    iv_like.setSelected(false);
                    cancelPraise(mUserDynamicData.getDynamic_id());
                } else {
                    if (likeCount != -1) {
                        likeCount += 1;
                    }
                    mUserDynamicData.setIs_praise(1);
                    iv_like.setSelected(true);
                    praise(mUserDynamicData.getDynamic_id());
                }
                // Only non-negative results are written back, so unliking with a count of "0"
                // leaves the text at 0.
                if (likeCount >= 0) {
                    mUserDynamicData.setPraise_num("" + likeCount);
                    tv_like_num.setText("" + likeCount);
                }

            }
        });
        // A type of 1 jumps straight to the comment screen once the page is filled.
        if (type == 1) {
            Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/private_room/allcomment").withInt("type", 3).withInt("id", mUserDynamicData.getDynamic_id()).navigation(mContext);
        }
    }

    /**
     * Sends a follow request and selects the follow icon on a 200 code. follow_status itself is
     * not changed, so the click guard relies on the selected icon to block repeat requests. The
     * message is toasted either way, and errors are ignored.
     */
    private void userFollow(int userId) {
        DiscoverModuleApi.Follow(String.valueOf(userId)).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(BaseRespBean baseRespBean) {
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

    /**
     * 赞
     */
    public void praise(int dynamic_id) {
        // Sends a like. On a 200 code it posts VideoLikeChangeEvent(true, id) for EventBus
        // subscribers; the server message is toasted regardless of the code.
        DiscoverModuleApi.praiseDynamic(dynamic_id).subscribe(new Observer<BaseRespBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(@NotNull BaseRespBean bean) {
                toastMessage(bean.getMessage());
                if (bean.getCode() == 200) {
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
     * Looked up in showData and rewritten by the like toggle with the locally adjusted count.
     */
    private TextView tv_like_num;

    /**
     * Sends an unlike. Unlike praise, it subscribes on the io scheduler and observes on the main
     * thread. On a 200 code it posts VideoLikeChangeEvent(false, id), then toasts the message
     * whatever the code.
     */
    public void cancelPraise(int dynamic_id) {
        DiscoverModuleApi.cancelPraiseDynamic(dynamic_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseNewRespBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(@NotNull BaseNewRespBean bean) {
                        if (bean.getCode() == 200) {
                            EventBus.getDefault().post(new VideoLikeChangeEvent(false, mUserDynamicData.getDynamic_id()));
                        }
                        DynamicListImageShowActivity.this.toastMessage(bean.getMessage());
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
}

/*
 * Shows a picture set, chosen by a movie id, full screen with the uploader's info, a follow
 * button, comment entry and an optional floating bottom ad. On start it reads the id and the
 * starting image index from the intent, shows the loading view and asks the presenter for details.
 * The presenter answers through showData or showDataEmpty. showData stores the result in
 * imageInfoData, which the back handlers and the comment bar read later, then showView wires the
 * thumbnail grid, the full-screen viewer, the VIP prompts and the ad. Follow, comment and
 * anchor-lookup requests go straight to the API with RxJava and report back through toasts or
 * navigation.
 */
package com.yr.privatemodule.business.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liyi.grid.AutoGridView;
import com.liyi.grid.adapter.SimpleAutoGridAdapter;
import com.yr.base.interfaces.IAllowCallVideoChat;
import com.yr.base.interfaces.IAllowShowLiveInviteWindow;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.base.util.RouterUtil;
import com.yr.privatemodule.NavigationHelper;
import com.yr.privatemodule.R;
import com.yr.privatemodule.api.PrivateModuleApi;
import com.yr.privatemodule.bean.AnchorRecommendationData;
import com.yr.privatemodule.bean.ImageInfoData;
import com.yr.privatemodule.bean.MovieInfoData;
import com.yr.privatemodule.pop.InputTextMsgDialog;
import com.yr.privatemodule.pop.ShowMoreOnlineByPicturePoP;
import com.yr.privatemodule.utils.CacheHelper;
import com.yr.privatemodule.utils.MyDialogUtils;
import com.yr.privatemodule.utils.MyImageViewer;
import com.yr.router.Router;
import com.yr.statistics.AppStatisticsUtil;
import com.yr.statistics.enums.BeObjType;
import com.yr.statistics.enums.ModuleType;
import com.yr.statistics.enums.PageId;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.liyi.viewer.ImageDrawee;
import com.yr.uikit.liyi.viewer.ImageLoader;
import com.yr.uikit.liyi.viewer.listener.OnItemChangedListener;
import com.yr.uikit.liyi.viewer.listener.OnItemClickListener;
import com.yr.uikit.loading.LoadingView;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetAnchorStatusRespBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the view side of DetailContract, and also implements the two interfaces that decide
 * whether video calls and live invites are allowed while this screen is open.
 */
public class PictureDetailActivity extends YRBaseActivity<DetailContract.Presenter> implements DetailContract.View,
        IAllowCallVideoChat, IAllowShowLiveInviteWindow {

    /**
     * Top and bottom overlay bars; an image tap switches both between VISIBLE and INVISIBLE, and
     * tapping the bottom one opens the comment list.
     */
    View topLayout;
    View bottomLayout;
    View rootView;
    ImageView followButton;
    private TextView tv_comment_num;
    TextView nicknameText;
    ImageView userAvatarView;
    TextView currentIndexText;
    TextView imageNumText;

    private LoadingView mLoadingInit;
    private MyImageViewer imageViewer;
    /**
     * Id of the picture set, read from the intent and defaulting to 1 when absent; it is sent with
     * the detail request, comments, VIP navigation and ad routes.
     */
    private int movie_id;
    /**
     * Image index the viewer opens on, defaulting to 0.
     */
    private int position;

    private AutoGridView autoGv;
    private SimpleAutoGridAdapter adapter;

    /**
     * isHide records whether a tap has hidden the overlays; isFirstScroll records that the bottom
     * bar has already been made visible on the first item change.
     */
    private boolean isHide;
    private boolean isFirstScroll;
    /**
     * Null until the presenter delivers data; isTodayFirstBack checks for null, while the comment
     * bar click reads it directly.
     */
    private ImageInfoData imageInfoData;

    /**
     * Opens the screen at the first image, since position then falls back to 0.
     */
    public static void actionStart(Context context, int movieId) {
        Intent intent = new Intent(context, PictureDetailActivity.class);
        intent.putExtra("movie_id", movieId);
        context.startActivity(intent);
    }

    /**
     * Opens the screen on a given image index.
     */
    public static void actionStart(Context context, int movieId, int position) {
        Intent intent = new Intent(context, PictureDetailActivity.class);
        intent.putExtra("movie_id", movieId);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Answers false for every map, so this screen never permits video chat through this interface.
     */
    @Override
    public boolean isAllowCallVideoChat(HashMap<String, String> map) {
        return false;
    }

    /**
     * Answers false for every map, so live invite windows are never allowed through this interface
     * while this screen is shown.
     */
    @Override
    public boolean isAllowShowLiveInvite(HashMap<String, String> map) {
        return false;
    }

    @Override
    protected DetailContract.Presenter initPresenter() {
        return new DetailPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.private_activity_picture_detail;
    }

    @Override
    public void hideInitLoadingView() {
        mLoadingInit.setVisibility(View.GONE);
        mLoadingInit.stopLoadingAnim();
    }

    /**
     * Binds the views, reads the intent extras, shows the loading view, requests details through
     * the presenter and logs a page view keyed by the movie id.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        // Screen capture is blocked for this screen through the base activity.
        setBanScreenShots(true);
        mLoadingInit = findViewById(R.id.loading_init);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow follows the same rule as the system back key: once per day for
                // eligible users it shows the popup of recommended anchors instead of closing, and
                // the activity then stays open.
                if (isTodayFirstBack()) {
                    new ShowMoreOnlineByPicturePoP(PictureDetailActivity.this, imageInfoData.getGoddess_lists()).show();
                } else {
                    finish();
                }
            }
        });

        findViewById(R.id.rl_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 2 passed here is the same content type that sendComment sends; the comment
                // list comes from the loaded data.
                AllCommentActivity.startAllCommentActivity(PictureDetailActivity.this, 2, imageInfoData.getComment_lists(), movie_id);
            }
        });
        findViewById(R.id.et_input_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input dialog is created on the first click and reused; its send callback
                // posts the typed text as a comment on this movie.
                if (inputTextMsgDialog == null) {
                    inputTextMsgDialog = new InputTextMsgDialog(PictureDetailActivity.this, R.style.UikitAlertDialogStyle_FromBottom);
                    inputTextMsgDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {

                        @Override
                        public void onTextSend(String msg) {
                            sendComment(movie_id, msg);
                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                }
                inputTextMsgDialog.show();
            }
        });
        topLayout = findViewById(R.id.ll_top);
        bottomLayout = findViewById(R.id.rl_bottom);
        rootView = findViewById(android.R.id.content);
        tv_comment_num = findViewById(R.id.tv_comment_num);
        nicknameText = findViewById(R.id.tv_nickname);
        userAvatarView = findViewById(R.id.iv_user_avatar);
        currentIndexText = findViewById(R.id.tv_current_index);
        imageNumText = findViewById(R.id.tv_image_num);
        rootView.setBackgroundResource(R.color.black);
        imageViewer = findViewById(R.id.imageViewer);
        autoGv = findViewById(R.id.autoGridView);
        autoGv.setRow(100);

        final Intent intent = getIntent();
        movie_id = intent.getIntExtra("movie_id", 1);
        position = intent.getIntExtra("position", 0);
        //显示加载布局
        showInitLoadingView();
        //获取详情
        mPresenter.getImageDes(movie_id);
        AppStatisticsUtil.onPageAction(ModuleType.Page, PageId.sf_tpck, BeObjType.Picture, String.valueOf(movie_id));

        mRlFloatAdvertising = findViewById(R.id.rl_float_advertising);
        mImAdvertisingContent = findViewById(R.id.im_advertising_content);
        mImPrivateVideoCloseBt = findViewById(R.id.im_private_video_close_bt);
        // Because showView skips the ad while the stored open time is 0, closing the ad here also
        // keeps it hidden on later visits until that time is set again.
        mImPrivateVideoCloseBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空app启动时间记录
                CacheHelper.setOpenAppTime(mContext, 0);
                mRlFloatAdvertising.setVisibility(View.GONE);
            }
        });

    }

    private ImageView mImAdvertisingContent;//广告位内容

    private ImageView mImPrivateVideoCloseBt;//广告位关闭按钮

    private RelativeLayout mRlFloatAdvertising;//悬浮在底部的广告位布局

    /**
     * Returns true at most once per calendar day. It needs a non-empty anchor list and a VIP user,
     * then compares the cached last date with today's date in year-month-day form; on a mismatch
     * it stores today and returns true, so a second call on the same day returns false. Since the
     * check writes to the cache, each back press calls it exactly once.
     */
    public boolean isTodayFirstBack() {
        if (imageInfoData == null || imageInfoData.getGoddess_lists() == null || imageInfoData.getGoddess_lists().size() < 1) {
            return false;
        }

        if (!UserManager.getInstance(this).getUserInfo().getIsVip()) {
            return false;
        }

        boolean isToday = false;
        String openLastTime = CacheHelper.getOpenLastTime(mContext);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String format = simpleDateFormat.format(new Date());
        // Example: if the cache holds yesterday's date, the strings differ, today is stored and
        // true is returned; a second press the same day finds them equal.
        if (!openLastTime.equals(format)) {
            CacheHelper.setOpenLastTime(mContext, format);
            isToday = true;
        }
        return isToday;
    }

    @Override
    public void onBackPressed() {
        if (isTodayFirstBack()) {
            new ShowMoreOnlineByPicturePoP(this, imageInfoData.getGoddess_lists()).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showData(MovieInfoData movieInfoData) {

    }

    /**
     * Hides the loading view, keeps the data for the back and comment handlers, then builds the
     * views.
     */
    @Override
    public void showData(ImageInfoData imageInfoData) {
        //隐藏加载布局
        hideInitLoadingView();
        this.imageInfoData = imageInfoData;
        showView(imageInfoData);
    }

    @Override
    public void showDataEmpty() {

        // Reuses the loading view as the empty-state display, stopping its animation first.
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.stopLoadingAnim();
        mLoadingInit.showDataEmpty();
    }

    @Override
    public void showInitLoadingView() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
        mLoadingInit.startLoadingAnim();
    }

    @Override
    public void showRecommendation(List<AnchorRecommendationData.ListBean> listBeans) {

    }

    private Dialog tipDialog;

    /**
     * Builds the VIP prompt on the first call and reshows the same dialog afterwards, so the
     * context and movie_id captured by its listeners are those of the first call. Back presses and
     * outside taps cannot cancel it, so only the close or VIP button dismisses it.
     */
    public void showPicToVipDialog(final Context context, boolean isEnableBackgroundCancel, final int movie_id) {

        if (tipDialog == null) {

            tipDialog = new Dialog(context);
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.private_be_pic_siv_tip_dialog, null);
            relativeLayout.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipDialog.dismiss();
                }
            });

            relativeLayout.findViewById(R.id.be_vip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipDialog.dismiss();
                    // Origin code 4 plus the movie id are passed, matching the origin used by the
                    // ad's VIP and recharge routes.
                    NavigationHelper.toVipPage(context, 4, movie_id);
                }
            });
            tipDialog.setContentView(relativeLayout);

            Window dialogWindow = tipDialog.getWindow();
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Width is fixed at 285 dp converted to pixels; height follows the content.
            lp.width = DeviceUtils.dp2px(context, 285);
            dialogWindow.setAttributes(lp);

            tipDialog.setCanceledOnTouchOutside(false);
            tipDialog.setCancelable(false);
        }
        tipDialog.show();
    }

    /**
     * Does nothing when the data or its image list is null or empty, leaving no images and no ad
     * shown.
     */
    private void showView(final ImageInfoData imageInfo) {
        if (imageInfo == null) {
            return;
        }
        final List<String> images = imageInfo.getImages();
        if (images == null || images.size() == 0) {
            return;
        }

        followButton = findViewById(R.id.avchat_video_ing_follow_yes);
        // Follow status 1 marks the button selected; any other value leaves it unselected.
        if (imageInfo.getFollow_status() == 1) {
            followButton.setSelected(true);
        } else {
            followButton.setSelected(false);
        }

        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anchors cannot follow anchors, and users cannot follow themselves; the self
                // check compares the stored user id string with the uploader id turned into text.
                if (UserManager.getInstance(PictureDetailActivity.this).getIsGoddess()) {//判断自己是不是女神
                    toastMessage("女神不能对女神关注");
                    return;
                }

                if (UserManager.getInstance(PictureDetailActivity.this).getUserId().equals("" + imageInfo.getUser_id())) {//判断自己关注自己
                    toastMessage("不能对自己关注");
                    return;
                }
                // Only status 2 sends a follow request; with any other status the click does
                // nothing, and the button's selected state is not changed after the request.
                if (imageInfo.getFollow_status() == 2) {
                    userFollow(imageInfo.getUser_id());
                }
            }
        });

        adapter = new SimpleAutoGridAdapter();
        adapter.setData(imageInfo.getImages());
        adapter.setImageLoader(new SimpleAutoGridAdapter.ImageLoader() {
            @Override
            public void onLoadImage(int position, Object content, ImageView imageView) {
                String url = (String) content;
                YRGlideUtil.displayImage(mContext,url,imageView);
            }
        });
        // The viewer is bound to the grid; a grid tap sets the viewer background alpha to 255,
        // fully opaque, before opening that index.
        imageViewer.bindViewGroup(autoGv);
        autoGv.setOnItemClickListener(new AutoGridView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                imageViewer.getBackground().setAlpha(255);
                imageViewer.watch(position);
            }
        });
        autoGv.setAdapter(adapter);
        // The count is joined with an empty string so setText receives text rather than an int
        // resource id.
        tv_comment_num.setText(imageInfo.getComment_num() + "");
        nicknameText.setText(imageInfo.getUser_nickname());
        imageNumText.setText(imageInfo.getImage_num());
        String user_avatar = imageInfo.getUser_avatar();
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().
                placeholder(R.mipmap.uikit_ic_default_user_header_01).error(R.mipmap.uikit_ic_default_user_header_01);

        YRGlideUtil.displayImage(mContext,user_avatar,userAvatarView,requestOptions);
        imageViewer.setOnPageScrolledListener(new MyImageViewer.OnPageScrolledListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Fires when the pager has settled exactly on the fifth image (index 4, zero pixel
                // offset); with play status 2 it shows this activity's own VIP prompt.
                if (position == 4 && positionOffsetPixels == 0) {

                    if (imageInfo.getPlay_status() == 2) {
                        showPicToVipDialog(PictureDetailActivity.this, false, movie_id);
                    }
                }

            }
        });
        // No status bar overlay, no built-in index (currentIndexText shows it instead), no enter
        // animation and no progress UI; images load through Glide with a loading logo as
        // placeholder and error image.
        imageViewer.overlayStatusBar(false)
                .showIndex(false)
                .playEnterAnim(false)
                .imageData(imageInfo.getImages())
                .loadProgressUI(null)
                .imageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Object content, final ImageView imageView, final LoadCallback loadCallback) {
                        String url = (String) content;
                        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().
                                placeholder(R.drawable.private_loading_logo02).error(R.drawable.private_loading_logo02);

                        YRGlideUtil.displayImage(mContext,url,imageView,requestOptions);
                    }
                });

        imageViewer.setOnItemChangedListener(new OnItemChangedListener() {
            @Override
            public void onItemChanged(int position, ImageDrawee view) {

                // On the first item change, unless the user has already hidden the overlays, the
                // bottom bar is made visible once.
                if (!isHide && !isFirstScroll) {
                    isFirstScroll = true;
                    bottomLayout.setVisibility(View.VISIBLE);
                }

                // Index 4 and above are the fifth image onward; with play status 2 the shared
                // helper's VIP dialog is shown on each such change. The counter is one-based, so
                // index 0 shows 1 and index 4 shows 5.
                if (position >= 4) {

                    if (imageInfo.getPlay_status() == 2) {
                        MyDialogUtils.showPicToVipDialog(PictureDetailActivity.this, false, movie_id);
                    }
                    currentIndexText.setText(String.valueOf(position + 1));
                } else {
                    currentIndexText.setText(String.valueOf(position + 1));
                }
            }
        });

        imageViewer.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public boolean onItemClick(int position, ImageView view) {
                // Each tap applies the opposite of the current state, then flips isHide so it
                // matches what was just applied; returning true marks the tap as handled.
                if (isHide) {
                    showControlView();
                } else {
                    hintControlView();
                }
                isHide = !isHide;

                return true;
            }
        });

        // Opens the viewer at the intent's position only after all listeners are set.
        imageViewer.watch(position);

        // From here on only the floating ad is handled, so each return skips just the ad. A
        // positive show time is the number of minutes that must pass since the stored app-open
        // time.
        if (imageInfo.getBottom_ad() == null) {
            return;
        }

        //bottom_ad 为空时,不展示
        if (imageInfo.getBottom_ad() == null) {
            return;
        }

        //-1的时候不展示
        if (imageInfo.getBottom_ad().getShowtime() == -1) {
            return;
        }
        // A stored open time of 0, as set by the ad's close button, suppresses the ad.
        if (CacheHelper.getOpenAppTime(mContext) == 0) {
            return;
        }
        //0的时候立即展示,
        if (imageInfo.getBottom_ad().getShowtime() != 0) {

            //启动app的时间大于showTime
            long nowTime = System.currentTimeMillis();
            long openTimeBefor = CacheHelper.getOpenAppTime(mContext);
            //分钟数
            long value = (nowTime - openTimeBefor) / (60 * 1000);
            if (value < imageInfo.getBottom_ad().getShowtime()) {
                //不展示
                return;
            }
        }

        // Shows the ad layout, logs an impression, then loads the ad image.
        mRlFloatAdvertising.setVisibility(View.VISIBLE);
        AppStatisticsUtil.onPageAction(ModuleType.Page, PageId.st_tp_gg_show);
        //拿到图片进行展示
        YRGlideUtil.displayImage(mContext,imageInfo.getBottom_ad().getImages(), mImAdvertisingContent);

        mImAdvertisingContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上报广告为点击
                AppStatisticsUtil.onPageAction(ModuleType.Action, PageId.st_tp_gg_click);
                ImageInfoData.Bottom_adEntity bottom_ad = imageInfo.getBottom_ad();
                // For ad type 2 the click is logged but leads nowhere.
                if (bottom_ad.getType() == 2) {
                    return;
                }

                // Jump types: 1 opens the ad URL through the menu-link helper; 2 and 3 open the
                // VIP and recharge pages with origin 4 and this movie id; 4 and 5 open a picture
                // or video detail whose id is parsed from jump_id as an integer; 6 and 7 open the
                // main index on its INDEX or LIVE tab; 8 looks up the anchor in jump_id. Other
                // values do nothing.
                switch (bottom_ad.getJump_type()) {

                    case 1:
                        //跳转链接
                        RouterUtil.clickMenuLink(mContext,bottom_ad.getUrl());
                        break;
                    case 2:
                        // 跳购买VIP页面
                        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/be_vip").withInt("origin", 4).withInt("origin_id", movie_id).navigation(mContext);
                        break;
                    case 3:
                        // 跳充值页面
                        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/recharge").withInt("origin", 4).withInt("origin_id", movie_id).navigation(mContext);
                        break;
                    case 4:
                        //  jump_id  跳转图片详情
                        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/private_room/picture_detail").withInt("movie_id", Integer.parseInt(bottom_ad.getJump_id())).navigation(mContext);
                        break;
                    case 5:
                        // jump_id  跳转视频详情
                        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/private_room/video_detail").withInt("movie_id", Integer.parseInt(bottom_ad.getJump_id())).navigation(mContext);
                        break;
                    case 6:
                        // 跳转首页列表
                        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/main/index").withString("tab_type", "INDEX").navigation(mContext);
                        break;
                    case 7:
                        // 跳转直播页列表
                        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/main/index").withString("tab_type", "LIVE").navigation(mContext);
                        break;
                    case 8:
                        // jump_id   主播ID  调主播接口
                        getAnchorRecommend(bottom_ad.getJump_id());
                        break;
                }
            }
        });

    }

    /**
     * Created by the first click on the comment input and kept for reuse.
     */
    private InputTextMsgDialog inputTextMsgDialog;

    /**
     * Sends a follow request for the uploader; success toasts the server's message, and an error
     * prints the stack trace and toasts a fixed failure text.
     */
    private void userFollow(int user_id) {
        PrivateModuleApi.Follow(String.valueOf(user_id))
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean baseRespBean) {
                        toastMessage(baseRespBean.getMessage());
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {

                        e.printStackTrace();
                        toastMessage("关注失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    //推荐女神请求
    public void getAnchorRecommend(final String anchorId) {
        // The response goes through the shared response mapper. On a result it opens the live room
        // for the returned record id with CLEAR_TOP; on any failure it opens the anchor's personal
        // page instead. Both error toasts are turned off, so that fallback happens without a
        // message.
        PrivateModuleApi.getAnchorRecommend(anchorId)
                .map(RxUtil.handleResponseEx())
                .safeSubscribe(new CommObservableSubscriber<GetAnchorStatusRespBean>(this) {

                    @Override
                    public void handleResult(GetAnchorStatusRespBean getAnchorStatusRespBean) {
                        //跳转直播间
                        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/live_room").withString("record_id", String.valueOf(getAnchorStatusRespBean.getRecord_id())).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(mContext);

                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public void handleException(Throwable e, String type, String message) {
                        //跳转用户个人中心
                        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/user_info/personal_center").withString("uid", anchorId).navigation(mContext);

                    }
                });
    }

    /**
     * Posts a comment with content type 2 on an IO thread and handles the reply on the main
     * thread. Code 200 toasts that the comment will show after moderation, other codes toast the
     * server message, and errors toast a fixed failure text; the shown comment count is not
     * updated here.
     */
    private void sendComment(int movieId, String content) {

        PrivateModuleApi.sendComment(movieId, content, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseNewRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseNewRespBean baseRespBean) {
                        //发布评论结果
                        if (baseRespBean.getCode() == 200) {
                        toastMessage("评论成功，审核通过后展示！");
                        } else {
                            toastMessage(baseRespBean.getMessage());
                        }

                    }

                    @Override
                    public void onError(@NotNull Throwable e) {

                        e.printStackTrace();
                        toastMessage("评论发布失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Uses INVISIBLE rather than GONE so the bars keep their layout space and nothing shifts when
     * they return.
     */
    private void hintControlView() {
        topLayout.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
    }

    private void showControlView() {
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
    }
}

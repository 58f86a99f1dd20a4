/*
 * Shows the detail screen for one private video: it plays the video when the viewer may watch it,
 * or shows a paywall cover, and lists the video's comments and related movies under it.
 * initEventAndData binds the views and player listeners, reads movie_id from the Intent, then asks
 * the presenter for the movie and the anchor recommendations. The presenter answers through
 * showData and showRecommendation. mMovieInfoData, stored by showData, is shared by the click
 * handlers, back handling and playback callbacks. The player's full-screen button and back
 * handling switch orientation, and the recommendation strip is resized to match. Banner and
 * floating ads route taps to other pages by a numeric jump_type.
 */
package com.yr.privatemodule.business.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yr.base.interfaces.IAllowCallVideoChat;
import com.yr.base.interfaces.IAllowShowBayWindow;
import com.yr.base.interfaces.IAllowShowLiveInviteWindow;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.base.util.RouterUtil;
import com.yr.player.listener.SimpleOnVideoControlListener;
import com.yr.player.listener.SimplePlayerCallback;
import com.yr.player.manage.SuperPlayerControlManager;
import com.yr.player.utils.DisplayUtils;
import com.yr.privatemodule.CommentManager;
import com.yr.privatemodule.NavigationHelper;
import com.yr.privatemodule.R;
import com.yr.privatemodule.api.PrivateModuleApi;
import com.yr.privatemodule.bean.AnchorRecommendationData;
import com.yr.privatemodule.bean.CommentInfo;
import com.yr.privatemodule.bean.ImageInfoData;
import com.yr.privatemodule.bean.MovieInfoData;
import com.yr.privatemodule.bean.VideoDetailInfo;
import com.yr.privatemodule.business.activity.adapter.PrivateVideoAnchorRecommendAdapter;
import com.yr.privatemodule.pop.InputTextMsgDialog;
import com.yr.privatemodule.pop.ShowMoreOnlinePoP;
import com.yr.privatemodule.utils.CacheHelper;
import com.yr.privatemodule.utils.Transformer;
import com.yr.router.Router;
import com.yr.statistics.AppStatisticsUtil;
import com.yr.statistics.enums.BeObjType;
import com.yr.statistics.enums.ModuleType;
import com.yr.statistics.enums.PageId;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.GalleryLayoutManager;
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

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.jetbrains.annotations.NotNull;

/**
 * The three IAllow interface methods near the end each return false unconditionally for this
 * screen. The presenter comes from initPresenter and reports back through the DetailContract.View
 * methods.
 */
public class VideoDetailActivity extends YRBaseActivity<DetailContract.Presenter> implements DetailContract.View, IAllowCallVideoChat, IAllowShowBayWindow, IAllowShowLiveInviteWindow {

    /**
     * Built in initEventAndData with a 5 dp corner radius and no margin. It is the second step of
     * bitmapTransform.
     */
    RoundedCornersTransformation roundedCornersTransform;
    /**
     * Center-crops, then rounds corners. It is used for the uploader avatar in initBanner and for
     * cover images in MovieItemAdapter, so it must exist before showData runs.
     */
    MultiTransformation<Bitmap> bitmapTransform;
    private MovieInfoData mMovieInfoData;
    /**
     * Read from the Intent near the end of initEventAndData, defaulting to 1. Click listeners
     * registered earlier read it only when tapped, so they see the loaded value.
     */
    private int movie_id;
    /**
     * Portrait height of the player container, deviceWidth * 211 / 375. For a 1080 px wide screen
     * that is 227880 / 375 = 607 after integer division. onConfigurationChanged restores it when
     * returning to portrait.
     */
    private int height;
    //判断是否播放成功
    private boolean isReady = false;
    private RecyclerView rcy_comment;
    private RecyclerView rcy_video;
    private ImageView iv_bg;
    private TextView tv_comment_num;
    /**
     * Created in showData. Its first row is a header view, so adapter positions are one less than
     * RecyclerView positions.
     */
    private CommentAdapter adapter;
    /**
     * Created in showData before initBanner, which adds the header to it. initBanner would fail on
     * a null adapter if called earlier.
     */
    private MovieItemAdapter movieItemAdapter;
    private TextView tv_tips;
    private View rl_cover;
    /**
     * Floating bottom ad. It stays hidden unless the gating checks at the end of showData pass.
     */
    private RelativeLayout mRlFloatAdvertising;
    private ImageView mImPrivateVideoCloseBt;

    private LoadingView mLoadingInit;
    private ImageView mImAdvertisingContent;
    private RelativeLayout container;
    //vip播放
    private SuperPlayerControlManager mVideoPlayerManager;
    private RelativeLayout rl_super_content;
    /**
     * The recommendation list after showRecommendation has moved its last element to the front.
     */
    private List<AnchorRecommendationData.ListBean> mAnchorList;

    private ConstraintLayout mClRecommend;
    private ImageView mIvRecommendClose;
    private RecyclerView mRvRecommend;
    private ImageView mIvArrowLeft;
    private ImageView mIvArrowRight;
    private TextView mTvRecommendFoot;
    private ImageView mIvRecommendBg;
    private PrivateVideoAnchorRecommendAdapter mRecommendAdapter;
    /**
     * Distance one arrow tap scrolls the recommendation strip: a third of the strip width. It is
     * recomputed whenever the strip is resized for an orientation.
     */
    private int mScrollWidth;

    /**
     * Starts a new detail screen for the given movie. MovieItemAdapter uses this and then finishes
     * the current screen.
     */
    public static void actionStart(Context context, int movie_id) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("movie_id", movie_id);
        context.startActivity(intent);
    }

    /**
     * Inflates the header of the related-movie list. It fills in title, fan count, follow state,
     * star badge, avatar and nickname, and an optional ad banner, then attaches the header to
     * movieItemAdapter. The banner width is the screen width minus 30 dp, and its height keeps a
     * 345:88 ratio. For example, at 1080 px width and density 3, the width is 1080 - 90 = 990 and
     * the height is 990 * 88 / 345 = 252.
     */
    private void initBanner(final MovieInfoData movieInfoData) {
        View headerView = LayoutInflater.from(this).inflate(R.layout.private_video_detail_header, null);
        TextView video_title = headerView.findViewById(R.id.video_title);ImageView video_avatar = headerView.findViewById(R.id.video_avatar);
        iv_follow = headerView.findViewById(R.id.iv_follow);
        ImageView iv_star = headerView.findViewById(R.id.iv_star);
        RoundedImageView video_ad_image = headerView.findViewById(R.id.video_ad_image);
        TextView video_nicakname = headerView.findViewById(R.id.video_nicakname);
        TextView tv_fun_num = headerView.findViewById(R.id.tv_fun_num);

        video_title.setText(movieInfoData.getTitle());
        tv_fun_num.setText(movieInfoData.getFans_number_text() + " 粉丝");

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) video_ad_image.getLayoutParams();
        layoutParams.width = DeviceUtils.deviceWidth(mContext) - DeviceUtils.dp2px(mContext, 30);
        layoutParams.height = (DeviceUtils.deviceWidth(mContext) - DeviceUtils.dp2px(mContext, 30)) * 88 / 345;

        video_ad_image.setLayoutParams(layoutParams);
        video_ad_image.setCornerRadius(DeviceUtils.dp2px(mContext,8));
        //默认没关注
        if (movieInfoData.getFollow_status() == 1) {
            iv_follow.setSelected(true);
        } else {
            iv_follow.setSelected(false);
        }
        iv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_show_tip shows a toast and blocks the action for a goddess account or for the
                // viewer's own video. Otherwise a follow request is sent only while follow_status
                // is 2, read from movieInfoData at tap time.
                if (is_show_tip("关注")) return;
                switch (movieInfoData.getFollow_status()) {
                    case 2:
                        userFollow(movieInfoData.getUser_id());
                        break;
                }
            }
        });
        // Ratings 1 through 6 pick a badge. Any other value leaves whatever image the layout
        // declares.
        switch (movieInfoData.getStar_rating()) {
            case 1:
                iv_star.setImageResource(R.drawable.base_one_star);
                break;
            case 2:
                iv_star.setImageResource(R.drawable.base_two_star);
                break;
            case 3:
                iv_star.setImageResource(R.drawable.base_three_star);
                break;
            case 4:
                iv_star.setImageResource(R.drawable.base_four_star);break;
            case 5:
                iv_star.setImageResource(R.drawable.base_five_star);break;
            case 6:
                iv_star.setImageResource(R.drawable.base_six_star);break;
        }
        YRGlideUtil.displayImage(mContext,movieInfoData.getAvatar(),video_avatar,RequestOptions.bitmapTransform(bitmapTransform));
        video_nicakname.setText(movieInfoData.getNickname());

        //广告
        if (movieInfoData.getAd() == null || TextUtils.isEmpty(movieInfoData.getAd().getImages())) {
            video_ad_image.setVisibility(View.GONE);
        } else {
            YRGlideUtil.displayImage(mContext, movieInfoData.getAd().getImages(), video_ad_image);
            video_ad_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppStatisticsUtil.onPageAction(ModuleType.Action, PageId.spbf_clikcbanner);
                    // An ad of type 2 ignores taps entirely, before jump_type is looked at.
                    int type = movieInfoData.getAd().getType();
                    if (type == 2) {
                        return;
                    }
                    //广告主图的跳转类型。0不跳转，
                    //1跳转URL，2跳到充值vip，3跳充值会币，4跳美图，5跳影视，6跳新片，7跳直播，8跳聊天室（使用jump_id）
                    int jump_type = movieInfoData.getAd().getJump_type();
                    switch (jump_type) {
                        case 1:
                            RouterUtil.clickMenuLink(VideoDetailActivity.this, movieInfoData.getAd().getUrl());
                            break;
                        // The pay routes from this banner pass origin 3 and origin_id 0. The
                        // bottom ad in showData passes the current movie_id instead.
                        case 2:
                            Router.getInstance()
                                    .buildWithUrl("fblqapp://com.fblq.qlbf/pay/be_vip")
                                    .withInt("origin", 3)
                                    .withInt("origin_id", 0)
                                    .navigation(VideoDetailActivity.this);
                            break;
                        case 3:
                            Router.getInstance()
                                    .buildWithUrl("fblqapp://com.fblq.qlbf/pay/recharge")
                                    .withInt("origin", 3)
                                    .withInt("origin_id", 0)
                                    .navigation(VideoDetailActivity.this);
                            break;
                        case 4:
                            Router.getInstance()
                                    .buildWithUrl("fblqapp://com.fblq.qlbf/private_room/picture_detail")
                                    .withInt("movie_id", movieInfoData.getAd().getJump_id())
                                    .navigation(VideoDetailActivity.this);
                            break;
                        case 5:
                            Router.getInstance()
                                    .buildWithUrl("fblqapp://com.fblq.qlbf/private_room/video_detail")
                                    .withInt("movie_id", movieInfoData.getAd().getJump_id())
                                    .navigation(VideoDetailActivity.this);
                            break;
                        case 6:
                            Router.getInstance()
                                    .buildWithUrl("fblqapp://com.fblq.qlbf/main/index")
                                    .withString("tab_type", "INDEX")
                                    .navigation(VideoDetailActivity.this);
                            break;
                        case 7:
                            Router.getInstance()
                                    .buildWithUrl("fblqapp://com.fblq.qlbf/main/index")
                                    .withString("tab_type", "LIVE")
                                    .navigation(VideoDetailActivity.this);
                            break;
                        case 8:
                            // jump_id is an int here and is converted to a String for
                            // getAnchorRecommend, which opens either a live room or a personal
                            // page.
                            getAnchorRecommend(String.valueOf(movieInfoData.getAd().getJump_id()));
                            break;
                    }
                }
            });

        }
        // The header becomes row 0 of the related-movie list, above the movies from getLists.
        movieItemAdapter.addHeaderView(headerView);


    }

    /**
     * Returns true after showing a toast when the action, named by method and formatted into the
     * message, must not proceed. It returns false before any check when no movie has loaded. The
     * own-video check compares string forms: a user id "123" against getUser_id 123 gives
     * "123".equals("123"), so the action is blocked.
     */
    private boolean is_show_tip(String method) {
        if (mMovieInfoData == null) {
            return false;
        }
        boolean is_goddess = UserManager.getInstance(this).getIsGoddess();
        if (is_goddess) {
            toastMessage(String.format("女神不能对女神%s", method));
            return true;
        }
        String user_id = UserManager.getInstance(this).getUserId();
        if (user_id.equals(mMovieInfoData.getUser_id() + "")) {
            toastMessage(String.format("不能对自己%s", method));
            return true;
        }
        return false;
    }

    /**
     * 输入文本信息对话框
     */
    private InputTextMsgDialog inputTextMsgDialog;

    /**
     * Posts a comment of type 1 for the movie. The request runs on the io scheduler and results
     * are handled on the main thread so toasts can be shown. Code 200 shows a waiting-for-review
     * toast; any other code shows the server message, and an error shows a failure toast. The
     * visible comment list is not changed here.
     */
    private void sendComment(int movie_id, String content) {
        PrivateModuleApi.sendComment(movie_id, content, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseNewRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NotNull BaseNewRespBean baseRespBean) {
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
     * Assigned in initBanner from the header layout, each time a header is inflated.
     */
    private ImageView iv_follow;

    /**
     * Updates mRecommendAdapter once showRecommendation has created it. Landscape sizes are scaled from
     * device height against a 667-unit reference. The foot text is 420/667 of the height and the
     * strip is 470/667.
     */
    private void setLandscapeAnchorRecommendUI() {
        //设置箭头UI
        ConstraintLayout.LayoutParams layoutParamsLeft = (ConstraintLayout.LayoutParams) mIvArrowLeft.getLayoutParams();
        // Landscape arrows are 30 dp square with a 30 dp inset from their side, larger than the 20
        // dp arrows and 12 dp inset used in portrait.
        int arrowWidth = DeviceUtils.dp2px(mContext, 30);
        int arrowHeight = DeviceUtils.dp2px(mContext, 30);
        int arrowMargin = DeviceUtils.dp2px(mContext, 30);
        layoutParamsLeft.width = arrowWidth;
        layoutParamsLeft.height = arrowHeight;
        layoutParamsLeft.setMarginStart(arrowMargin);
        mIvArrowLeft.setLayoutParams(layoutParamsLeft);
        ConstraintLayout.LayoutParams layoutParamsRight = (ConstraintLayout.LayoutParams) mIvArrowRight.getLayoutParams();
        layoutParamsRight.width = arrowWidth;
        layoutParamsRight.height = arrowHeight;
        layoutParamsRight.setMarginEnd(arrowMargin);
        mIvArrowRight.setLayoutParams(layoutParamsRight);
        //设置底部UI
        mTvRecommendFoot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        ConstraintLayout.LayoutParams layoutParamsFoot = (ConstraintLayout.LayoutParams) mTvRecommendFoot.getLayoutParams();
        layoutParamsFoot.width = DeviceUtils.deviceHeight(mContext) * 420 / 667;
        layoutParamsFoot.height = DeviceUtils.dp2px(mContext, 28);
        mTvRecommendFoot.setLayoutParams(layoutParamsFoot);
        //设置关闭UI
        ConstraintLayout.LayoutParams layoutParamsClose = (ConstraintLayout.LayoutParams) mIvRecommendClose.getLayoutParams();
        layoutParamsClose.setMargins(0, DeviceUtils.dp2px(mContext, 25), DeviceUtils.dp2px(mContext, 39), 0);
        // setMargins sets the right margin and setMarginEnd the end margin, so the close button
        // keeps the same 39 dp offset whether layout resolves by right or by end.
        layoutParamsClose.setMarginEnd(DeviceUtils.dp2px(mContext, 39));
        mIvRecommendClose.setLayoutParams(layoutParamsClose);
        //设置中间UI
        ConstraintLayout.LayoutParams layoutParamsCenter = (ConstraintLayout.LayoutParams) mRvRecommend.getLayoutParams();
        layoutParamsCenter.setMargins(0, DeviceUtils.dp2px(mContext, 55), 0, 0);
        // For example, if deviceHeight returns 1334, the strip is 1334 * 470 / 667 = 940 px wide,
        // the foot text is 840 px, and mScrollWidth becomes 313.
        int recommendWidth = DeviceUtils.deviceHeight(mContext) * 470 / 667;
        layoutParamsCenter.width = recommendWidth;
        mRvRecommend.setLayoutParams(layoutParamsCenter);
        //设置适配器UI
        if (mRecommendAdapter != null) {
            mRecommendAdapter.setType(PrivateVideoAnchorRecommendAdapter.TYPE_LANDSCAPE);
            mRecommendAdapter.setWidth(recommendWidth);
            mRecommendAdapter.notifyDataSetChanged();
        }
        // Each arrow tap then scrolls about one of the three visible cards.
        mScrollWidth = recommendWidth / 3;
    }

    /**
     * Restores the portrait sizes of the recommendation overlay. Called from onBackPressed after
     * rotating back from landscape. showRecommendation applies the same strip width when it first
     * builds the adapter.
     */
    private void setPortraitAnchorRecommendUI() {
        //设置箭头UI
        ConstraintLayout.LayoutParams layoutParamsLeft = (ConstraintLayout.LayoutParams) mIvArrowLeft.getLayoutParams();
        int arrowWidth = DeviceUtils.dp2px(mContext, 20);
        int arrowHeight = DeviceUtils.dp2px(mContext, 20);
        int arrowMargin = DeviceUtils.dp2px(mContext, 12);
        layoutParamsLeft.width = arrowWidth;
        layoutParamsLeft.height = arrowHeight;
        layoutParamsLeft.setMarginStart(arrowMargin);
        mIvArrowLeft.setLayoutParams(layoutParamsLeft);
        ConstraintLayout.LayoutParams layoutParamsRight = (ConstraintLayout.LayoutParams) mIvArrowRight.getLayoutParams();
        layoutParamsRight.width = arrowWidth;
        layoutParamsRight.height = arrowHeight;
        layoutParamsRight.setMarginEnd(arrowMargin);
        mIvArrowRight.setLayoutParams(layoutParamsRight);
        //设置底部UI
        mTvRecommendFoot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        ConstraintLayout.LayoutParams layoutParamsFoot = (ConstraintLayout.LayoutParams) mTvRecommendFoot.getLayoutParams();
        // Foot text width is 330/375 of the screen width: for 1080 px, 1080 * 330 / 375 = 950.
        layoutParamsFoot.width = DeviceUtils.deviceWidth(mContext) * 330 / 375;
        layoutParamsFoot.height = DeviceUtils.dp2px(mContext, 20);
        mTvRecommendFoot.setLayoutParams(layoutParamsFoot);
        //设置关闭UI
        ConstraintLayout.LayoutParams layoutParamsClose = (ConstraintLayout.LayoutParams) mIvRecommendClose.getLayoutParams();
        layoutParamsClose.setMargins(0, DeviceUtils.dp2px(mContext, 15), DeviceUtils.dp2px(mContext, 14), 0);
        layoutParamsClose.setMarginEnd(DeviceUtils.dp2px(mContext, 14));
        mIvRecommendClose.setLayoutParams(layoutParamsClose);
        //设置中间UI
        ConstraintLayout.LayoutParams layoutParamsCenter = (ConstraintLayout.LayoutParams) mRvRecommend.getLayoutParams();
        layoutParamsCenter.setMargins(0, DeviceUtils.dp2px(mContext, 20), 0, 0);
        // The strip is the screen width minus 74 dp: 1080 - 222 = 858 px at density 3, giving a
        // scroll step of 286.
        int recommendWidth = DeviceUtils.deviceWidth(mContext) - DeviceUtils.dp2px(mContext, 74);
        layoutParamsCenter.width = recommendWidth;
        mRvRecommend.setLayoutParams(layoutParamsCenter);
        //设置适配器UI
        if (mRecommendAdapter != null) {
            mRecommendAdapter.setType(PrivateVideoAnchorRecommendAdapter.TYPE_PORTRAIT);
            mRecommendAdapter.setWidth(recommendWidth);
            mRecommendAdapter.notifyDataSetChanged();
        }
        mScrollWidth = recommendWidth / 3;
    }

    /**
     * The background image and the overlay container are always toggled together, so the cover
     * image never shows without the strip.
     */
    private void setRecommendHide() {
        mIvRecommendBg.setVisibility(View.GONE);
        mClRecommend.setVisibility(View.GONE);
    }

    private void setRecommendShow() {
        mIvRecommendBg.setVisibility(View.VISIBLE);
        mClRecommend.setVisibility(View.VISIBLE);
    }

    /**
     * Follows the user and toasts the server's message whatever its code. Errors are dropped
     * without any message. No schedulers are set here, so threading is whatever the Observable
     * returned by PrivateModuleApi.Follow uses.
     */
    private void userFollow(int userId) {
        PrivateModuleApi.Follow(String.valueOf(userId))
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
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Looks up the anchor's live status. On success it opens that anchor's live room by record_id
     * with FLAG_ACTIVITY_CLEAR_TOP. On any failure, including a business error surfaced by
     * RxUtil.handleResponseEx, it opens the anchor's personal page by uid. Both toast hooks return
     * false, so failures fall through to the personal page silently.
     */
    public void getAnchorRecommend(final String anchorId) {
        PrivateModuleApi.getAnchorRecommend(anchorId)
                .map(RxUtil.handleResponseEx())
                .safeSubscribe(new CommObservableSubscriber<GetAnchorStatusRespBean>(this) {
                    @Override
                    public void handleException(Throwable e, String errorMsg, String errorType) {
                        Router.getInstance()
                                .buildWithUrl("fblqapp://com.fblq.qlbf/user_info/personal_center")
                                .withString("uid", anchorId)
                                .navigation(mContext);
                    }

                    @Override
                    public void handleResult(GetAnchorStatusRespBean respBean) {
                        Router.getInstance()
                                .buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/live_room")
                                .withString("record_id", String.valueOf(respBean.getRecord_id()))
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .navigation(mContext);
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.private_activity_video_detail;
    }

    /**
     * The toast appears only for a non-empty message. The loading view always switches to its
     * empty state, covering the screen.
     */
    public void handleError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            toastMessage("请求异常,请稍后再试");
        }

        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.stopLoadingAnim();
        mLoadingInit.showDataEmpty();
    }

    @Override
    public void hideInitLoadingView() {
        mLoadingInit.setVisibility(View.GONE);
        mLoadingInit.stopLoadingAnim();
    }

    /**
     * Screenshots are banned first, before any content is shown. Views are bound before listeners
     * that use them. movie_id is read only after all listeners exist, and the presenter requests
     * go last, once every view their callbacks touch is bound.
     */
    @Override
    protected void initEventAndData(Bundle saveInstance) {
        setBanScreenShots(true);
        int radius = DeviceUtils.dp2px(this, 5);
        roundedCornersTransform = new RoundedCornersTransformation(radius, 0);
        bitmapTransform = new MultiTransformation<>(new CenterCrop(), roundedCornersTransform);
        mLoadingInit = findViewById(R.id.loading_init);
        rcy_comment = findViewById(R.id.rcy_comment);
        iv_bg = findViewById(R.id.iv_bg);
        rcy_video = findViewById(R.id.rcy_video);
        tv_comment_num = findViewById(R.id.tv_comment_num);
        tv_tips = findViewById(R.id.tv_tips);
        rl_cover = findViewById(R.id.rl_cover);
        mRlFloatAdvertising = findViewById(R.id.rl_float_advertising);
        mImPrivateVideoCloseBt = findViewById(R.id.im_private_video_close_bt);
        mRlFloatAdvertising = findViewById(R.id.rl_float_advertising);
        mImAdvertisingContent = findViewById(R.id.im_advertising_content);
        mImPrivateVideoCloseBt = findViewById(R.id.im_private_video_close_bt);

        mIvRecommendBg = findViewById(R.id.iv_recommend_bg);
        mClRecommend = findViewById(R.id.cl_recommend);
        mRvRecommend = findViewById(R.id.rv_recommend);
        mIvArrowLeft = findViewById(R.id.iv_recommend_arrow_left);
        mIvArrowRight = findViewById(R.id.iv_recommend_arrow_right);
        mTvRecommendFoot = findViewById(R.id.tv_recommend_foot);
        mIvRecommendClose = findViewById(R.id.iv_recommend_close);

        // An empty listener makes the background clickable, so taps on it are consumed and do not
        // reach views underneath.
        mIvRecommendBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mIvRecommendClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRecommendHide();
            }
        });
        // Lays the recommendation cards out as a gallery with Transformer applied to each item.
        // The arrow listeners in showRecommendation scroll it.
        GalleryLayoutManager galleryLayoutManager = new GalleryLayoutManager(0);
        galleryLayoutManager.attach(mRvRecommend, 600001);
        galleryLayoutManager.setItemTransformer(new Transformer());

        mImPrivateVideoCloseBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRlFloatAdvertising.setVisibility(View.GONE);
            }
        });


        mImPrivateVideoCloseBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the open-app time to 0 makes showData return before showing the bottom
                // ad, because it skips the ad whenever the stored time is 0.
                CacheHelper.setOpenAppTime(mContext, 0L);
                mRlFloatAdvertising.setVisibility(View.GONE);
            }
        });

        // Both lists have vertical scrolling disabled, so each lays out all its rows without
        // scrolling on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rcy_comment.setLayoutManager(linearLayoutManager);
        rcy_video.setLayoutManager(linearLayoutManager1);

        findViewById(R.id.iv_cover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the VIP page with origin 3 and this movie's id.
                NavigationHelper.toVipPage(VideoDetailActivity.this,3,movie_id);
            }
        });

        findViewById(R.id.rl_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on a tap before showData has stored the movie, since the comment
                // list comes from it.
                if (mMovieInfoData != null) {
                    AllCommentActivity.startAllCommentActivity(VideoDetailActivity.this, 1, mMovieInfoData.getComment_lists(),movie_id);
                }
            }
        });
        findViewById(R.id.video_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.et_input_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputTextMsgDialog == null) {
                    inputTextMsgDialog = new InputTextMsgDialog(VideoDetailActivity.this, R.style.UikitAlertDialogStyle_FromBottom);
                    inputTextMsgDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                        @Override
                        public void onTextSend(String msg) {
                            // Sends with the movie_id current at send time, not at dialog
                            // creation.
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
        //vip播放器
        mVideoPlayerManager = new SuperPlayerControlManager(this);
        container = findViewById(R.id.container);
        rl_super_content = findViewById(R.id.rl_super_content);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_super_content.getLayoutParams();
        height = DeviceUtils.deviceWidth(mContext) * 211 / 375;
        // Same value stored in height, so portrait can be restored after landscape.
        layoutParams.height = DeviceUtils.deviceWidth(mContext) * 211 / 375;
        rl_super_content.setLayoutParams(layoutParams);
        mVideoPlayerManager.mSuperPlayerView.mediaController.setOnVideoControlListener(new SimpleOnVideoControlListener() {
            @Override
            public void onBack() {
                VideoDetailActivity.this.onBackPressed();
            }

            @Override
            public void onFullScreen() {
                // Always applies the landscape sizes after toggling. The way back to portrait with
                // portrait sizes is onBackPressed.
                DisplayUtils.toggleScreenOrientation(VideoDetailActivity.this);
                setLandscapeAnchorRecommendUI();
            }

            @Override
            public void onRetry(int playMode) {

            }
        });
        mVideoPlayerManager.mSuperPlayerView.setOnSimplePlayerCallback(new SimplePlayerCallback() {
            @Override
            public void onFirstView() {
                // The statistics event for a started playback is logged on the first rendered
                // frame only, once per screen.
                if (!isReady) {
                    isReady = true;
                    AppStatisticsUtil.onPageAction(ModuleType.Action, "sf-spbf", PageId.sf_spbf_play, BeObjType.Video, String.valueOf(movie_id));
                }
            }

            @Override
            public void onCompletion() {
                // play_status 2 puts the paywall cover back when playback ends. Otherwise the
                // recommendation overlay is shown over the movie cover.
                if (mMovieInfoData.getPlay_status() == 2) {
                    rl_cover.setVisibility(View.VISIBLE);
                } else {
                    setRecommendShow();
                    if (mMovieInfoData != null) {
                        YRGlideUtil.displayImage(mContext, mMovieInfoData.getCover(), mIvRecommendBg);
                    }
                }
            }
        });
        // The default 1 is used when the Intent carries no movie_id.
        movie_id = getIntent().getIntExtra("movie_id", 1);
        showInitLoadingView();
        mPresenter.getVideoDes(movie_id);
        mPresenter.getAnchorRecommendation();

        AppStatisticsUtil.onPageAction(ModuleType.Page, PageId.sf_spbf, BeObjType.Video, String.valueOf(movie_id));
    }


    @Override
    public void showData(MovieInfoData movieInfoData) {
        // Called by the presenter when the movie loads. It picks playback or the paywall, builds
        // the comment and related-movie adapters, wires comment likes and deletion, and finally
        // decides whether to show the floating bottom ad.
        hideInitLoadingView();
        mMovieInfoData = movieInfoData;
        // Playable when a trial is allowed (has_try 1) or play_status is 1. Any other combination
        // shows the cover, the VIP hint and the cover image as background, with no playback.
        if (mMovieInfoData.getHas_try() == 1 || mMovieInfoData.getPlay_status() == 1) {
            //能看
            VideoDetailInfo videoDetailInfo = new VideoDetailInfo();
            videoDetailInfo.setTitle(mMovieInfoData.getTitle());
            videoDetailInfo.setVideoPath(mMovieInfoData.getPlay_url());
            mVideoPlayerManager.playControl(container, videoDetailInfo);
        } else {
            //不能看
            rl_cover.setVisibility(View.VISIBLE);
            tv_tips.setText("观看完整视频，请开通会员");
            YRGlideUtil.displayImage(this,mMovieInfoData.getCover(),iv_bg);
        }

        tv_comment_num.setText("" + movieInfoData.getComment_num());

        adapter = new CommentAdapter(mMovieInfoData.getComment_lists());
        View header = LayoutInflater.from(this).inflate(R.layout.private_video_comment_header, null);
        // The header takes row 0, which is why like updates below refresh position + 1.
        adapter.addHeaderView(header);
        adapter.setType(1);
        adapter.setEmptyView(R.layout.private_empty_item_fix,rcy_comment);
        rcy_comment.setAdapter(adapter);
        movieItemAdapter = new MovieItemAdapter(mMovieInfoData.getLists());
        rcy_video.setAdapter(movieItemAdapter);
        initBanner(mMovieInfoData);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                final CommentInfo data = (CommentInfo) adapter.getItem(position);
                if (view.getId() == R.id.iv_delete) {
                    // CommentManager handles deletion using the adapter position and the adapter
                    // itself.
                    CommentManager.getInstance(mContext).deleteComment(data.id, position, adapter);
                } else if (view.getId() == R.id.iv_follow) {
                    final String id = UserManager.getInstance(VideoDetailActivity.this).getUserId();
                    // Liking your own comment is blocked by comparing the stored user id with the
                    // comment's uid as strings.
                    if (id.equals(data.uid + "")) {
                        toastMessage("自己不可以对自己点赞");
                        return;
                    }
                    // If praise_num does not parse, count stays 0. Then a cancel gives -1, which
                    // is not written back, and a like writes "1". A parsed "-1" is never changed
                    // or written. Otherwise "5" becomes "6" on like and "4" on cancel.
                    int count = 0;
                    try {
                        count = Integer.parseInt(data.praise_num);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // is_praise 1 means already liked; it flips to 2 and the server cancel is
                    // sent. Any other value flips to 1 and a like is sent. The local state changes
                    // without waiting for the server.
                    if (data.is_praise == 1) {
                        data.is_praise = 2;
                        if(count != -1){
                            count--;
                        }
                        CommentManager.getInstance(mContext).cancelPraise(data.id);

                    } else {
                        data.is_praise = 1;
                        if(count != -1){
                            count++;
                        }
                        CommentManager.getInstance(mContext).praise(data.id);

                    }
                    if(count >= 0){
                        data.praise_num = String.valueOf(count);
                    }
                    // The payload lets the adapter do a partial rebind of just that row instead of
                    // a full redraw.
                    adapter.notifyItemChanged(position + 1, "payload info");
                }
            }
        });

        MovieInfoData.Bottom_adEntity bottomAd = movieInfoData.getBottom_ad();
        // Ad gating: no bottom ad, or a showtime of -1, never shows. A stored open-app time of 0
        // also never shows.
        if (movieInfoData.getBottom_ad() == null || (movieInfoData.getBottom_ad() != null && bottomAd.getShowtime() == -1)) {
            return;
        }
        if (CacheHelper.getOpenAppTime(mContext) == 0) {
            return;
        }
        // A showtime of 0 shows immediately. Otherwise showtime is in minutes since the stored
        // open-app time. For example, with showtime 10, an app opened 7 minutes ago gives 7 < 10
        // and no ad, while 12 minutes shows it.
        if (bottomAd.getShowtime() != 0 && (System.currentTimeMillis() - CacheHelper.getOpenAppTime(mContext)) / 1000 / 60 < bottomAd.getShowtime()) {
            return;
        }
        mRlFloatAdvertising.setVisibility(View.VISIBLE);
        AppStatisticsUtil.onPageAction(ModuleType.Page, PageId.st_sp_gg_show);
        YRGlideUtil.displayImage(mContext, movieInfoData.getBottom_ad().getImages(), mImAdvertisingContent);
        mImAdvertisingContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppStatisticsUtil.onPageAction(ModuleType.Action, PageId.st_sp_gg_click);
                int type = bottomAd.getType();
                // As with the banner, type 2 ignores taps.
                if (type == 2) {
                    return;
                }
                switch (bottomAd.getJump_type()) {
                    case 1:
                        RouterUtil.clickMenuLink(VideoDetailActivity.this.mContext, bottomAd.getUrl());
                        break;
                    case 2:
                        Router.getInstance()
                                .buildWithUrl("fblqapp://com.fblq.qlbf/pay/be_vip")
                                .withInt("origin", 3)
                                .withInt("origin_id", movie_id)
                                .navigation(mContext);
                        break;
                    case 3:
                        Router.getInstance()
                                .buildWithUrl("fblqapp://com.fblq.qlbf/pay/recharge")
                                .withInt("origin", 3)
                                .withInt("origin_id", movie_id)
                                .navigation(mContext);
                        break;
                    case 4:
                        Router.getInstance()
                                .buildWithUrl("fblqapp://com.fblq.qlbf/private_room/picture_detail")
                                .withInt("movie_id", Integer.parseInt(bottomAd.getJump_id()))
                                .navigation(mContext);
                        break;
                    case 5:
                        Router.getInstance()
                                .buildWithUrl("fblqapp://com.fblq.qlbf/private_room/video_detail")
                                .withInt("movie_id", Integer.parseInt(bottomAd.getJump_id()))
                                .navigation(mContext);
                        break;
                    case 6:
                        Router.getInstance()
                                .buildWithUrl("fblqapp://com.fblq.qlbf/main/index")
                                .withString("tab_type", "INDEX")
                                .navigation(mContext);
                        break;
                    case 7:
                        Router.getInstance()
                                .buildWithUrl("fblqapp://com.fblq.qlbf/main/index")
                                .withString("tab_type", "LIVE")
                                .navigation(mContext);
                        break;
                    case 8:
                        // The string jump_id goes to getAnchorRecommend unchanged.
                        getAnchorRecommend(bottomAd.getJump_id());
                        break;
                }
            }
        });
    }

    /**
     * 判断是否今日首次后退
     */
    public boolean isTodayFirstBack() {
        // Returns true at most once per calendar day, and only when the movie lists at least one
        // goddess and the user is VIP. It stores today's yyyy-MM-dd string as a side effect, so a
        // second call the same day compares equal and returns false.
        if (mMovieInfoData == null || mMovieInfoData.getGoddess_lists() == null ||
                mMovieInfoData.getGoddess_lists().size() < 1) {
            return false;
        }
        if(!UserManager.getInstance(this).getUserInfo().getIsVip()){
            return false;
        }
        String openLastTime = CacheHelper.getOpenLastTime(mContext);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String today = df.format(new Date());
        boolean isTodayFirst = !openLastTime.equals(today);
        if (isTodayFirst) {
            CacheHelper.setOpenLastTime(mContext, today);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // While the player is locked, back is always consumed: it only hides the recommendation
        // overlay if the strip is visible, and never rotates or finishes.
        if (mVideoPlayerManager.mSuperPlayerView.isLock()) {
            if (mRvRecommend.getVisibility() == View.VISIBLE) {
                setRecommendHide();
            }
            return;
        }
        // In portrait, the first back of the day shows the online-goddess popup instead of
        // leaving. isTodayFirstBack has already recorded the day, so the next back leaves.
        if ((DisplayUtils.isPortrait(VideoDetailActivity.this)) && isTodayFirstBack()) {
            ShowMoreOnlinePoP showMoreOnlinePoP = new ShowMoreOnlinePoP(VideoDetailActivity.this, mMovieInfoData.getGoddess_lists());
            showMoreOnlinePoP.show();
        } else {
            // In landscape, back returns to portrait, shows the recommendation overlay and applies
            // the portrait sizes instead of finishing.
            if (!DisplayUtils.isPortrait(VideoDetailActivity.this)) {
                DisplayUtils.toggleScreenOrientation(VideoDetailActivity.this);
                setRecommendShow();
                setPortraitAnchorRecommendUI();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape lets the player fill its parent. Portrait restores the height computed in
        // initEventAndData. Other orientation values keep the previous height but still reset the
        // width to MATCH_PARENT.
        ViewGroup.LayoutParams layoutParams = rl_super_content.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                layoutParams.height = height;
                break;
        }
        rl_super_content.setLayoutParams(layoutParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player after the base class teardown.
        mVideoPlayerManager.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A trial movie hides the paywall cover whenever the screen becomes visible again,
        // including after playback completion showed it. The player resumes here and pauses in
        // onStop.
        if (mMovieInfoData != null && mMovieInfoData.getHas_try() == 1) {
            rl_cover.setVisibility(View.GONE);
        }
        mVideoPlayerManager.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mVideoPlayerManager.onPause();
    }

    @Override
    public void showDataEmpty() {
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
    public void showData(ImageInfoData imageInfoData) {

    }

    /**
     * Builds the recommendation strip. The list must hold at least one element, since its last
     * element is read. The rotation moves the last item to the front: [A, B, C] becomes [C, A, B].
     * The same list object is kept in mAnchorList. Portrait sizes are applied here, matching
     * setPortraitAnchorRecommendUI.
     */
    @Override
    public void showRecommendation(List<AnchorRecommendationData.ListBean> list) {
        //把最后一个加到首个，并删除最后一个
        list.add(0, list.get(list.size() - 1));
        list.remove(list.size() - 1);
        mAnchorList = list;
        mRecommendAdapter = new PrivateVideoAnchorRecommendAdapter(mContext, mAnchorList);
        mRecommendAdapter.setType(PrivateVideoAnchorRecommendAdapter.TYPE_PORTRAIT);
        mRecommendAdapter.setWidth(DeviceUtils.deviceWidth(mContext) - DeviceUtils.dp2px(mContext, 74));
        mRvRecommend.setAdapter(mRecommendAdapter);
        mScrollWidth = (DeviceUtils.deviceWidth(mContext) - DeviceUtils.dp2px(mContext, 74)) / 3;
        //设置主播推荐点击事件
        mRecommendAdapter.setmOnItemClickListener(new PrivateVideoAnchorRecommendAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, AnchorRecommendationData.ListBean listBean) {
                if (listBean != null) {
                    // Tapping a card starts a call with that anchor. user_id must be a decimal
                    // integer string for Integer.parseInt.
                    NavigationHelper.startAvchat(mContext, 1, Integer.parseInt(listBean.getUser_id()), PageId.sf_spbdclick);
                }
            }
        });
        //设置两个推荐箭头点击事件
        mIvArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Negative dx scrolls toward earlier cards, and positive dx below scrolls toward
                // later ones, each by a third of the strip width.
                mRvRecommend.smoothScrollBy(-mScrollWidth, 0);
            }
        });
        mIvArrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRvRecommend.smoothScrollBy(mScrollWidth, 0);
            }
        });
    }

    @Override
    public boolean isAllowShowBayWindow(HashMap<String, String> extraMap) {
        return false;
    }

    @Override
    protected DetailContract.Presenter initPresenter() {
        // The presenter gets this activity as both context and view.
        return new DetailPresenter(this, this);
    }

    @Override
    public boolean isAllowShowLiveInvite(HashMap<String, String> extraMap) {
        return false;
    }

    @Override
    public boolean isAllowCallVideoChat(HashMap<String, String> extraMap) {
        return false;
    }


    /**
     * Inner, not static, so it can use the activity's bitmapTransform and finish the activity.
     * Tapping a row opens that movie in a new detail screen and finishes this one, so the back
     * stack does not grow with each related movie.
     */
    public class MovieItemAdapter extends BaseQuickAdapter<MovieInfoData.MovieListItemData, BaseViewHolder> {

        public MovieItemAdapter(List<MovieInfoData.MovieListItemData> data) {
            super(R.layout.private_movie_vip_recy_item, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, final MovieInfoData.MovieListItemData item) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoDetailActivity.actionStart(mContext, item.getMovie_id());
                    VideoDetailActivity.this.finish();
                }
            });
            // Badge priority is trial, then recommended, then hot. The first flag equal to 1 picks
            // the image, and with none the badge is turned off.
            if (item.getHas_try() == 1) {
                helper.setGone(R.id.rim_tip, true);
                helper.setImageResource(R.id.rim_tip, R.mipmap.private_ic_sf_list_item_shikan);
            } else {
                if (item.getIs_recommend() == 1) {
                    helper.setGone(R.id.rim_tip, true);
                    helper.setImageResource(R.id.rim_tip, R.mipmap.private_ic_sf_list_item_tuijian);
                } else {
                    if (item.getIs_hot() == 1) {
                        helper.setGone(R.id.rim_tip, true);
                        helper.setImageResource(R.id.rim_tip, R.mipmap.private_ic_sf_list_item_hot);
                    } else {
                        helper.setGone(R.id.rim_tip, false);
                    }
                }
            }
            helper.setText(R.id.movie_title, item.getTitle());
            helper.setText(R.id.tv_name, item.getUser_nickname());
            helper.setText(R.id.tv_num_view, item.getView_num() + "次观看");

            RequestOptions options = new RequestOptions();
            // Covers use the center-crop and rounded-corner transform, with the loading logo as
            // both placeholder and error image.
            options = RequestOptions.bitmapTransform(bitmapTransform).error(R.drawable.private_loading_logo01).placeholder(R.drawable.private_loading_logo01);
            YRGlideUtil.displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.my_img_a), options);
            // Avatars load untransformed, with the default user header as placeholder and error
            // image.
            RequestOptions optionsUserPortrait = new RequestOptions().placeholder(R.mipmap.uikit_ic_default_user_header_01).error(R.mipmap.uikit_ic_default_user_header_01);
            YRGlideUtil.displayImage(mContext, item.getUser_avatar(), (ImageView) helper.getView(R.id.rim_user_portrait), optionsUserPortrait);
        }
    }
}

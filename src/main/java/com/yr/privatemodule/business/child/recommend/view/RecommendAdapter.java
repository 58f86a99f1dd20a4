/*
 * Binds the recommend feed's rows, registering one layout for each of three detail_type values and
 * switching on that field in convert. Goddess rows inflate up to three user cards into a
 * container. Photo rows show a star rating, the author and up to three album covers via
 * fillPhotoImagesView, and video rows show a cover, the author and at most one badge. Sizes come
 * from the device width read once in the constructor plus dp margins converted there, so every
 * tile is a fixed share of the screen. Because rows are recycled, each binding clears dynamically
 * added views and resets badges before filling them again.
 */
package com.yr.privatemodule.business.child.recommend.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yr.privatemodule.NavigationHelper;
import com.yr.privatemodule.R;
import com.yr.privatemodule.bean.RecommendInfoResp;
import com.yr.privatemodule.business.activity.PictureDetailActivity;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRDensityUtil;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.LiveStatusTagView;

import java.util.List;

public class RecommendAdapter extends BaseMultiItemQuickAdapter<RecommendInfoResp.ResourceInfo, BaseViewHolder> {

    /**
     * 视频
     */
    public static final int TYPE_VIDEO = 1;

    /**
     * 图片
     */
    public static final int TYPE_PHOTO = 2;

    /**
     * 美女
     */
    public static final int TYPE_GODDESS = 3;

    /**
     * Screen width in pixels, read once; all tile widths below are derived from it.
     */
    private int mDeviceWidth;


    /**
     * 4dp in pixels, applied to both sides of every goddess card and its caption.
     */
    private int mGoddessImageWidthMarin;
    /**
     * 3dp in pixels, used as each photo tile's side margins and subtracted from its width.
     */
    private int mPhotoImageWidthMargin;

    public RecommendAdapter(Context mContext, List<RecommendInfoResp.ResourceInfo> list) {
        super(list);
        // mContext is the base adapter's field, set here because the dp conversions and image
        // loads below need it.
        this.mContext = mContext;
        this.mDeviceWidth = DeviceUtils.deviceWidth(mContext);
        this.mGoddessImageWidthMarin = YRDensityUtil.dp2px(mContext, 4);

        this.mPhotoImageWidthMargin = YRDensityUtil.dp2px(mContext, 3);
        addItemType(TYPE_GODDESS, R.layout.private_item_private_goddess);
        addItemType(TYPE_PHOTO, R.layout.private_item_private_photo);
        addItemType(TYPE_VIDEO, R.layout.private_item_private_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendInfoResp.ResourceInfo item) {

        // Any detail_type other than the three constants binds nothing.
        switch (item.detail_type) {
            case TYPE_GODDESS:
                final List<RecommendInfoResp.GoddessUserInfo> goddessUserInfos = item.goddess_lists;
                if (goddessUserInfos == null || goddessUserInfos.size() <= 0) {
                    return;
                }

                LinearLayout llGoddessImages = helper.getView(R.id.ll_goddess_images);
                // The see-more button is reported through the adapter's item-child click callback,
                // while each card below gets its own listener.
                helper.addOnClickListener(R.id.iv_see_more_goddess);
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.private_loading_logo02)
                        .error(R.drawable.private_loading_logo02);
                // Needed because the row may be recycled; without it, cards from an earlier
                // binding would stay and new ones would be appended after them.
                llGoddessImages.removeAllViews();

                // At most three cards are shown even if the list is longer.
                int count = goddessUserInfos.size() > 3 ? 3 : goddessUserInfos.size();
                // Cards share the device width minus 42dp. Each card is (that width - six margins)
                // / 3, always divided by three, so one or two cards keep the same square size. For
                // example, 1080px at density 3: 42dp is 126px, leaving 954; six 12px margins take
                // 72, so each card is 294px square.
                int width = mDeviceWidth - YRDensityUtil.dp2px(mContext, 42);

                for (int i = 0; i < count; i++) {
                    final RecommendInfoResp.GoddessUserInfo goddessUser = goddessUserInfos.get(i);
                    View goddessView = LayoutInflater.from(mContext).inflate(R.layout.private_item_private_goddess_image, llGoddessImages, false);
                    RelativeLayout rlGoddessImage = goddessView.findViewById(R.id.rl_image);
                    LinearLayout llBotInfo = goddessView.findViewById(R.id.ll_bot_info);

                    //图片宽高设置
                    int imageWidth = (width - mGoddessImageWidthMarin * 6) / 3;
                    int imageHeight = imageWidth;

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlGoddessImage.getLayoutParams();
                    layoutParams.setMarginStart(mGoddessImageWidthMarin);
                    layoutParams.setMarginEnd(mGoddessImageWidthMarin);
                    layoutParams.width = imageWidth;
                    layoutParams.height = imageHeight;
                    rlGoddessImage.setLayoutParams(layoutParams);
                    //d底部信息宽度设置
                    LinearLayout.LayoutParams layoutParamsBotInfo = (LinearLayout.LayoutParams) llBotInfo.getLayoutParams();
                    // The caption under the image takes the same width and margins so it lines up
                    // with it.
                    layoutParamsBotInfo.setMarginStart(mGoddessImageWidthMarin);
                    layoutParamsBotInfo.setMarginEnd(mGoddessImageWidthMarin);
                    layoutParamsBotInfo.width = imageWidth;
                    llBotInfo.setLayoutParams(layoutParamsBotInfo);

                    // The whole card opens that user's homepage by user_id; the listener captures
                    // the final goddessUser of this pass.
                    goddessView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NavigationHelper.toUserHomepageActivity(mContext, String.valueOf(goddessUser.user_id));
                        }
                    });

                    llGoddessImages.addView(goddessView);

                    //设置数据
                    ImageView goddessIcon = goddessView.findViewById(R.id.riv_img);
                    LiveStatusTagView liveStatusTagView = goddessView.findViewById(R.id.live_status);
                    TextView tvName = goddessView.findViewById(R.id.tv_name);
                    TextView tvDes = goddessView.findViewById(R.id.tv_des);

                    // online_status 1 shows the live tag; INVISIBLE rather than GONE keeps the
                    // card's layout unchanged.
                    liveStatusTagView.setVisibility(goddessUser.online_status == 1 ? View.VISIBLE : View.INVISIBLE);
                    YRGlideUtil.displayImage(mContext, goddessUser.call_images, goddessIcon, requestOptions);

                    tvName.setText(goddessUser.nickname);
                    tvDes.setText(goddessUser.per_sign);

                }
                break;
            case TYPE_PHOTO:
                if (item.album == null) {
                    return;
                }
                // Ratings 1 to 6 map to star images. Any other value clears iv_star.
                switch (item.star_rating) {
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

                // The default header image serves as both placeholder and error image for the
                // avatar.
                YRGlideUtil.displayImage(mContext, item.user_avatar, helper.getView(R.id.iv_icon), R.mipmap.uikit_ic_default_user_header_01, R.mipmap.uikit_ic_default_user_header_01);
                helper.setText(R.id.tv_title, item.user_nickname);
                helper.setText(R.id.tv_des, item.album.title);
                // Taps on rl_content go to the adapter's item-child click callback; taps on the
                // cover strip are handled in fillPhotoImagesView.
                helper.addOnClickListener(R.id.rl_content);
                LinearLayout llImages = helper.getView(R.id.ll_photo_images);
                // Cleared before refilling, since a recycled row would otherwise keep earlier
                // tiles.
                llImages.removeAllViews();
                fillPhotoImagesView(llImages, item);
                break;
            case TYPE_VIDEO:
                if (item.movie == null) {
                    return;
                }
                helper.addOnClickListener(R.id.rl_item_video);
                YRGlideUtil.displayImage(mContext, item.movie.cover, helper.getView(R.id.riv_image1), R.drawable.private_loading_logo01, R.drawable.private_loading_logo01);

                YRGlideUtil.displayImage(mContext, item.user_avatar, helper.getView(R.id.iv_icon), R.mipmap.uikit_ic_default_user_header_01, R.mipmap.uikit_ic_default_user_header_01);
                helper.setText(R.id.tv_title, item.user_nickname);
                helper.setText(R.id.tv_des, item.movie.title);

                // In BaseViewHolder, setGone with false hides the badge, so a recycled row drops
                // an earlier badge. After that the first matching flag wins: trial before
                // recommend before hot.
                helper.setGone(R.id.iv_video_state, false);
                if (item.movie.has_try == 1) {
                    helper.setGone(R.id.iv_video_state, true);
                    helper.setImageResource(R.id.iv_video_state, R.mipmap.private_ic_sf_list_item_shikan);
                } else if (item.movie.is_recommend == 1) {
                    helper.setGone(R.id.iv_video_state, true);
                    helper.setImageResource(R.id.iv_video_state, R.mipmap.private_ic_sf_list_item_tuijian);
                } else if (item.movie.is_hot == 1) {
                    helper.setGone(R.id.iv_video_state, true);
                    helper.setImageResource(R.id.iv_video_state, R.mipmap.private_ic_sf_list_item_hot);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 加载图片列表
     *
     * @param containerLayout 图片容器
     * @param item
     */
    private void fillPhotoImagesView(LinearLayout containerLayout, RecommendInfoResp.ResourceInfo item) {
        // Returns without adding tiles when the album has no covers; otherwise it inflates at most
        // three.
        if (item.album.cover_arr == null || item.album.cover_arr.isEmpty()) {
            return;
        }
        final RecommendInfoResp.ResourceInfo info = item;
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.private_loading_logo02)
                .error(R.drawable.private_loading_logo02);

        List<String> imageList = item.album.cover_arr;
        int imageCount = imageList.size();
        imageCount = imageCount > 3 ? 3 : imageCount;
        // Row width for the tiles: device width minus 34dp.
        int width = mDeviceWidth - YRDensityUtil.dp2px(mContext, 34);
        for (int i = 0; i < imageCount; i++) {
            String imageUrl = imageList.get(i);
            View goddessView = LayoutInflater.from(mContext).inflate(R.layout.private_item_private_photo_image, containerLayout, false);
            int radius = YRDensityUtil.dp2px(mContext, 8);

            //图片宽高设置
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) goddessView.getLayoutParams();
            layoutParams.setMarginStart(mPhotoImageWidthMargin);
            layoutParams.setMarginEnd(mPhotoImageWidthMargin);
            // Each tile is a third of that width minus one 3dp margin, with height scaled by
            // 152/114. For example, 1080px at density 3: 1080 - 102 = 978, and 978 / 3 = 326.
            // Minus 9 that gives 317px wide, and 317 * 152 / 114 = 422px tall after integer
            // division.
            layoutParams.width = width / 3 - mPhotoImageWidthMargin;
            layoutParams.height = (width / 3 - mPhotoImageWidthMargin) * 152 / 114;
            goddessView.setLayoutParams(layoutParams);

            //设置数据
            RoundedImageView roundedImageView = goddessView.findViewById(R.id.riv_img);
            TextView tvNum = goddessView.findViewById(R.id.tv_num);
            LinearLayout llnum = goddessView.findViewById(R.id.ll_num);
            // The listener goes on the whole container, so a tap anywhere on the strip opens the
            // album's picture detail by album_id; each pass sets the same action again.
            containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PictureDetailActivity.actionStart(mContext, info.album.album_id);
                }
            });

            containerLayout.addView(goddessView);
            // Corner radii go top-left, top-right, bottom-left, bottom-right. The first tile
            // rounds its left corners, the third its right, and the middle none.
            switch (i) {
                case 0:
                    roundedImageView.setCornerRadius(radius, 0, radius, 0);
                    break;
                case 1:
                    roundedImageView.setCornerRadius(0, 0, 0, 0);
                    break;
                case 2:
                    roundedImageView.setCornerRadius(0, radius, 0, radius);
                    break;
            }

            // Only the last shown tile shows the count overlay with image_num; for example, with
            // image_num 5 and five covers, three tiles appear and the third shows 5.
            if (i == imageCount - 1) {
                llnum.setVisibility(View.VISIBLE);
                tvNum.setText(info.album.image_num + "");
                YRGlideUtil.displayImage(mContext, imageUrl, roundedImageView, requestOptions);
            } else {
                llnum.setVisibility(View.INVISIBLE);
                YRGlideUtil.displayImage(mContext, imageUrl, roundedImageView, requestOptions);
            }
        }
    }
}

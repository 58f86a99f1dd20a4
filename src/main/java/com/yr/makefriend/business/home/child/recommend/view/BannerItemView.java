/*
 * Supplies the banner's page views: each page is a rounded image view with 15dp corners and center
 * crop, and each data object is cast to a banner bean whose image address is loaded into that
 * view.
 */
package com.yr.makefriend.business.home.child.recommend.view;

import android.content.Context;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.loader.ImageLoaderInterface;
import com.yr.makefriend.bean.GetRecommendBannerListRespBean;
import com.yr.tool.YRDensityUtil;
import com.yr.tool.YRGlideUtil;

/**
 * 类描述：广告条
 */
public class BannerItemView implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        RoundedImageView imageView = new RoundedImageView(context);
        imageView.setCornerRadius(YRDensityUtil.dp2px(context,15));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The banner's image list must hold banner beans, because any other element type fails
        // this cast.
        GetRecommendBannerListRespBean.BannerListsBean lists= (GetRecommendBannerListRespBean.BannerListsBean) path;
        YRGlideUtil.displayImage(context, lists.getImages(), imageView);
    }
}

/*
 * Supplies the banner library with item views and images. Each view is a RoundedImageView with 8dp
 * corners, center-cropped. displayImage expects every banner data object to be a
 * GetRecommendListRespBean.BannerBean, casts it, and loads its images URL through YRGlideUtil; any
 * other type throws ClassCastException.
 */
package com.yr.livemodule.business.livelist.child.recommend.view;

import android.content.Context;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.loader.ImageLoaderInterface;
import com.yr.livemodule.bean.GetRecommendListRespBean;
import com.yr.tool.YRDensityUtil;
import com.yr.tool.YRGlideUtil;

public class BannerItemView implements ImageLoaderInterface<ImageView> {


    @Override
    public ImageView createImageView(Context context) {
        RoundedImageView simpleDraweeView = new RoundedImageView(context);
        simpleDraweeView.setCornerRadius(YRDensityUtil.dp2px(context, 8.0F));
        simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return simpleDraweeView;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        YRGlideUtil.displayImage(context, ((GetRecommendListRespBean.BannerBean) path).getImages(), imageView);
    }

}

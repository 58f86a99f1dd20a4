/*
 * Image loader for a banner widget whose items are LiveItemBean.Float_iconEntity values.
 * createImageView builds a centre-cropped rounded view with 4 dp corners, and displayImage loads
 * the entity's icon into it through YRGlideUtil.
 */
package com.yr.agora.dialog.liveuserinfo.bannerdialog;

import android.content.Context;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.loader.ImageLoaderInterface;
import com.yr.agora.bean.LiveItemBean;
import com.yr.tool.YRDensityUtil;
import com.yr.tool.YRGlideUtil;

public class ActivityBannerItemView implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        RoundedImageView imageView = new RoundedImageView(context);
        imageView.setCornerRadius(YRDensityUtil.dp2px(context, 4));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Each banner item must be a Float_iconEntity, because any other type fails this cast with
        // a ClassCastException.
        LiveItemBean.Float_iconEntity rankListsEntity= (LiveItemBean.Float_iconEntity) path;
        String imgpath = rankListsEntity.getIcon();
        YRGlideUtil.displayImage(context, imgpath, imageView);
    }
}

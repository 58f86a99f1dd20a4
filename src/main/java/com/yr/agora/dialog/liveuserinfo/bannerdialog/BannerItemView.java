/*
 * Image loader for a banner widget whose items are LiveRoomBannerBean values. It creates
 * centre-cropped rounded views with 4 dp corners and loads each bean's small image into them
 * through YRGlideUtil.
 */
package com.yr.agora.dialog.liveuserinfo.bannerdialog;

import android.content.Context;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.loader.ImageLoaderInterface;
import com.yr.agora.bean.LiveRoomBannerBean;
import com.yr.tool.YRDensityUtil;
import com.yr.tool.YRGlideUtil;

public class BannerItemView implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        RoundedImageView imageView = new RoundedImageView(context);
        imageView.setCornerRadius(YRDensityUtil.dp2px(context, 4));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Items must be LiveRoomBannerBean, because any other type fails this cast. The small
        // image is used here, while the list adapter loads the full one.
        LiveRoomBannerBean rankListsEntity= (LiveRoomBannerBean) path;
        String imgpath = rankListsEntity.getImages_small();
        YRGlideUtil.displayImage(context, imgpath, imageView);
    }
}

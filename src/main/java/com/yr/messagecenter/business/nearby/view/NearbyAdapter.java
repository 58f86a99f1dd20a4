/*
 * Binds each nearby-user row: avatar, name, distance plus address, signature and age, a
 * gender-dependent icon, background and age colour, a live-status tag, and an optional horizontal
 * strip of dynamic images. The row's `convert` builds a fresh nested `ImageListAdapter` for that
 * strip on every bind. Tapping a strip image opens the image viewer for that user's dynamic.
 */
package com.yr.messagecenter.business.nearby.view;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.messagecenter.R;
import com.yr.messagecenter.util.NavigationHelper;
import com.yr.tool.YRGlideUtil;

import java.util.List;

public class NearbyAdapter extends BaseQuickAdapter<NearbyUserItem, BaseViewHolder> {

    public NearbyAdapter() {
        super(R.layout.msgcenter_item_nearby_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NearbyUserItem item) {
        // The avatar is loaded into the view with id tv_avatar, which is cast to ImageView, so
        // that layout id must name an image view.
        YRGlideUtil.displayImage(mContext, item.getIUserAvatar(), (ImageView) helper.getView(R.id.tv_avatar));
        // The age is concatenated with an empty string so the CharSequence overload of setText is
        // used, rather than the int treated as a string resource id.
        helper.setText(R.id.tv_nickname, item.getIUserName())
                .setText(R.id.tv_nearby_address, item.getDistance() + " " + item.getAddress())
                .setText(R.id.tv_sign, item.getIUserSign())
                .setText(R.id.tv_age, "" + item.getAge());
        // Only the exact string "女" (female) takes the girl styling; null or any other gender
        // value falls into the boy branch.
        if ("女".equals(item.GetGender())) {
            helper.setImageResource(R.id.iv_sex_icon, R.mipmap.msgcenter_fj_ic_girl);
            helper.setBackgroundRes(R.id.ll_sex_and_age_bg, R.drawable.msgcenter_item_godness_sex_and_age_bg);
            helper.setTextColor(R.id.tv_age, Color.parseColor("#FF4F9E"));
        } else {
            helper.setImageResource(R.id.iv_sex_icon, R.mipmap.msgcenter_fj_ic_boy);
            helper.setBackgroundRes(R.id.ll_sex_and_age_bg, R.drawable.msgcenter_item_godness_sex_and_age_boy_bg);
            helper.setTextColor(R.id.tv_age, Color.parseColor("#54BCFF"));
        }
        // Only status "1" and "4" set a tag image; any other status clears the view.
        if ("1".equals(item.getLiveStatus())) {
            helper.setImageResource(R.id.iv_live_status, R.mipmap.msgcenter_fj_tag_keliao);
        } else if ("4".equals(item.getLiveStatus())) {
            helper.setImageResource(R.id.iv_live_status, R.mipmap.msgcenter_fj_tag_living);
        } else {
            ((ImageView) helper.getView(R.id.iv_live_status)).setImageDrawable(null);
        }

        // The container rl_image_bg is shown whenever the image list is non-null, even if that
        // list is empty; only null hides it.
        RecyclerView rvDynamicImageList = helper.getView(R.id.rv_dynamic_image_list);
        if (item.getDynamicImage() != null) {
            helper.getView(R.id.rl_image_bg).setVisibility(View.VISIBLE);
            // A new layout manager and adapter are set on each bind because recycled rows may
            // carry another user's images.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvDynamicImageList.setLayoutManager(linearLayoutManager);
            ImageListAdapter adapter = new ImageListAdapter(item.getDynamicImage());
            rvDynamicImageList.setAdapter(adapter);
            // Disabling nested scrolling keeps vertical scroll gestures with the outer list.
            rvDynamicImageList.setNestedScrollingEnabled(false);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // The position is the index of the tapped image within this row's list, passed
                    // along with the row's dynamic id.
                    NavigationHelper.toDynamicImageShow(mContext, position, 0, item.getDynamicId());
                }
            });
        } else {
            helper.getView(R.id.rl_image_bg).setVisibility(View.GONE);
        }
    }

    /**
     * Loads each string in the list as an image URL or path into one thumbnail cell.
     */
    public class ImageListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ImageListAdapter(List<String> data) {
            super(R.layout.msgcenter_item_imagelist, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView imPic = helper.getView(R.id.im_dynamic_pic);
            YRGlideUtil.displayImage(mContext, item, imPic);
        }
    }
}

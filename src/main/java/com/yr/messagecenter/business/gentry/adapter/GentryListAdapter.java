/*
 * Binds each gentry entry to a list row: nickname, avatar, gender icon, VIP and rice-level flags,
 * the signature or a fallback line, and a level badge. The badge is built by scaling the level's
 * background bitmap to 30×13dp and wrapping it in a ChatImageSpan over a one-space string. The
 * constructor's type only chooses the action button label. Taps on the message button, action
 * button and avatar are registered as child clicks, so the host handles all three through one
 * listener.
 */
package com.yr.messagecenter.business.gentry.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.yr.messagecenter.R;
import com.yr.messagecenter.bean.GetGentryListRespBean;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.util.ImageUtil;

public class GentryListAdapter extends BaseQuickAdapter<GetGentryListRespBean.GentryData, BaseViewHolder> {


    /**
     * Set once in the constructor; 1 gives the action button the invitation label, any other value
     * the video label.
     */
    private int type;

    public GentryListAdapter(int type) {
        super(R.layout.msgcenter_gentry_list_item);
        this.type = type;
    }

    /**
     * Scales each axis on its own to hit exactly dst_w × dst_h, so aspect ratio is not kept; e.g.
     * a 60×20 source sized to 90×39 scales by 1.5 and 1.95, with filtering on.
     */
    public static android.graphics.Bitmap imageScale(android.graphics.Bitmap bitmap, int dst_w, int dst_h) {
        int src_w = bitmap.getWidth();
        int src_h = bitmap.getHeight();
        float scale_w = ((float) dst_w) / src_w;
        float scale_h = ((float) dst_h) / src_h;
        Matrix matrix = new Matrix();
        matrix.postScale(scale_w, scale_h);
        return android.graphics.Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h, matrix, true);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGentryListRespBean.GentryData item) {

        helper.setText(R.id.tv_dynamic_name,item.getNickname());

        Bitmap bitmapVip = BitmapFactory.decodeResource(mContext.getResources(), ImageUtil.getBackByLevel(item.getVip_level(),false));
       // The span needs one character to cover; the space is drawn as the badge.
       SpannableStringBuilder ssb = new SpannableStringBuilder(" ");
         ssb.setSpan(
                 new ChatImageSpan(mContext,imageScale(bitmapVip,ScreenUtil.dip2px(30),ScreenUtil.dip2px(13)),""+item.getVip_level()),
                0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_garde, ssb);

        ImageView imageView = helper.getView(R.id.ig_dynamic_avatar);
        YRGlideUtil.displayImage(mContext, item.getAvatar(),imageView);

        if(item.getGender()==1) {
            helper.setImageResource(R.id.im_sex_icon,R.mipmap.msgcenter_ic_boy);
        }else {
            helper.setImageResource(R.id.im_sex_icon,R.mipmap.msgcenter_ic_girl);
        }

        // Only levels above 1 show the VIP icon; rows are recycled, so each flag sets visibility
        // in both branches instead of relying on the layout default.
        if(item.getVip_level()>1) {
            helper.setVisible(R.id.im_vip_icon,true);
        }else {
            helper.setVisible(R.id.im_vip_icon,false);
        }
        if(item.getRice_level()!=0) {
            helper.setVisible(R.id.im_mizuvip_flg,true);
        }else {
            helper.setVisible(R.id.im_mizuvip_flg,false);
        }
        // An empty or null signature falls back to the fixed placeholder text.
        if(!TextUtils.isEmpty(item.getPer_sign())) {
            helper.setText(R.id.tv_content, item.getPer_sign());
        }else {
            helper.setText(R.id.tv_content, "这个人很懒什么都没有留下");
        }

        if(type==1){
            helper.setText(R.id.im_video_bt,"邀约");
        }else {
            helper.setText(R.id.im_video_bt ,"视频");
        }

        helper.addOnClickListener(R.id.im_message_bt);
        helper.addOnClickListener(R.id.im_video_bt);
        helper.addOnClickListener(R.id.ig_dynamic_avatar);
    }
}

/*
 * Binds each RecommendVideo to a card in the discover video feed. Each card shows the owner's
 * status label, a single call-to-action button chosen by priority (live, then video, then audio),
 * follow and like states, and counters. It compares the logged-in user id from UserManager with
 * the item's user id to swap the social controls for a delete control on the user's own videos.
 * The video area is shown unlocked when the item is paid for, the user is a VIP, or the video is
 * the user's own; otherwise a blurred cover and a lock are drawn. Child clicks are only registered
 * here and are handled by whoever listens to the adapter.
 */
package com.yr.discovermodule.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.discovermodule.R;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.IconTextView;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.RecommendVideo;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class DiscoverTrainItemAdapter extends BaseQuickAdapter<RecommendVideo, BaseViewHolder> {

    /**
     * The RecyclerView argument is not kept. Setting the inherited mContext is required, because
     * convert uses it for Glide and UserManager.
     */
    public DiscoverTrainItemAdapter(Context context, RecyclerView rv) {
        super(R.layout.discover_item_smallvideo);

        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendVideo item) {
        helper.setText(R.id.self_dec, item.getTitle());
        helper.setText(R.id.name, item.getNickname());
        //直播状态(1:闲置 2：离线 3：繁忙 4：直播中)
        if (item.getOnline_status() == 1) {
            helper.setVisible(R.id.text_state, true);
            helper.setText(R.id.text_state, "空闲");
            helper.setBackgroundRes(R.id.text_state, R.drawable.discover_godness_state_bg);
        } else if (item.getOnline_status() == 2) {
            helper.setVisible(R.id.text_state, true);
            helper.setText(R.id.text_state, "离线");
            helper.setBackgroundRes(R.id.text_state, R.drawable.discover_bg_off_line_state);
        } else if (item.getOnline_status() == 3) {
            helper.setVisible(R.id.text_state, true);
            helper.setText(R.id.text_state, "繁忙");
            helper.setBackgroundRes(R.id.text_state, R.drawable.discover_bg_buzy_state);
        } else if (item.getOnline_status() == 4) {
            helper.setVisible(R.id.text_state, true);
            helper.setText(R.id.text_state, "直播中");
            helper.setBackgroundRes(R.id.text_state, R.drawable.discover_bg_live_state);
        }

        // When audio, video and live status are all 2, the label is hidden even if a branch above
        // made it visible, so this check must run after them.
        if (item.getAudio_status() == 2 && item.getVideo_status() == 2
                && item.getLive_status() == 2) {
            helper.getView(R.id.text_state).setVisibility(View.GONE);
        }

        IconTextView iconTextView = helper.getView(R.id.itv_live);
        // The first matching branch wins. For example, online_status 4 with video_status 1 shows
        // "进入直播间" and never the video button.
        if (item.getOnline_status() == 4) {
            iconTextView.setTextMsg("进入直播间");
            iconTextView.setIconResId(R.mipmap.uikit_ic_wave_wihte);
            iconTextView.setBackgroundResource(R.mipmap.uikit_btn_live_bg);
            iconTextView.setVisibility(View.VISIBLE);
        } else if (item.getVideo_status() == 1) {
            iconTextView.setTextMsg("与TA视频");
            iconTextView.setIconResId(R.mipmap.uikit_icon_video);
            iconTextView.setBackgroundResource(R.mipmap.uikit_btn_video_04);
            iconTextView.setVisibility(View.VISIBLE);
        } else if (item.getAudio_status() == 1) {
            iconTextView.setTextMsg("与TA语音");
            iconTextView.setIconResId(R.mipmap.uikit_icon_voice);
            iconTextView.setBackgroundResource(R.mipmap.uikit_btn_voice_05);
            iconTextView.setVisibility(View.VISIBLE);
        } else {
            iconTextView.setVisibility(View.GONE);
        }

        if (item.getFollow_status() == 1) {
            helper.getView(R.id.avchat_video_ing_follow_yes).setSelected(true);
        } else {
            helper.getView(R.id.avchat_video_ing_follow_yes).setSelected(false);
        }


        // The item's numeric user_id is turned into a string before comparing, because UserManager
        // holds the id as a string.
        boolean isSelf = UserManager.getInstance(mContext).getUserId()
                .equals(String.valueOf(item.getUser_id()));
        helper.setVisible(R.id.svga_image, !isSelf);
        helper.setVisible(R.id.talk, !isSelf);
        helper.setVisible(R.id.avchat_video_ing_follow_yes, !isSelf);
        helper.setGone(R.id.ll_delete, isSelf);
        // This runs after the button block above, so on the user's own card it hides itv_live
        // whatever branch was chosen there.
        if (isSelf) {
            helper.setGone(R.id.itv_live, false);
        }
        helper.setGone(R.id.ll_talk, !isSelf);

        String url = item.getAvatar();
        YRGlideUtil.displayImage(mContext, url, (ImageView) helper.getView(R.id.avatar));

        // The unlock condition is any of three: pay_status 1, VIP, or the same user-id match as
        // isSelf.
        if (item.getPay_status() == 1 || UserManager.getInstance(mContext).getUserInfo()
                .isMiZuVip() || UserManager.getInstance(mContext).getUserId()
                .equals(String.valueOf(item.getUser_id()))) {
            helper.setVisible(R.id.video_view_parent, true);
            helper.setVisible(R.id.small_videoitem_lock, false);
            helper.setVisible(R.id.video_bg_img, false);
        } else {
            helper.setVisible(R.id.video_view_parent, false);
            helper.setVisible(R.id.small_videoitem_lock, true);
            helper.setVisible(R.id.video_bg_img, true);
            // Locked cards load the cover through a 30-radius blur, with the same placeholder used
            // while loading and on error.
            RequestOptions op = new RequestOptions().transform(new BlurTransformation(30))
                    .placeholder(R.mipmap.discover_icon_img_place).error(
                            R.mipmap.discover_icon_img_place);
            String image = item.getImages();
            YRGlideUtil.displayImage(mContext, image, (ImageView) helper.getView(R.id.video_bg_img),
                    op);
        }

        if (item.getIs_praise() == 1) {
            helper.getView(R.id.iv_like).setSelected(true);
        } else {
            helper.getView(R.id.iv_like).setSelected(false);
        }

        helper.setText(R.id.tv_like_num, item.getPraise_num());
        helper.setText(R.id.tv_comment_num, item.getComment_num());

        // These views only forward taps to the adapter's item-child click listener; the actions
        // themselves live in that listener.
        helper.addOnClickListener(R.id.avchat_video_ing_follow_yes);
        helper.addOnClickListener(R.id.small_videoitem_lock);
        helper.addOnClickListener(R.id.avatar);
        helper.addOnClickListener(R.id.talk);
        helper.addOnClickListener(R.id.ll_delete);
        helper.addOnClickListener(R.id.itv_live);
        helper.addOnClickListener(R.id.iv_comment);
        helper.addOnClickListener(R.id.iv_like);
    }
}

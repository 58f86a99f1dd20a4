/*
 * Binds each live-room activity to a list row, always loading the full banner image. For festival
 * items or jump types 9, 10, 11 and 13, a rank panel shows the current rank, the current credit
 * against the next credit, the gap to the next place and a progress bar. Clicks on the banner
 * image are reported as child clicks, which the dialog turns into a web page.
 */
package com.yr.agora.dialog.liveuserinfo.bannerdialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.LiveRoomBannerBean;
import com.yr.agora.utils.UIUtil;
import com.yr.tool.YRGlideUtil;

/**
 * Modify: 直播间首页活动列表
 **/
public class LiveRoomBannerAdapter extends BaseQuickAdapter<LiveRoomBannerBean, BaseViewHolder> {

    public LiveRoomBannerAdapter() {
        super(R.layout.agora_item_live_banner);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRoomBannerBean item) {

        ProgressBar progressBar = helper.getView(R.id.my_progress);

        ImageView imageView = helper.getView(R.id.iv_banner_image_bg);
        YRGlideUtil.displayImage(mContext, item.getImages(), imageView);

        if (item.getIs_festival() == 1
                || item.getJump_type() == 9
                || item.getJump_type() == 10
                || item.getJump_type() == 11
                || item.getJump_type() == 13) {
            helper.getView(R.id.ll_rank_bg).setVisibility(View.VISIBLE);
            LiveRoomBannerBean.Rank_listsEntity rank_listsEntity = item.getCurrentShowRankItem();
            if (rank_listsEntity != null) {
                //no==0時不是上榜，反之上榜
                //eg：label（富豪榜）當前排名：label【排名數字】，無上榜情況下則label【排名數字】="未上榜"
                if (rank_listsEntity.getNo() == 0) {
                   helper.setText(R.id.tv_user_now_rank, "未上榜");
                } else {
                    helper.setText(R.id.tv_user_now_rank, "当前排名 " + rank_listsEntity.getNo());
                }
                helper.setText(R.id.tv_banner_tip, rank_listsEntity.getRank_name());
                helper.setText(R.id.tv_user_grade, "" + UIUtil.formatBigNumber(rank_listsEntity.getCurrent_credit() , 2))
                        .setText(R.id.tv_last_user_grade, "/" + UIUtil.formatBigNumber(rank_listsEntity.getNext_credit() , 2));
                //离上一名相差 next_credit -current_credit + unit
                if (!TextUtils.isEmpty(rank_listsEntity.getUnit()))
                helper.setText(R.id.tv_user_lack_with_last, "距离上一名相差 " + UIUtil.formatBigNumber((rank_listsEntity.getNext_credit() - rank_listsEntity.getCurrent_credit()) , 2) + rank_listsEntity.getUnit());
                else
                    helper.setText(R.id.tv_user_lack_with_last, "距离上一名相差 " + UIUtil.formatBigNumber(rank_listsEntity.getNext_credit() - rank_listsEntity.getCurrent_credit(),2));
                // The bar spans 0 to next_credit and is filled to current_credit. For example,
                // current 300 and next 500 fills 60 percent, and the gap text above comes from 500
                // - 300 = 200 passed to formatBigNumber, with the unit appended when one is set.
                progressBar.setMax(rank_listsEntity.getNext_credit());
                progressBar.setProgress(rank_listsEntity.getCurrent_credit());
            }
        } else {
            helper.getView(R.id.ll_rank_bg).setVisibility(View.GONE);
        }
        // Registering the image as a child view is what makes the dialog's
        // OnItemChildClickListener fire for it.
        helper.addOnClickListener(R.id.iv_banner_image_bg);
    }

}

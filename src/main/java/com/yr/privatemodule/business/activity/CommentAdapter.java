/*
 * Binds each CommentInfo to a comment row: badge, level background, avatar, like state, delete
 * icon and an optional block of nested replies. The host sets type before binding, because type
 * decides which badge is shown. The host may also set a listener that receives taps on nested
 * replies. Clicks on the like and delete icons are registered as child clicks for the host's
 * item-child listener. Nested-reply taps and the show-more toggle go through
 * VerticalCommentLayout.
 */
package com.yr.privatemodule.business.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.privatemodule.R;
import com.yr.privatemodule.bean.CommentInfo;
import com.yr.privatemodule.widgit.VerticalCommentLayout;
import com.yr.tool.YRGlideUtil;
import com.yr.usermanager.UserManager;

import java.util.List;

/**
 * Describe:评论列表适配器
 */
public class CommentAdapter extends BaseQuickAdapter<CommentInfo, BaseViewHolder> {
    private CommentItemClickListener onCommentItemClickListener;
    public void setOnCommentItemClickListener(CommentItemClickListener onCommentItemClickListener) {
        this.onCommentItemClickListener = onCommentItemClickListener;
    }
    /**
     * Same meaning as the host's type: 1 and 2 show the VIP badge, and other values show the
     * alternative badge.
     */
    private int type;
    public void setType(int type) {
        this.type = type;
    }

    public CommentAdapter(@Nullable List<CommentInfo> data) {
        super(R.layout.private_comment_item, data);
        setHeaderAndEmpty(true);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentInfo item) {
        // The badge is visible only when its level field matches: vip_level 2 for types 1 and 2,
        // and rice_level 1 otherwise.
        if (type ==1 || type == 2) {
            helper.setImageResource(R.id.iv_vip, R.drawable.private_icon_vip);

            if (item.vip_level == 2)
                helper.setGone(R.id.iv_vip, true);
            else helper.setGone(R.id.iv_vip, false);
        }
        else {
            helper.setImageResource(R.id.iv_vip, R.drawable.private_ic_mizu);
            if (item.rice_level == 1)
                helper.setGone(R.id.iv_vip, true);
            else helper.setGone(R.id.iv_vip, false);
        }

        helper.setText(R.id.tv_time, item.create_time);
        helper.setText(R.id.tv_name,item.nickname);
        int grade = item.user_grade;
        // Level background bands are up to 10, 11–20, 21–30 and above 30. Grade 25 uses the 21–30
        // drawable, and zero or negative grades fall into the first band.
        if (grade <= 10) {
            helper.getView(R.id.rl_level).setBackgroundResource(R.drawable.private_user_lv1_10);
        } else if (10 < grade && grade <= 20) {
            helper.getView(R.id.rl_level).setBackgroundResource(R.drawable.private_user_lv11_20);
        }
        else if (20 < grade && grade <= 30) {
            helper.getView(R.id.rl_level).setBackgroundResource(R.drawable.private_user_lv21_30);
        }
        else if (30 < grade) {
            helper.getView(R.id.rl_level).setBackgroundResource(R.drawable.private_user_lv31_35);
        }
        helper.setText(R.id.tv_level, grade + "");
        helper.setText(R.id.tv_comment,item.content);
        helper.setText(R.id.tv_follow_num,item.praise_num);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.uikit_ic_default_user_header_01)
                .error(R.mipmap.uikit_ic_default_user_header_01);

        YRGlideUtil.displayImage(mContext,item.avatar, helper.getView(R.id.rim_user_portrait), options);

        ImageView iv_follow = helper.getView(R.id.iv_follow);

        if (item.is_praise == 1)
            iv_follow.setSelected(true);
        else iv_follow.setSelected(false);

        // Only the current user's own rows show the delete icon and register its click.
        if (UserManager.getInstance(mContext).getUserId().equals(item.uid + "")) {
            helper.setGone(R.id.iv_delete, true);
            helper.addOnClickListener(R.id.iv_delete);
        }
        else helper.setGone(R.id.iv_delete, false);

        helper.addOnClickListener(R.id.iv_follow);
        // This field is reassigned on every bind, so it refers only to the row being bound at that
        // moment.
        commentWidget=helper.getView(R.id.verticalCommentLayout);

        if (item.sub_comment_list !=null && item.sub_comment_list.size() > 0) {
            commentWidget.setVisibility(View.VISIBLE);
            int num = item.sub_comment_list.size();
            commentWidget.setTotalCount(num);
            commentWidget.setPosition(helper.getAdapterPosition());
            commentWidget.setOnCommentItemClickListener(new VerticalCommentLayout.CommentItemClickListener() {
                @Override
                public void onItemClick(View itemView, CommentInfo commentInfo, int idx) {
                    // Passes the parent's id, not idx, as the third argument, so the host posts
                    // the reply under this comment.
                    if (onCommentItemClickListener != null)
                        onCommentItemClickListener.onItemClick(itemView, commentInfo, item.id);
                }

                @Override
                public void onMoreClick(View itemView,int idx) {
                    // Flips expansion and rebinds every row; the next bind then chooses the limit
                    // below.
                    item.isShowMore = !item.isShowMore;
                    notifyDataSetChanged();
                }
            });

            // The expanded state shows all nested replies, and the collapsed state shows at most
            // 2. For example, a comment with 5 replies shows 2 until expanded.
            if (item.isShowMore == true) {
                commentWidget.addCommentsWithLimit(item.sub_comment_list, num, false, true);
            }
            else {
                commentWidget.addCommentsWithLimit(item.sub_comment_list, 2, false, false);

            }
        }
        else {
            commentWidget.setVisibility(View.GONE);
        }
    }

    private VerticalCommentLayout commentWidget;


    public interface CommentItemClickListener {
        void onItemClick(View itemView, CommentInfo commentInfo, int idx);
    }
}

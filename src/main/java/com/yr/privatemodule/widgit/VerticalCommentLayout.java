/*
 * Vertical list of comment rows, optionally followed by a "more" row that expands or collapses it.
 * addCommentsWithLimit inflates or rebinds up to a limit of rows and appends the more row when
 * there are over two comments; addComments removes the last child and re-adds every comment,
 * reusing existing rows; updateTargetComment rebinds one row. Row and more-row clicks go to a
 * CommentItemClickListener with the position set through setPosition. Removed children are handed
 * to a weak pool by the hierarchy listener.
 */
package com.yr.privatemodule.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.yr.privatemodule.R;
import com.yr.privatemodule.bean.CommentInfo;

import java.util.List;

/**
 * 描述：评论列表布局
 */
public class VerticalCommentLayout extends LinearLayout implements ViewGroup.OnHierarchyChangeListener {

    /**
     * Receives every child removed from this layout and keeps at most five, weakly.
     */
    private SimpleWeakObjectPool<View> COMMENT_TEXT_POOL;
    /**
     * position identifies this whole list to the click listener and is read at click time, not at
     * bind time; totalCount drives the more row's label and whether it reacts.
     */
    private int position, totalCount = 0;
    private CommentItemClickListener onCommentItemClickListener;
    private LayoutParams mLayoutParams;

    public VerticalCommentLayout(Context context) {
        super(context);
        init();
    }

    public VerticalCommentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalCommentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        COMMENT_TEXT_POOL = new SimpleWeakObjectPool<>();
        // Registering itself lets onChildViewRemoved pool removed children.
        setOnHierarchyChangeListener(this);
    }

    private View makeContentView(final CommentInfo info, final int index) {
        View mContentView = inflate(getContext(), R.layout.private_item_comment_single_child_new, null);
        bindViewData(mContentView, info);
        return mContentView;
    }

    private View makeCommentItemView(final CommentInfo info, final int index) {
        return makeContentView(info, index);
    }

    private void addCommentItemView(View view, CommentInfo info, int index) {
        addViewInLayout(makeCommentItemView(info, index), index, generateMarginLayoutParams(index), true);
    }

    /**
     * Creates the params once and returns the same object for every index, so all rows share one
     * MATCH_PARENT by WRAP_CONTENT params.
     */
    private LayoutParams generateMarginLayoutParams(int index) {
        if (mLayoutParams == null) {
            mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        return mLayoutParams;
    }

    /**
     * Only the child at position is rebound; list must hold at least position+1 entries, and a
     * null entry or child leaves the row unchanged.
     */
    public void updateTargetComment(int position, List<CommentInfo> list) {
        int childCount = getChildCount();

        for (int index = 0; index < childCount; index++) {
            if (index == position) {
                final View childView = getChildAt(index);
                final CommentInfo info = list.get(index);

                if (null != info && null != childView) {
                    updateCommentData(childView, info, index);
                    break;
                }
            }
        }
        requestLayout();
    }

    private void updateCommentData(View view, final CommentInfo info, int index) {
        bindViewData(view, info);
    }

    private void bindViewData(View view, final CommentInfo info) {
        LinearLayout rlGroup = view.findViewById(R.id.rl_group);
        TextView userName = view.findViewById(R.id.tv_user_name);
        TextView tvContent = view.findViewById(R.id.tv_content);

        String last = "";
        final TextMovementMethods textMovementMethods = new TextMovementMethods();

        // Top-level comments (to_uid 0) show only the nickname; replies show "A 回复 B", and only
        // they get the span-aware movement method on the content.
        if (info.to_uid == 0) {
            last = info.nickname;
            tvContent.setText(info.content);
            tvContent.setMovementMethod(null);
        } else {
            last = String.format("%s 回复 %s", info.nickname, info.to_nickname);
            tvContent.setText(info.content);
            tvContent.setMovementMethod(textMovementMethods);
        }
        // A tap on the content counts as a row tap unless the touch began on a clickable span,
        // keeping span clicks and row clicks apart.
        tvContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textMovementMethods.isSpanClick()) return;
                rlGroup.performClick();
            }
        });

        userName.setText(last);
        rlGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the layout's position, not the row's index.
                if (onCommentItemClickListener != null)
                    onCommentItemClickListener.onItemClick(view, info, position);
            }
        });
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 添加更多评论项的视图.
     */
    private View makeMoreView(boolean enabled, String tips, boolean isOpen) {
        View view = inflate(getContext(), R.layout.private_item_comment_new_more, null);
        LinearLayout mGroupView = view.findViewById(R.id.ll_group);
        TextView mTipsView = view.findViewById(R.id.tv_tips);
        ImageView image = view.findViewById(R.id.iv_arrow);
        if (isOpen) {
            image.setImageResource(R.drawable.private_ic_arrowup);
        } else {
            image.setImageResource(R.drawable.private_ic_arrowdown);
        }
        mTipsView.setText(tips);

        // With enabled false the more row is shown but ignores taps.
        if (enabled) mGroupView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (onCommentItemClickListener != null)
                    onCommentItemClickListener.onMoreClick(view, position);
            }
        });

        return view;
    }

    public void addComments(List<CommentInfo> models) {
        if (models == null)
            return;

        int childCount = getChildCount();
        if (childCount <= 0)
            return;

        if (childCount > 0) {
            // Drops the last child, taken to be the more row, then rebuilds with the full list;
            // morable true keeps the remaining rows for reuse. An empty layout is left alone.
            removeViewsInLayout(childCount - 1, 1);
        }
        addCommentsWithLimit(models, models.size(), true, false);
    }

    public void addCommentsWithLimit(List<CommentInfo> models, int limitNum, boolean morable, boolean isOpen) {
        if (models == null)
            return;

        int childCount = getChildCount();

        // morable false clears all children first; getChildAt then returns null for the old
        // indexes, so every comment gets a fresh row.
        if (!morable && childCount > 0) {
            removeViewsInLayout(0, childCount);
        }

        // Caps the row count at the list size: a limit of 10 with 4 comments yields 4 rows.
        if (limitNum > models.size()) limitNum = models.size();

        for (int index = 0; index < limitNum; index++) {
            View view = null;
            if (index < childCount) {
                view = getChildAt(index);
            }

            CommentInfo mCommentModel = models.get(index);
            if (view == null) {
                view = COMMENT_TEXT_POOL.get();
                if (view == null)
                    addViewInLayout(makeCommentItemView(mCommentModel, index), index,
                            generateMarginLayoutParams(index), true);
                else
                    addCommentItemView(view, mCommentModel, index);
            } else {
                updateCommentData(view, mCommentModel, index);
            }
        }

        // Five comments, limit 2, isOpen false and totalCount 5 give rows 0 and 1 plus a more row
        // at index 2 reading "展开全部5条回复", clickable because totalCount > 2.
        if (models.size() > 2) {
            String tips;
            if (isOpen) {
                tips = "收起";
            } else {
                tips = String.format("展开全部%s条回复", totalCount);
            }
            addViewInLayout(makeMoreView(totalCount > 2, tips, isOpen), limitNum, generateMarginLayoutParams(limitNum),
                    true);
        }

        requestLayout();
    }

    @Override
    public void onChildViewAdded(View parent, View child) {

    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        // Called for each removed child, the more row included, so pooled views may come from
        // either layout.
        COMMENT_TEXT_POOL.put(child);
    }

    public void setOnCommentItemClickListener(CommentItemClickListener onCommentItemClickListener) {
        this.onCommentItemClickListener = onCommentItemClickListener;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPosition() {
        return this.position;
    }

    public interface CommentItemClickListener {
        void onItemClick(View view, CommentInfo model, int position);

        void onMoreClick(View view, int position);
    }
}

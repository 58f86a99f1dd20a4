/*
 * Lays out a card-stack RecyclerView by centering at most CardConfig.MAX_SHOW_COUNT of the last
 * adapter items on top of each other. Each pass scraps every view, then adds items from the lowest
 * shown position up to the last one. Later-added views draw above earlier ones, so the last
 * adapter item is the front card. Cards behind it are shrunk, lifted and tinted by their depth,
 * and the front card is handed to the OnSelectViewShow callback on every layout pass.
 */
package com.yr.makefriend.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.makefriend.R;

/**
 * 继承于RecyclerView.LayoutManager
 * 重写关键方法：
 * 1.generateDefaultLayoutParams 指定view的LayoutParam
 * 2.onLayoutChildren 排布children的具体方法
 */
public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Null until setOnSelectViewShow is called, in which case the front card is laid out without
     * notifying anyone.
     */
    private OnSelectViewShow onSelectViewShow;

    /**
     * 显示当前选中
     *
     */
    public interface OnSelectViewShow {
        void onSelectViewShow(View itemView);
    }

    /**
     * The context is not stored or used; all layout work happens in onLayoutChildren.
     */
    public OverLayCardLayoutManager( Context context) {
    }

    /**
     * 实现默认子ViewLayoutParams
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Children keep their own measured size, which the layout pass then centers in the
        // RecyclerView.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * childView的摆放顺序
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //该方法在排版的时候会首先将RecyclerView当做画布，将画布上的item全部清除
        detachAndScrapAttachedViews(recycler);

        // With an empty adapter the method returns after scrapping, so the RecyclerView shows
        // nothing.
        int itemCount = getItemCount();//item个数
        if (itemCount < 1) {
            return;
        }

        // First adapter position to lay out, chosen so that only the tail of the list is built;
        // for 10 items the loop covers positions 10 - MAX_SHOW_COUNT through 9.
        int bottomPosition;
        if (itemCount < CardConfig.MAX_SHOW_COUNT) {
            //当总数量少于配置的显示数量时，从第一个开始
            bottomPosition = 0;
        } else {
            //当总数超出配置的显示数量时，只排布最后MAX_SHOW_COUNT个
            bottomPosition = itemCount - CardConfig.MAX_SHOW_COUNT;
        }
        //循环创建子View
        for (int position = bottomPosition; position < itemCount; position++) {
            // Views are added from the back card to the front card, so adding order alone decides
            // which card draws on top.
            View view = recycler.getViewForPosition(position);//获取子View
            addView(view);
            measureChildWithMargins(view, 0, 0);
            // Half of the leftover width and height is used as the left and top offsets, which
            // centers every card in the same spot.
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);   //计算item与RecyclerView剩余宽度
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);//计算item与RecyclerView剩余高度

            //然后对子View进行布局，这里使用的是layoutDecoratedWithMargins，能够设置Item的decorator 与margin （设置了ItemDecorator和margin后占用的屏幕会不同）
            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                    widthSpace / 2 + getDecoratedMeasuredWidth(view),
                    heightSpace / 2 + getDecoratedMeasuredHeight(view));

            //index为0的是最上面的View，越往下缩放越小、向上偏移越多
            int index = itemCount - position - 1;
            // Depth 0 is the last adapter item; for example, with 5 items, position 3 gets depth 1
            // and position 0 gets depth 4.
            if (index > 0) {
                // Horizontal shrink always grows with the full depth, even for the deepest card,
                // which the else branch below treats differently only vertically.
                view.setScaleX(1 - CardConfig.SCALE_GAP * index);

                // Only the deepest allowed card (depth MAX_SHOW_COUNT - 1) takes the else branch.
                // When fewer than MAX_SHOW_COUNT items exist, no card reaches that depth.
                if (index < CardConfig.MAX_SHOW_COUNT - 1) {
                    view.setTranslationY(-CardConfig.TRANS_Y_GAP * index);
                    view.setScaleY(1 - CardConfig.SCALE_GAP * index);
                } else {
                    //最底层的View与上一层的偏移和纵向缩放相同
                    view.setTranslationY(-CardConfig.TRANS_Y_GAP * (index - 1));
                    view.setScaleY(1 - CardConfig.SCALE_GAP * (index - 1));
                }
                // Every item layout is expected to contain an iv_background image, since it is
                // tinted without a null check.
                ImageView view1 = view.findViewById(R.id.iv_background);
                // The card right behind the front one gets one tint, and every deeper card gets
                // the other.
                if (index == 1) {
                    view1.setColorFilter(Color.parseColor("#ECE7EA"));
                } else if (index >= 2) {
                    view1.setColorFilter(Color.parseColor("#F5F1F3"));
                }
            } else if(index ==0){
                //最上面显示的View
                if(onSelectViewShow !=null){
                    // Called on each layout pass, so the listener can fire repeatedly for the same
                    // front card.
                    onSelectViewShow.onSelectViewShow(view);
                }
            }
        }

    }

    /**
     * Replaces any previous listener, and null turns notification off.
     */
    public void setOnSelectViewShow(OnSelectViewShow onSelectViewShow){
        this.onSelectViewShow = onSelectViewShow;
    }

}

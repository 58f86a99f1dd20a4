/*
 * Shows a popup with a sideways-scrolling list of foods and reports the one the user taps. The
 * constructor inflates the layout, wires a horizontal RecyclerView to the inner adapter, and gives
 * the window a fixed 90 dp height and a wrapped width. Each row shows the food's image, title and
 * price, plus a badge when its rampage flag is 1. Tapping a row passes the whole FeedFoodBean to
 * the listener and then closes the popup; tapping fl_content closes it without a choice. The
 * listener is looked up at click time, so it can be set at any point after construction.
 */
package com.yr.agora.business.pet.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.agora.R;
import com.yr.agora.business.pet.bean.FeedFoodBean;
import com.yr.tool.YRDensityUtil;
import com.yr.tool.YRGlideUtil;

import java.util.List;

/**
 * 喂养【选择食物】弹窗
 */
public class SelectFoodPopWindow extends PopupWindow {

    private View mRootView;
    private OnItemSelectListener mOnItemSelectListener;
    /**
     * Height in dp, converted to pixels in the constructor so the strip keeps the same physical
     * height on every density.
     */
    public static final int Height = 90;

    public SelectFoodPopWindow(final Context context, List<FeedFoodBean> itemList) {
        super(context);
        mRootView = LayoutInflater.from(context).inflate(R.layout.agora_popwindow_food, null);
        setContentView(mRootView);

        RecyclerView rvList = mRootView.findViewById(R.id.rv_food);
        // A click on fl_content closes the popup without calling the listener.
        mRootView.findViewById(R.id.fl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectFoodPopWindow.this.dismiss();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Horizontal orientation lays the foods out in a single row that scrolls sideways within
        // the fixed height.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvList.setLayoutManager(linearLayoutManager);
        // The context is kept by the adapter for loading images with YRGlideUtil; the popup itself
        // is passed so a row click can close it.
        GiftItemAdapter adapter = new GiftItemAdapter(itemList, this, context);
        rvList.setAdapter(adapter);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(YRDensityUtil.dp2px(context, Height));
        // Focusable lets the popup take back presses and outside touches; together with the
        // transparent background below, an outside touch closes it on older platform versions.
        setFocusable(true);
        // With clipping off, the window may extend past the screen edges.
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public interface OnItemSelectListener {
        void onItemSelect(FeedFoodBean bean);
    }

    /**
     * While no listener is set, a row tap only closes the popup.
     */
    public void setOnItemSelectListener(OnItemSelectListener mOnItemSelectListener) {
        this.mOnItemSelectListener = mOnItemSelectListener;
    }

    /**
     * 食物列表adapter
     */
    public class GiftItemAdapter extends RecyclerView.Adapter<GiftItemAdapter.ViewHolder> {
        /**
         * The caller's list itself, read directly by getItemCount and binding.
         */
        private List<FeedFoodBean> itemList;
        private Context mContext;

        SelectFoodPopWindow popWindow;
        public GiftItemAdapter(List<FeedFoodBean> itemList, SelectFoodPopWindow popWindow, Context context) {
            this.itemList = itemList;
            this.popWindow = popWindow;
            mContext = context;
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final FeedFoodBean food = itemList.get(position);
            // Loads the food's image into the recycled ImageView, replacing whatever an earlier
            // row showed there.
            YRGlideUtil.displayImage(mContext, food.getImage(), holder.foodImage);
            holder.foodName.setText(food.getTitle());
            holder.foodPrice.setText(food.getPrice());

            // Only a flag of exactly 1 shows the rampage badge; 0 or any other value hides it.
            // Both branches are needed because recycled holders keep the last row's visibility.
            if (food.getIs_rampage() == 1) {
                holder.rampageImage.setVisibility(View.VISIBLE);
            } else {
                holder.rampageImage.setVisibility(View.GONE);
            }
            // The click listener captures this binding's food, and each rebind replaces it, so a
            // tap always reports the row currently shown.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemSelectListener != null) {
                        // The bean from the list itself is handed over, so the listener sees the
                        // same object the adapter displays.
                        mOnItemSelectListener.onItemSelect(food);
                    }
                    if (popWindow != null) {
                        popWindow.dismiss();
                    }
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.agora_item_select_food, parent, false);

            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout itemLayout;
            ImageView foodImage;
            TextView foodName;
            TextView foodPrice;
            ImageView rampageImage;

            public ViewHolder(View itemView) {
                super(itemView);
                itemLayout = itemView.findViewById(R.id.ll_gift_select);
                foodImage = itemView.findViewById(R.id.iv_food_image);
                foodName = itemView.findViewById(R.id.tv_food_name);
                foodPrice = itemView.findViewById(R.id.tv_food_price);
                rampageImage = itemView.findViewById(R.id.iv_pet_food_rampage);

            }
        }
    }

}

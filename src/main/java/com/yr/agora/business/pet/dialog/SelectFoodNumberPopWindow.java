/*
 * Shows a popup with a vertical list of quantities and reports the one the user taps. The
 * constructor inflates the layout, fills the RecyclerView with the inner adapter, and sets the
 * window to a fixed height and a wrapped width. Tapping a row passes that row's number as a string
 * to the listener, then closes the popup; tapping fl_content closes it without a choice. The
 * adapter reads the listener only at click time, so the listener can be set at any point after
 * construction.
 */
package com.yr.agora.business.pet.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.agora.R;
import com.yr.agora.business.pet.bean.SelectNumberBean;
import com.yr.tool.YRDensityUtil;

import java.util.List;

/**
 * 宠物食物选择数量弹窗
 */
public class SelectFoodNumberPopWindow extends PopupWindow {

    private View mRootView;
    private OnItemSelectListener mOnItemSelectListener;
    /**
     * Height in dp; the constructor converts it to pixels with YRDensityUtil.dp2px, so the window
     * has the same physical height on every screen density.
     */
    public static final int Height = 178;

    public SelectFoodNumberPopWindow(final Context context, List<SelectNumberBean> itemList) {
        super(context);
        mRootView = LayoutInflater.from(context).inflate(R.layout.agora_popwindow_select_giftnumber, null);
        setContentView(mRootView);
        RecyclerView rvList = mRootView.findViewById(R.id.rv_number);
        // A click on the fl_content view closes the popup without calling the listener.
        mRootView.findViewById(R.id.fl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectFoodNumberPopWindow.this.dismiss();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rvList.setLayoutManager(linearLayoutManager);
        // The adapter gets this popup so a row click can close it after reporting the choice.
        GiftItemAdapter adapter = new GiftItemAdapter(itemList, this);
        rvList.setAdapter(adapter);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(YRDensityUtil.dp2px(context, Height));
        // Focusable makes the popup take key and touch focus, so back presses and outside touches
        // go to it; the transparent background set below lets an outside touch close it on older
        // platform versions.
        setFocusable(true);
        // With clipping off, the window may extend past the screen edges instead of being pushed
        // inside them.
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public interface OnItemSelectListener {
        void onItemSelect(String numberStr);
    }

    /**
     * May be called before or after the popup is shown; while it is null, a row tap only closes
     * the popup.
     */
    public void setOnItemSelectListener(OnItemSelectListener mOnItemSelectListener) {
        this.mOnItemSelectListener = mOnItemSelectListener;
    }

    /**
     * 数量列表adapter
     */
    public class GiftItemAdapter extends RecyclerView.Adapter<GiftItemAdapter.ViewHolder> {
        /**
         * The caller's list itself, not a copy; getItemCount and binding read it directly.
         */
        private List<SelectNumberBean> itemList;

        SelectFoodNumberPopWindow popWindow;

        public GiftItemAdapter(List<SelectNumberBean> itemList, SelectFoodNumberPopWindow popWindow) {
            this.itemList = itemList;
            this.popWindow = popWindow;
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final SelectNumberBean bean = itemList.get(position);
            holder.numberText.setText("x" + bean.getNumber());
            // The divider is hidden on the first row, so lines appear only between rows; both
            // branches are needed because recycled holders keep the visibility of their last row.
            if (position == 0) {
                holder.topLine.setVisibility(View.GONE);
            } else {
                holder.topLine.setVisibility(View.VISIBLE);
            }
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemSelectListener != null) {
                        // The number is turned into a string by concatenation, so a bean with
                        // number 10 shows "x10" and reports "10".
                        mOnItemSelectListener.onItemSelect("" + (bean.getNumber()));
                    }
                    if (popWindow != null) {
                        popWindow.dismiss();
                    }
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.agora_item_select_gift_number, parent, false);

            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView numberText;
            RelativeLayout itemLayout;
            View topLine;

            public ViewHolder(View itemView) {
                super(itemView);
                numberText = itemView.findViewById(R.id.gift_number);
                itemLayout = itemView.findViewById(R.id.lr_gift_select);
                topLine = itemView.findViewById(R.id.view_gift_number_top);

            }
        }
    }

}

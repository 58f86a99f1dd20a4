/*
 * Shows a popup of count choices in a RecyclerView, with each row showing its string inside the
 * "开…次" label. Tapping a row passes the raw string to the OnItemSelectListener, if one is set, and
 * then dismisses the popup. Tapping the fl_content area also dismisses it. The popup wraps its
 * width, has a fixed height of Height dp converted to pixels, is focusable, is not clipped and has
 * a transparent background.
 */
package com.yr.agora.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.agora.R;
import com.yr.tool.YRDensityUtil;

import java.util.List;

public class SelectNumberPopWindow extends PopupWindow {
    public static final int Default_X = 10;
    /**
     * Given in dp and converted to pixels in the constructor.
     */
    public static final int Height = 175;
    private View mRootView;
    /**
     * The adapter reads this field at tap time, so the listener can be set after construction, as
     * long as it is set before a row is tapped.
     */
    private OnItemSelectListener mOnItemSelectListener;

    public SelectNumberPopWindow(Context context, List<String> itemList) {
        super(context);
        mRootView = LayoutInflater.from(context).inflate(R.layout.agora_select_number_popwindow, null);
        setContentView(mRootView);
        RecyclerView recyclerView = mRootView.findViewById(R.id.rv_number);
        mRootView.findViewById(R.id.fl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Passes this popup to the adapter so that a row tap can dismiss it.
        recyclerView.setAdapter(new GiftItemAdapter(itemList, this));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(YRDensityUtil.dp2px(context, Height));
        setFocusable(true);
        // With clipping off, the popup window may be placed partly outside the screen bounds
        // instead of being pushed back inside.
        setClippingEnabled(false);
        // A transparent background keeps the layout's own look while still giving the window a
        // non-null background drawable.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnItemSelectListener(OnItemSelectListener mOnItemSelectListener) {
        this.mOnItemSelectListener = mOnItemSelectListener;
    }

    public class GiftItemAdapter extends RecyclerView.Adapter<GiftItemAdapter.ViewHolder> {
        private List<String> itemList;
        /**
         * The popup that a row tap dismisses; it is null-checked before use.
         */
        SelectNumberPopWindow popWindow;

        public GiftItemAdapter(List<String> itemList, SelectNumberPopWindow popWindow) {
            this.itemList = itemList;
            this.popWindow = popWindow;
        }

        @Override
        public GiftItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.agora_item_select_number,
                    parent, false);
            return new GiftItemAdapter.ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        @Override
        public void onBindViewHolder(GiftItemAdapter.ViewHolder holder, int position) {
            String item = itemList.get(position);
            // An item "10" is shown with the 开…次 wrapper, but the listener still receives just
            // "10".
            holder.numberText.setText("开" + item + "次");
            // A new click listener is attached on every bind, so a recycled row always reports its
            // current item.
            holder.numberText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemSelectListener != null) {
                        mOnItemSelectListener.onItemSelect(item);
                    }
                    if (popWindow != null) {
                        popWindow.dismiss();
                    }
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView numberText;

            public ViewHolder(final View itemView) {
                super(itemView);
                numberText = itemView.findViewById(R.id.gift_number);
            }
        }
    }


    public interface OnItemSelectListener {
        void onItemSelect(String num);
    }
}

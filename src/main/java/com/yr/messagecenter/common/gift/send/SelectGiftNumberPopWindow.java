/*
 * Shows a popup with a vertical list of gift quantities. Each row shows "x" plus the number, a
 * description, and a marker when animation is 1. Tapping a row passes the number as a string to
 * OnItemSelectListener, then dismisses the popup. Tapping the content frame also dismisses it. The
 * width wraps the content and the height is fixed at Height dp.
 */
package com.yr.messagecenter.common.gift.send;

import android.content.Context;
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

import com.yr.messagecenter.R;
import com.yr.messagecenter.bean.AvchatGiftData;
import com.yr.tool.YRDensityUtil;

import java.util.List;

public class SelectGiftNumberPopWindow extends PopupWindow {
    private View mRootView;
    /**
     * May be null, in which case a row tap only closes the popup.
     */
    private OnItemSelectListener mOnItemSelectListener;

    public static final int Default_X = 20;
    /**
     * In dp; converted to pixels when the window height is set.
     */
    public static final int Height = 175;

    public SelectGiftNumberPopWindow(Context context, List<AvchatGiftData.Quantities> list) {
        super(context);
        mRootView = LayoutInflater.from(context).inflate(R.layout.msgcenter_select_giftnumber_popwindow, null);
        setContentView(mRootView);
        RecyclerView recyclerView = mRootView.findViewById(R.id.rv_number);
        mRootView.findViewById(R.id.fl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The inner adapter reads mOnItemSelectListener from this window when a row is clicked, so
        // a listener set after construction still gets the clicks.
        GiftItemAdapter itemAdapter = new GiftItemAdapter(list, this);
        recyclerView.setAdapter(itemAdapter);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(YRDensityUtil.dp2px(context, Height));
        setFocusable(true);
        // Clipping is off so the popup may be drawn partly outside the screen bounds.
        setClippingEnabled(false);
        // The transparent background together with focus lets outside touches and the back key
        // dismiss the window.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnItemSelectListener(OnItemSelectListener mOnItemSelectListener) {
        this.mOnItemSelectListener = mOnItemSelectListener;
    }

    public class GiftItemAdapter extends RecyclerView.Adapter<GiftItemAdapter.ViewHolder> {

        private List<AvchatGiftData.Quantities> itemList;

        SelectGiftNumberPopWindow mPopWindow;

        public GiftItemAdapter(List<AvchatGiftData.Quantities> itemList, SelectGiftNumberPopWindow popWindow) {
            this.itemList = itemList;
            this.mPopWindow = popWindow;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView gift_number, number_desc;
            LinearLayout ll_gift_select;
            ImageView tv_animation;

            public ViewHolder(View itemView) {
                super(itemView);
                gift_number = itemView.findViewById(R.id.gift_number);
                number_desc = itemView.findViewById(R.id.number_desc);
                ll_gift_select = itemView.findViewById(R.id.ll_gift_select);
                tv_animation = itemView.findViewById(R.id.tv_animation);
            }
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        @Override
        public void onBindViewHolder(GiftItemAdapter.ViewHolder holder, int position) {

            final AvchatGiftData.Quantities item = itemList.get(position);
            // A quantity with num 99 shows as "x99".
            holder.gift_number.setText("x" + item.getNum());
            holder.number_desc.setText(item.getDesc());
            // INVISIBLE rather than GONE keeps the marker's space, so rows with and without it
            // stay aligned.
            if (item.getAnimation() == 1) {
                holder.tv_animation.setVisibility(View.VISIBLE);
            } else {
                holder.tv_animation.setVisibility(View.INVISIBLE);
            }
            holder.ll_gift_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the dismiss. For example, num 99 arrives as "99".
                    if (mOnItemSelectListener != null) {
                        mOnItemSelectListener.onItemSelect(item.getNum() + "");
                    }
                    if (mPopWindow != null) {
                        mPopWindow.dismiss();
                    }
                }
            });
        }

        @Override
        public GiftItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent without attaching it gives the row RecyclerView layout
            // params.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.msgcenter_select_gift_number_item, parent, false);
            return new GiftItemAdapter.ViewHolder(view);
        }
    }

    public interface OnItemSelectListener {
        void onItemSelect(String number);
    }

}

/*
 * Builds a focusable, wrap-content popup listing TrumpetBean rows. Each row shows a name, a count
 * prefixed with "x", and either a remote icon or a bundled default icon. Tapping a row passes the
 * bean at that position from the constructor's list to the listener set by setOnItemClickListener.
 * The popup does not dismiss itself when a row is tapped.
 */
package com.yr.agora.dialog.selecttrumpet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.TrumpetBean;
import com.yr.tool.YRGlideUtil;

import java.util.List;

/**
 * 发言框上选喇叭：普通发言或各种喇叭（图标、名称、剩余数量）
 */
public class SelectTrumpetPopWindow extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(TrumpetBean bean);
    }

    private OnItemClickListener mOnItemClickListener;

    public SelectTrumpetPopWindow(Context context, List<TrumpetBean> list) {
        // The last argument makes the window focusable, so it takes key input and the back key
        // closes it.
        super(LayoutInflater.from(context).inflate(R.layout.agora_pop_select_trumpet, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background is what lets outside touches dismiss a PopupWindow; a transparent
        // one leaves the layout's own look unchanged.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        RecyclerView recyclerView = getContentView().findViewById(R.id.rv_trumpet_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<TrumpetBean, BaseViewHolder> adapter = new BaseQuickAdapter<TrumpetBean, BaseViewHolder>(R.layout.agora_item_select_trumpet, list) {
            @Override
            protected void convert(BaseViewHolder helper, TrumpetBean item) {
                helper.setText(R.id.tv_trumpet_name, item.getName());
                // A count of 3 shows "x3"; a zero or negative count leaves the text blank.
                helper.setText(R.id.tv_trumpet_num, item.getNum() > 0 ? "x" + item.getNum() : "");
                // Only a null URL falls back to the bundled icon; every other value is handed to
                // the image loader.
                if (item.getImg_url() == null) {
                    helper.setImageResource(R.id.iv_trumpet_icon, R.mipmap.agora_ic_trumpet_normal);
                } else {
                    YRGlideUtil.displayImage(mContext, item.getImg_url(), helper.getView(R.id.iv_trumpet_icon));
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                if (mOnItemClickListener != null) {
                    // The position indexes the same list the adapter was built on, so row and bean
                    // line up. The listener is read at tap time, so it may be set after
                    // construction.
                    mOnItemClickListener.onItemClick(list.get(position));
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}

/*
 * Turns a data list into marquee item views. getView inflates the layout chosen by
 * getItemLayoutId, hands a fresh ViewHolder and the item to convert, and sets a click handler that
 * reports the item's position.
 */
package com.yr.uikit.customizemarqueeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 跑马灯的数据适配器：为每条数据生成一个条目 View。
 */
public abstract class MultiItemTypeAdapter<T> {
    protected Context mContext;
    protected List<T> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public int getCount() {
        // A null list counts as empty, so the marquee then adds no children.
        return mDatas == null ? 0 : mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    /** 该位置条目的布局 */
    protected abstract int getItemLayoutId(int position);

    protected abstract void convert(ViewHolder holder, T t, int position);

    public View getView(final int position, ViewGroup parent) {
        // The parent supplies layout params, but attachToRoot is false; the caller adds the
        // returned view itself.
        View view = LayoutInflater.from(mContext).inflate(getItemLayoutId(position), parent, false);
        convert(new ViewHolder(view), getItem(position), position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the views were built still
                // receives clicks.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, v);
                }
            }
        });
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}

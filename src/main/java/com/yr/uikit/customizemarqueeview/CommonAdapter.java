/*
 * Adapter base where every marquee item inflates the one layout given to the constructor, so
 * subclasses only implement convert to fill it.
 */
package com.yr.uikit.customizemarqueeview;

import android.content.Context;

import java.util.List;

/**
 * 所有条目用同一布局的跑马灯适配器。
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    private final int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @Override
    protected int getItemLayoutId(int position) {
        return mLayoutId;
    }
}

/*
 * Caches child lookups of one item view by id in a SparseArray, so repeated getView calls skip
 * findViewById.
 */
package com.yr.uikit.customizemarqueeview;

import android.util.SparseArray;
import android.view.View;

/**
 * 跑马灯条目的 View 缓存。
 */
public class ViewHolder {
    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View convertView) {
        mConvertView = convertView;
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // A null result is stored but reads back as a miss, so an absent id is searched again
            // on every call.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }
}

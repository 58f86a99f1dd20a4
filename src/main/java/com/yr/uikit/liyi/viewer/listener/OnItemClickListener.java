/*
 * Called from the click handler of each ImageViewer page, with that page's position.
 */
package com.yr.uikit.liyi.viewer.listener;

import android.widget.ImageView;

/**
 * 图片浏览器单击图片；返回 true 表示已处理，false 时浏览器自行关闭。
 */
public interface OnItemClickListener {
    boolean onItemClick(int position, ImageView view);
}

/*
 * Shows each tag string in a text view whose background cycles through three drawables based on
 * adapter position.
 */
package com.yr.makefriend.business.heart.view;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.makefriend.R;

import java.util.List;

/**
 * 心动选择标签Adapter
 */
class HeartSelectTagItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HeartSelectTagItemAdapter(@Nullable List<String> data) {
        super(R.layout.makefriend_layout_item_heart_select_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        // Position 0, 3, 6 get bg_01; 1, 4 get bg_02; 2, 5 get bg_03. For example, position 4
        // gives 4 % 3 = 1, the second drawable. A position of -1 gives -1 % 3 = -1 in Java and so
        // also falls to the default case.
        switch (baseViewHolder.getAdapterPosition() % 3) {
            case 0:
                baseViewHolder.setBackgroundRes(R.id.textView,R.drawable.makefriend_tags_bg_01);
                break;
            case 1:
                baseViewHolder.setBackgroundRes(R.id.textView,R.drawable.makefriend_tags_bg_02);
                break;
            default:
                baseViewHolder.setBackgroundRes(R.id.textView,R.drawable.makefriend_tags_bg_03);
                break;
        }
        baseViewHolder.setText(R.id.textView,item);
    }
}

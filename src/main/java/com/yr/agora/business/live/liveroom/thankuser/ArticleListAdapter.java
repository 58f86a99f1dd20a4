/*
 * RecyclerView adapter that shows each saved thank-you message as a row, with one row marked as
 * default by a chosen icon. Clicks on the edit, delete and default icons go to the hosting
 * screen's child-click listener.
 */
package com.yr.agora.business.live.liveroom.thankuser;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;

import java.util.List;

/**
 * 功能描述: ArticleListAdapter
 */
public class ArticleListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Adapter position of the row shown as default; each row compares its own position against it
     * while binding.
     */
    private int mDefaultPosition = 0;

    public ArticleListAdapter(List<String> data) {
        super(R.layout.agora_item_thank_editor, data);
    }

    public int getDefaultPosition() {
        return mDefaultPosition;
    }

    public void setDefaultPosition(int defaultPosition) {
        mDefaultPosition = defaultPosition;
        // A full refresh is needed because both the old and the new default rows must rebind their
        // icon.
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_thank_content, item);
        if (mDefaultPosition == helper.getAdapterPosition()) {
            helper.setImageResource(R.id.iv_default_select, R.mipmap.agora_thank_icon_choose);
        } else {
            helper.setImageResource(R.id.iv_default_select, R.mipmap.agora_thank_icon_choose_default);
        }

        helper.addOnClickListener(R.id.tv_editor);
        helper.addOnClickListener(R.id.tv_delete_button);
        helper.addOnClickListener(R.id.iv_default_select);
    }
}

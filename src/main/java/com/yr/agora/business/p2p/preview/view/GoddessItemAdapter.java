/*
 * Binds each recommended-user item to a grid cell: nickname, avatar image loaded through
 * YRGlideUtil, and profession text. The avatar is registered as a child-click target, so the
 * hosting dialog's OnItemChildClickListener receives avatar taps.
 */
package com.yr.agora.business.p2p.preview.view;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.CheckCanAvChatResBean;
import com.yr.tool.YRGlideUtil;

public class GoddessItemAdapter extends BaseQuickAdapter<CheckCanAvChatResBean.GoddessInfo, BaseViewHolder> {

    public GoddessItemAdapter() {
        super(R.layout.agora_no_can_av_chat_with_goddess_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckCanAvChatResBean.GoddessInfo item) {
        helper.setText(R.id.text_nickname, item.getNickname())
                .addOnClickListener(R.id.avatar);   //子view
        YRGlideUtil.displayImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.avatar));
        // Empty or null profession tags fall back to the fixed text "自由职业".
        if(TextUtils.isEmpty(item.getProfession_tags())) {
            helper.setText(R.id.text_profession, "自由职业");
        }else {
            helper.setText(R.id.text_profession, item.getProfession_tags());
        }

    }
}

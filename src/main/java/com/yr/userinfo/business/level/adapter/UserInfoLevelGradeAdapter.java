/*
 * Binds each GradeBean to one userinfo_item_level_grade cell, putting its drawable resource id
 * into iv_icon and its title into tv_title.
 */
package com.yr.userinfo.business.level.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.userinfo.R;
import com.yr.userinfo.business.level.bean.GradeBean;

/**
 * 升级规则网格
 */
public class UserInfoLevelGradeAdapter extends BaseQuickAdapter<GradeBean, BaseViewHolder> {

    public UserInfoLevelGradeAdapter() {
        super(R.layout.userinfo_item_level_grade);
    }

    @Override
    protected void convert(BaseViewHolder helper, GradeBean item) {
        // getIcon holds a drawable resource id, so it is passed to setImageResource rather than
        // loaded as a URL.
        helper.setImageResource(R.id.iv_icon, item.getIcon());
        helper.setText(R.id.tv_title, item.getTitle());
    }
}

/*
 * Binds each PrivilegeBean to one userinfo_item_level_privilege cell, filling iv_icon with the
 * drawable resource, tv_title with the name and tv_remarks with the remark.
 */
package com.yr.userinfo.business.level.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.userinfo.R;
import com.yr.userinfo.business.level.bean.PrivilegeBean;

/**
 * 等级特权网格
 */
public class UserInfoLevelPrivilegeAdapter extends BaseQuickAdapter<PrivilegeBean, BaseViewHolder> {

    public UserInfoLevelPrivilegeAdapter() {
        super(R.layout.userinfo_item_level_privilege);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivilegeBean item) {
        helper.setImageResource(R.id.iv_icon, item.getIcon());
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_remarks, item.getRemark());
    }
}

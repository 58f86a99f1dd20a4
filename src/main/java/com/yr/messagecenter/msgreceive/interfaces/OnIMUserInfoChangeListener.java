package com.yr.messagecenter.msgreceive.interfaces;

import com.yr.messagecenter.bean.IMUserInfoBean;

import java.util.List;

public interface OnIMUserInfoChangeListener {
    void onDataChange(List<IMUserInfoBean> userInfoBeanList);
}

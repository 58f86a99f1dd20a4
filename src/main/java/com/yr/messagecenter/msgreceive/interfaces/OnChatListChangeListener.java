package com.yr.messagecenter.msgreceive.interfaces;

import com.yr.messagecenter.bean.IMChatMsgBean;

import java.util.List;

public interface OnChatListChangeListener {
    void onDataChange(List<IMChatMsgBean> chatMsgBeanList);
}

/*
 * Relays NIM recent-contact list changes to listeners registered through the add and remove
 * methods. Each change is logged, converted with DataChangeUtil and handed to every listener in
 * the order they were added.
 */
package com.yr.messagecenter.msgreceive;

import android.content.Context;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.yr.messagecenter.msgreceive.interfaces.OnChatListChangeListener;
import com.yr.messagecenter.util.DataChangeUtil;
import com.yr.tool.YRLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 最近会话列表变化接收者
 */

public class RecentContactListMessageObserver implements Observer<List<RecentContact>> {

    private Context mContext;
    /**
     * Null until the first add, and removing before any add does nothing. Duplicate adds mean
     * duplicate callbacks, and each remove drops one copy.
     */
    private List<OnChatListChangeListener> mOnChatListChangeListenerList;

    public RecentContactListMessageObserver(Context context) {
        this.mContext = context;
    }

    /**
     * 添加会话列表改变监听
     *
     * @param onChatListChangeListener
     */
    public void addOnChatListChangeListener(OnChatListChangeListener onChatListChangeListener) {
        if (mOnChatListChangeListenerList == null) {
            mOnChatListChangeListenerList = new ArrayList<>();
        }
        mOnChatListChangeListenerList.add(onChatListChangeListener);
    }

    /**
     * 解除会话列表改变监听
     *
     * @param onChatListChangeListener
     */
    public void removeOnChatListChangeListener(OnChatListChangeListener onChatListChangeListener) {
        if (mOnChatListChangeListenerList != null) {
            mOnChatListChangeListenerList.remove(onChatListChangeListener);
        }
    }

    @Override
    public void onEvent(List<RecentContact> recentContactList) {
        YRLogger.d("会话列表发生了变化");
        if (mOnChatListChangeListenerList != null) {
            for (OnChatListChangeListener onChatListChangeListener : mOnChatListChangeListenerList) {
                // The conversion runs once per listener, so two listeners mean the same contact
                // list is converted twice.
                onChatListChangeListener.onDataChange(DataChangeUtil.changeRecentContactToIMChatMsgBean(recentContactList));
            }
        }
    }
}

/*
 * Relays NIM user-profile change batches to listeners registered through the add and remove
 * methods. Each batch is logged, converted with DataChangeUtil and handed to every listener in the
 * order they were added.
 */
package com.yr.messagecenter.msgreceive;

import android.content.Context;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.yr.messagecenter.msgreceive.interfaces.OnIMUserInfoChangeListener;
import com.yr.messagecenter.util.DataChangeUtil;
import com.yr.tool.YRLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * @des im用户资料发生了变化
 */

public class IMUserInfoUpdateObserver implements Observer<List<NimUserInfo>> {

    private Context mContext;
    /**
     * Null until the first add, and removing before any add does nothing. As an ArrayList it keeps
     * duplicates, so a listener added twice is called twice per batch and one remove drops only
     * one copy.
     */
    private List<OnIMUserInfoChangeListener> mOnIMUserInfoChangeListenerList;

    public IMUserInfoUpdateObserver(Context context) {
        this.mContext = context;
    }

    /**
     * 添加IM用户资料改变监听
     *
     * @param onIMUserInfoChangeListener
     */
    public void addOnIMUserInfoChangeListener(OnIMUserInfoChangeListener onIMUserInfoChangeListener) {
        if (mOnIMUserInfoChangeListenerList == null) {
            mOnIMUserInfoChangeListenerList = new ArrayList<>();
        }
        mOnIMUserInfoChangeListenerList.add(onIMUserInfoChangeListener);
    }

    /**
     * 解除IM用户资料改变监听
     *
     * @param onIMUserInfoChangeListener
     */
    public void removeOnIMUserInfoChangeListener(OnIMUserInfoChangeListener onIMUserInfoChangeListener) {
        if (mOnIMUserInfoChangeListenerList != null) {
            mOnIMUserInfoChangeListenerList.remove(onIMUserInfoChangeListener);
        }
    }

    @Override
    public void onEvent(List<NimUserInfo> imMessageList) {
        YRLogger.d("用户资料发生了变化");
        if (mOnIMUserInfoChangeListenerList != null) {
            for (OnIMUserInfoChangeListener onIMUserInfoChangeListener : mOnIMUserInfoChangeListenerList) {
                // The conversion runs inside the loop, so three listeners mean the same batch is
                // converted three times.
                onIMUserInfoChangeListener.onDataChange(DataChangeUtil.changeNimUserInfoToIMUserInfoBean(imMessageList));
            }
        }
    }
}

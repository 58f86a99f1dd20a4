/*
 * Converts NIM SDK models into the app's own beans for display. Recent contacts are copied field
 * by field, then given a nickname and avatar from the SDK user service. User-info lists map one to
 * one. Both methods return a new list, which is empty for null input, and never return null.
 */
package com.yr.messagecenter.util;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.yr.messagecenter.bean.IMChatMsgBean;
import com.yr.messagecenter.bean.IMUserInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 云信数据转换为界面使用的实体
 */
public class DataChangeUtil {

    public static List<IMChatMsgBean> changeRecentContactToIMChatMsgBean(List<RecentContact> recentContactList) {
        List<IMChatMsgBean> list = new ArrayList<>();
        // A null input gives an empty list instead of null, so callers can iterate over the result
        // directly.
        if (recentContactList == null) {
            return list;
        }
        // The user service is fetched once, outside the loop, and reused for every contact.
        UserService userService = NIMClient.getService(UserService.class);
        for (RecentContact recentContact : recentContactList) {
            IMChatMsgBean bean = new IMChatMsgBean();
            bean.setContactId(recentContact.getContactId());
            bean.setContent(recentContact.getContent());
            bean.setTime(recentContact.getTime());
            bean.setUnreadCount(recentContact.getUnreadCount());
            NimUserInfo userInfo = userService.getUserInfo(recentContact.getContactId());
            // The null check covers contacts whose profile lookup returns nothing.
            if (userInfo != null) {
                bean.setNickname(userInfo.getName());
                bean.setAvatar(userInfo.getAvatar());
            } else {
                // Without a profile, the contact's account id is shown as the nickname and the
                // avatar stays unset.
                bean.setNickname(recentContact.getContactId());
            }
            list.add(bean);
        }
        return list;
    }

    public static List<IMUserInfoBean> changeNimUserInfoToIMUserInfoBean(List<NimUserInfo> nimUserInfoList) {
        List<IMUserInfoBean> list = new ArrayList<>();
        if (nimUserInfoList == null) {
            return list;
        }
        for (NimUserInfo nimUserInfo : nimUserInfoList) {
            IMUserInfoBean bean = new IMUserInfoBean();
            bean.setAccount(nimUserInfo.getAccount());
            bean.setName(nimUserInfo.getName());
            bean.setAvatar(nimUserInfo.getAvatar());
            list.add(bean);
        }
        return list;
    }
}

/*
 * Response of both account-list endpoints: a count plus the accounts, each with the uid and token
 * that loginIndex needs.
 */
package com.yr.loginmodule.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 设备（或手机号）下的账号列表
 */
public class LoginAccountListRespBean {

    private int total;
    private ArrayList<UserListBean> userList;

    public int getTotal() {
        return total;
    }

    public ArrayList<UserListBean> getUserList() {
        return userList;
    }

    /**
     * Serializable because SelectGuestAccountActivity receives the list through an Intent extra
     * read with getSerializableExtra.
     */
    public static class UserListBean implements Serializable {
        private String uid;
        private String token;
        private String nickname;

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getNickname() {
            return nickname;
        }
    }
}

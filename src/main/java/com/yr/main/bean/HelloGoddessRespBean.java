/*
 * Response of the hello-goddess endpoint: the list of users offered for a one-tap greeting.
 */
package com.yr.main.bean;

import java.util.List;

/**
 * 一句话打招呼女神列表
 */
public class HelloGoddessRespBean {
    private List<DataBean> hello_goddess;

    public List<DataBean> getHello_goddess() {
        return hello_goddess;
    }

    /**
     * One entry; avator is the image field's name as given, and online_status stays a raw int.
     */
    public static class DataBean {
        private String id;
        private String nickname;
        private String avator;
        private int online_status;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvator() {
            return avator;
        }

        public int getOnline_status() {
            return online_status;
        }
    }
}

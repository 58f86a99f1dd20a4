/*
 * Read-only holder for a list of recommended anchors. Neither class has setters or a constructor,
 * so every field stays null unless it is filled by reflection, and getList can return null rather
 * than an empty list.
 */
package com.yr.privatemodule.bean;

import java.util.List;

/**
 * 私房视频播放结束后推荐的主播
 */
public class AnchorRecommendationData {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * Every field here, user_id included, is a String.
         */
        private String user_id;
        private String nickname;
        private String avatar;
        private String city;
        private String profession_tags;
        private String per_sign;

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCity() {
            return city;
        }

        public String getProfession_tags() {
            return profession_tags;
        }

        public String getPer_sign() {
            return per_sign;
        }
    }
}

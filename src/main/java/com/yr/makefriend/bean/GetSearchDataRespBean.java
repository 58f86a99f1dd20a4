/*
 * Carries one page of search results. search_lists holds SearchData entries, each with a user's
 * id, nickname, avatar, profession tags and signature as strings, plus an int online status and an
 * int live record id. Only getters exist, so the fields must be filled from outside this class.
 */
package com.yr.makefriend.bean;

import java.util.List;

/**
 * 搜索结果（一页）
 */
public class GetSearchDataRespBean {

    private List<SearchData> search_lists;

    public List<SearchData> getSearch_lists() {
        return search_lists;
    }

    public static class SearchData {
        private String user_id;
        private String nickname;
        private String avatar;
        private String profession_tags;
        private String per_sign;
        /**
         * 4 表示正在直播
         */
        private int online_status;
        private int live_record_id;

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getProfession_tags() {
            return profession_tags;
        }

        public String getPer_sign() {
            return per_sign;
        }

        public int getOnline_status() {
            return online_status;
        }

        public int getLive_record_id() {
            return live_record_id;
        }
    }
}

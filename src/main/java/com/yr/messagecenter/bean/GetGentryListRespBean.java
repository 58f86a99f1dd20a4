/*
 * Response type for the gentleman-area list. Its only content is the nested GentryData, one
 * read-only user row with IM account, profile and level fields.
 */
package com.yr.messagecenter.bean;

/**
 * 绅士区列表
 */
public class GetGentryListRespBean {

    /**
     * Element type of the lists handed to GentryListContract.View.showList and showByAddMoreList.
     */
    public static class GentryData {
        private int user_id;
        private String yunxin_accid;
        private String nickname;
        private String avatar;
        /**
         * Gender and both levels are plain ints with no mapping here.
         */
        private int gender;
        private int vip_level;
        private int rice_level;
        private String per_sign;

        public int getUser_id() {
            return user_id;
        }

        public String getYunxin_accid() {
            return yunxin_accid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }

        public int getVip_level() {
            return vip_level;
        }

        public int getRice_level() {
            return rice_level;
        }

        public String getPer_sign() {
            return per_sign;
        }
    }
}

/*
 * Container for the nested CallListsItem type; the outer class holds no fields of its own.
 */
package com.yr.userinfo.bean;

/**
 * 通话记录（/v1/chat/list）
 */
public class GetCallListsItemResp {

    /**
     * 一条通话记录：对方、通话类型（1 视频 2 语音）、时长文字、时间
     */
    public static class CallListsItem {

        /**
         * call_id is a String while user_id is an int, so the two ids have different types.
         */
        private String call_id;
        private int user_id;
        private String nickname;
        private String avatar;
        /**
         * A plain int with no constants here; an unset value reads 0, which is neither of the two
         * types.
         */
        private int call_type;
        private String duration_text;
        private String create_time;

        public String getCall_id() {
            return call_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getCall_type() {
            return call_type;
        }

        public String getDuration_text() {
            return duration_text;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}

/*
 * Result of the pre-call check. It holds status codes with their tip texts, an IM account id and
 * user_id, a total_call_id and a list of GoddessInfo recommendations, all read through getters
 * only.
 */
package com.yr.agora.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 通话前校验（/v1/chat/verification）的结果
 * chat_status 为 1 可以通话；answer_status 为 2 时对方不可被呼叫，goddess_list 为推荐的其他女神
 */
public class CheckCanAvChatResBean implements Serializable {

    /**
     * chat_status and answer_status each come with their own tips string; balance_tips stands
     * alone, with no code of its own.
     */
    private int chat_status;
    private String chat_status_tips;
    private int answer_status;
    private String answer_status_tips;
    private String balance_tips;
    /**
     * yunxin_accid is a string account id, while user_id beside it is a numeric int.
     */
    private String yunxin_accid;
    private int user_id;
    private int total_call_id;
    /**
     * Declared as ArrayList rather than List, so it can go into an Intent extra as a Serializable
     * directly.
     */
    private ArrayList<GoddessInfo> goddess_list;

    public int getChat_status() {
        return chat_status;
    }

    public String getChat_status_tips() {
        return chat_status_tips;
    }

    public int getAnswer_status() {
        return answer_status;
    }

    public String getAnswer_status_tips() {
        return answer_status_tips;
    }

    public String getBalance_tips() {
        return balance_tips;
    }

    public String getYunxin_accid() {
        return yunxin_accid;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getTotal_call_id() {
        return total_call_id;
    }

    public ArrayList<GoddessInfo> getGoddess_list() {
        return goddess_list;
    }

    /**
     * 推荐的女神
     */
    public static class GoddessInfo implements Serializable {
        /**
         * user_id here is an int, like the outer user_id field.
         */
        private int user_id;
        private String nickname;
        private String avatar;
        private String profession_tags;

        public int getUser_id() {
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
    }
}

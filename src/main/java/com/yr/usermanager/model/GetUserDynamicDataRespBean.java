/*
 * Reply for a list of user posts. It extends BaseRespBean, so isSuccess and the message come from
 * there, and it adds a list of UserDynamicData entries. Each entry is Serializable and read-only,
 * except for its like flag and like count. Those two have setters, so a loaded entry can take a
 * new like state in place.
 */
package com.yr.usermanager.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表应答。
 */
public class GetUserDynamicDataRespBean extends BaseRespBean {
    /**
     * Stays null unless filled, so callers that iterate it must handle null.
     */
    private List<UserDynamicData> lists;

    public List<UserDynamicData> getLists() {
        return lists;
    }

    /**
     * 一条动态：detail_type 1 为图片，其余为视频。
     */
    public static class UserDynamicData implements Serializable {
        private int dynamic_id;
        private int detail_type;
        private int user_id;
        private String nickname;
        private String avatar;
        private String yunxin_accid;
        private int anchor_grade;
        private String describe;
        private String pub_time;
        /**
         * images is a single string while images_all is a full list. Both exist side by side, and
         * nothing here keeps them in step.
         */
        private String images;
        private ArrayList<String> images_all;
        private String video;
        private int is_praise;
        /**
         * praise_num and comment_num are strings, not numbers, so a new count must be set as text.
         */
        private String praise_num;
        private String comment_num;
        private int online_status;
        private int audio_status;
        private int video_status;
        private int live_status;
        private String live_record_id;
        private int follow_status;

        public int getDynamic_id() {
            return dynamic_id;
        }

        public int getDetail_type() {
            return detail_type;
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

        public String getYunxin_accid() {
            return yunxin_accid;
        }

        public int getAnchor_grade() {
            return anchor_grade;
        }

        public String getDescribe() {
            return describe;
        }

        public String getPub_time() {
            return pub_time;
        }

        public String getImages() {
            return images;
        }

        public ArrayList<String> getImages_all() {
            return images_all;
        }

        public String getVideo() {
            return video;
        }

        public int getIs_praise() {
            return is_praise;
        }

        /**
         * This setter and setPraise_num are the only mutators in the entry. Neither checks that
         * the flag and the count agree.
         */
        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        public String getPraise_num() {
            return praise_num;
        }

        public void setPraise_num(String praise_num) {
            this.praise_num = praise_num;
        }

        public String getComment_num() {
            return comment_num;
        }

        public int getOnline_status() {
            return online_status;
        }

        public int getAudio_status() {
            return audio_status;
        }

        public int getVideo_status() {
            return video_status;
        }

        public int getLive_status() {
            return live_status;
        }

        public String getLive_record_id() {
            return live_record_id;
        }

        public int getFollow_status() {
            return follow_status;
        }
    }
}

/*
 * Response model for the paged room lists from the new, follow and data-list endpoints: it extends
 * BaseRespBean and adds the rooms as a list of LiveRoomInfoBean. The nested bean holds one room's
 * anchor, cover, counters and status ints as plain fields with accessors and no logic.
 */
package com.yr.livemodule.bean;

import com.yr.usermanager.model.BaseRespBean;

import java.util.List;

public class GetLiveRoomInfoRespBean extends BaseRespBean {

    /**
     * Stays null unless it is set, so a response without it yields null from getData.
     */
    private List<LiveRoomInfoBean> data;

    public List<LiveRoomInfoBean> getData() {
        return data;
    }

    public void setData(List<LiveRoomInfoBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so instances exist without an outer response object. It has the same fields
     * as GetRecommendListRespBean.LiveInfoBean minus url and banner, but it has no item-type or
     * playback behaviour.
     */
    public static class LiveRoomInfoBean {

        private String anchor_grade;
        private String area;
        private String avatar;
        private String live_cover;
        private String nickname;
        /**
         * Counts and ids here are strings, while record_id and the status flags are ints.
         */
        private String online_num;
        private String room_id;
        private String user_id;
        private String mark_url;
        /**
         * The int fields hold 0 until they are set.
         */
        private int pk_status;
        private int goddess_status;
        private int online_status;
        private int draw_status;
        private int record_id;


        public int getDraw_status() {
            return draw_status;
        }

        public void setDraw_status(int draw_status) {
            this.draw_status = draw_status;
        }

        public int getGoddess_status() {
            return goddess_status;
        }

        public void setGoddess_status(int goddess_status) {
            this.goddess_status = goddess_status;
        }

        public String getAnchor_grade() {
            return anchor_grade;
        }

        public void setAnchor_grade(String anchor_grade) {
            this.anchor_grade = anchor_grade;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getLive_cover() {
            return live_cover;
        }

        public void setLive_cover(String live_cover) {
            this.live_cover = live_cover;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getOnline_num() {
            return online_num;
        }

        public void setOnline_num(String online_num) {
            this.online_num = online_num;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public int getRecord_id() {
            return record_id;
        }

        public void setRecord_id(int record_id) {
            this.record_id = record_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }


        /**
         * mark_url and pk_status have getters but no setters, so no method of this class assigns
         * them.
         */
        public String getMark_url() {
            return mark_url;
        }




        public int getPk_status() {
            return pk_status;
        }


        public int getOnline_status() {
            return online_status;
        }

        public void setOnline_status(int online_status) {
            this.online_status = online_status;
        }
    }
}

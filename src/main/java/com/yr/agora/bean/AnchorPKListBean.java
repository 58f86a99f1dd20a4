/*
 * Response bean holding a list of anchors for PK views. Each AnchorInfo has avatar, nickname,
 * grade, a mark image URL and uid, all read through getters only.
 */
package com.yr.agora.bean;

import java.io.Serializable;
import java.util.List;

public class AnchorPKListBean implements Serializable {
    private List<AnchorInfo> list;

    public List<AnchorInfo> getList() {
        return list;
    }

    public static class AnchorInfo implements Serializable {
        private String avatar;
        private String nickname;
        /**
         * anchor_grade is an int, while uid is kept as a String.
         */
        private int anchor_grade;
        private String mark_url;
        private String uid;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public int getAnchor_grade() {
            return anchor_grade;
        }

        public String getMark_url() {
            return mark_url;
        }

        public String getUid() {
            return uid;
        }
    }
}

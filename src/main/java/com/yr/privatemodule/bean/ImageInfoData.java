/*
 * Read-only model of an image-set detail: image URLs, author, follow state, comments, a bottom ad
 * and a GoddessInfo list. No class here has setters or a constructor, so fields keep Java defaults
 * (null for strings and lists, 0 for ints) unless they are filled by reflection. A play_status or
 * follow_status of 0 matches neither documented value. GoddessInfo and Bottom_adEntity are
 * separate from the same-named nested types in MovieInfoData.
 */
package com.yr.privatemodule.bean;

import java.util.List;

/**
 * 图集详情：图片、作者、评论、底部广告和在线女神
 */
public class ImageInfoData {
    /**
     * image_num is a separate text field and is not derived from the size of this list.
     */
    private List<String> images;
    /**
     * 图片张数（文本，直接显示）
     */
    private String image_num;
    /**
     * 1 可以看全部，2 第五张起需要开通会员
     */
    private int play_status;
    private int user_id;
    private String user_nickname;
    private String user_avatar;
    /**
     * 1 已关注，2 未关注
     */
    private int follow_status;
    private int comment_num;
    /**
     * Uses the shared CommentInfo type, like the comment list in MovieInfoData.
     */
    private List<CommentInfo> comment_lists;
    private List<GoddessInfo> goddess_lists;
    private Bottom_adEntity bottom_ad;

    public List<String> getImages() {
        return images;
    }

    public String getImage_num() {
        return image_num;
    }

    public int getPlay_status() {
        return play_status;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public int getComment_num() {
        return comment_num;
    }

    public List<CommentInfo> getComment_lists() {
        return comment_lists;
    }

    public List<GoddessInfo> getGoddess_lists() {
        return goddess_lists;
    }

    public Bottom_adEntity getBottom_ad() {
        return bottom_ad;
    }

    /**
     * 底部浮动广告；showtime 为启动后多少分钟展示，-1 不展示
     */
    public static class Bottom_adEntity {
        private String images;
        private int type;
        private int jump_type;
        /**
         * jump_id is a String here, unlike the int jump_id in MovieInfoData.AdEntity.
         */
        private String jump_id;
        private String url;
        /**
         * A missing showtime reads as 0, not the -1 that stops the ad from showing.
         */
        private int showtime;

        public String getImages() {
            return images;
        }

        public int getType() {
            return type;
        }

        public int getJump_type() {
            return jump_type;
        }

        public String getJump_id() {
            return jump_id;
        }

        public String getUrl() {
            return url;
        }

        public int getShowtime() {
            return showtime;
        }
    }

    /**
     * Has the same name as MovieInfoData.GoddessInfo but carries avatar instead of call_images, so
     * the two types are not interchangeable.
     */
    public static class GoddessInfo {
        private int user_id;
        private String nickname;
        private String per_sign;
        private String avatar;

        public int getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPer_sign() {
            return per_sign;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}

/*
 * Read-only model of a movie detail: playback URL and access flags, author and follow state, a
 * header ad, a bottom ad, comments, related movies and a GoddessInfo list. Each has its own nested
 * type, except comments, which use the shared CommentInfo. Without setters or a constructor, every
 * field keeps its Java default unless it is filled by reflection. A missing play_status or
 * follow_status reads as 0, which matches neither documented value, and a missing has_try reads as
 * 0, which is not the trial value.
 */
package com.yr.privatemodule.bean;

import java.util.List;

/**
 * 影视详情：播放信息、作者、广告、评论、相关影视和在线女神
 */
public class MovieInfoData {
    private String title;
    private String cover;
    private String play_url;
    /**
     * 1 可以观看，2 需要开通会员
     */
    private int play_status;
    /**
     * 1 可以试看
     */
    private int has_try;
    private int star_rating;
    private int user_id;
    private String nickname;
    private String avatar;
    /**
     * The follower count comes as preformatted text, unlike the numeric comment_num.
     */
    private String fans_number_text;
    /**
     * 1 已关注，2 未关注
     */
    private int follow_status;
    private int comment_num;
    private List<CommentInfo> comment_lists;
    /**
     * Related titles use this file's nested MovieListItemData, not the same-named classes in
     * ImageListResp or VideoListResp.
     */
    private List<MovieListItemData> lists;
    private List<GoddessInfo> goddess_lists;
    /**
     * The header ad and the bottom ad are different types, and only the bottom one has showtime.
     */
    private AdEntity ad;
    private Bottom_adEntity bottom_ad;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getPlay_url() {
        return play_url;
    }

    public int getPlay_status() {
        return play_status;
    }

    public int getHas_try() {
        return has_try;
    }

    public int getStar_rating() {
        return star_rating;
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

    public String getFans_number_text() {
        return fans_number_text;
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

    public List<MovieListItemData> getLists() {
        return lists;
    }

    public List<GoddessInfo> getGoddess_lists() {
        return goddess_lists;
    }

    public AdEntity getAd() {
        return ad;
    }

    public Bottom_adEntity getBottom_ad() {
        return bottom_ad;
    }

    /**
     * 详情头部的广告图
     */
    public static class AdEntity {
        private String images;
        private int type;
        private int jump_type;
        /**
         * jump_id is an int in this header ad but a String in Bottom_adEntity, so code that
         * handles both must convert between them.
         */
        private int jump_id;
        private String url;

        public String getImages() {
            return images;
        }

        public int getType() {
            return type;
        }

        public int getJump_type() {
            return jump_type;
        }

        public int getJump_id() {
            return jump_id;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * 底部浮动广告；showtime 为启动后多少分钟展示，-1 不展示
     */
    public static class Bottom_adEntity {
        private String images;
        private int type;
        private int jump_type;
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

    public static class GoddessInfo {
        private int user_id;
        private String nickname;
        private String per_sign;
        /**
         * Carries call_images where ImageInfoData.GoddessInfo carries avatar.
         */
        private String call_images;

        public int getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPer_sign() {
            return per_sign;
        }

        public String getCall_images() {
            return call_images;
        }
    }

    /**
     * 相关影视
     */
    public static class MovieListItemData {
        private int movie_id;
        private String title;
        private String cover;
        private String user_nickname;
        private String user_avatar;
        private int view_num;
        /**
         * has_try, is_recommend and is_hot are int flags that default to 0 when absent.
         */
        private int has_try;
        private int is_recommend;
        private int is_hot;

        public int getMovie_id() {
            return movie_id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public int getView_num() {
            return view_num;
        }

        public int getHas_try() {
            return has_try;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public int getIs_hot() {
            return is_hot;
        }
    }
}

/*
 * The outer class has no fields and only holds the nested item type for movie lists.
 */
package com.yr.privatemodule.bean;

/**
 * 影视列表
 */
public class VideoListResp {

    /**
     * Has the fields of MovieInfoData.MovieListItemData plus star_rating, but it is a separate
     * class, so neither can be passed where the other is expected.
     */
    public static class MovieListItemData {
        private int movie_id;
        private String title;
        private String cover;
        private int star_rating;
        private String user_nickname;
        private String user_avatar;
        /**
         * The int flags default to 0 when absent.
         */
        private int has_try;
        private int is_recommend;
        private int is_hot;
        private int view_num;

        public int getMovie_id() {
            return movie_id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public int getStar_rating() {
            return star_rating;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getUser_avatar() {
            return user_avatar;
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

        public int getView_num() {
            return view_num;
        }
    }
}

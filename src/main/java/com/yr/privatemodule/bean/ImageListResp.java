/*
 * Read-only image-set list response whose items are the nested MovieListItemData, one per image
 * set.
 */
package com.yr.privatemodule.bean;

import java.util.List;

/**
 * 图集列表
 */
public class ImageListResp {
    /**
     * Stays null when nothing fills it, so callers get null rather than an empty list.
     */
    private List<MovieListItemData> lists;

    public List<MovieListItemData> getLists() {
        return lists;
    }

    /**
     * 一个图集；movie_id 为图集 id
     */
    public static class MovieListItemData {
        private int movie_id;
        private String title;
        private String cover;
        private int star_rating;
        private String user_nickname;
        private String user_avatar;
        private int view_num;
        /**
         * An int here, while ImageInfoData keeps its image count as text.
         */
        private int image_num;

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

        public int getView_num() {
            return view_num;
        }

        public int getImage_num() {
            return image_num;
        }
    }
}

/*
 * Holds the recommend page response: banner focus items, resource entries for a multi-type list,
 * and a goddess user list with its heading, status and position. A ResourceInfo carries album or
 * movie details plus its own goddess list. Its detail_type becomes the adapter item type, so each
 * entry picks its row layout from that value. The fields are public and mutable, and only
 * FocusInfo adds getters and setters, which simply wrap those fields.
 */
package com.yr.privatemodule.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yr.usermanager.model.BaseRespBean;

import java.util.List;

public class RecommendInfoResp extends BaseRespBean {

    public List<FocusInfo> focus_lists;
    public List<ResourceInfo> media_lists;
    public List<GoddessUserInfo> goddess_lists;
    public String goddess_name;
    public int goddess_status;
    public int goddess_position;

    /**
     * Carries display data (images, title) alongside url, type and jump fields.
     */
    public class FocusInfo {
        public int type;
        public String images;
        public String title;
        public String url;
        public int jump_type;
        public int jump_id;



        public String getImages() {
            return images;
        }

        public int getJump_id() {
            return jump_id;
        }

        public int getJump_type() {
            return jump_type;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setJump_id(int jump_id) {
            this.jump_id = jump_id;
        }

        public void setJump_type(int jump_type) {
            this.jump_type = jump_type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public class GoddessUserInfo {
        public int user_id;
        public String nickname;
        public int star;
        public String avatar;
        public String per_sign;
        public int online_status;
        public int price;
        public String price_text;
        public int call_bg_status;
        public String call_images;
        public String call_video;
    }

    /**
     * Unlike the other nested classes this one is static, so it can be created without an
     * enclosing RecommendInfoResp. Through MultiItemEntity, a BaseRecyclerViewAdapterHelper
     * multi-type adapter calls getItemType to choose the view type for each entry.
     */
    public static class ResourceInfo implements MultiItemEntity {
        public int id;
        public int user_id;
        public String user_nickname;
        public String user_avatar;
        public int star_rating; //评分
        public String goddess_name;
        public int detail_type;//资源展位类型，即列表项类型
        public AlbumInfo album;
        public MovieInfo movie;
        public List<GoddessUserInfo> goddess_lists;


        @Override
        public int getItemType() {
            return detail_type;
        }
    }

    /**
     * Album details for a ResourceInfo. cover_arr holds a list of cover images, while image_num is
     * a separate count field.
     */
    public class AlbumInfo {
        public int album_id;
        public String title;
        public List<String> cover_arr;
        public int view_num; //观看次数
        public int image_num;
    }

    public class MovieInfo {
        public int movie_id;
        public int is_recommend;  //是否为recommend
        public int has_try;       //可否试看
        public int is_hot;        //是否是hot
        public String title;
        public String cover;
        public int view_num;      //观看次数
        public int hot_num;

    }
}

/*
 * Carries the home page banner list. Each BannerListsBean holds an image string, a type, a jump
 * type and a numeric jump id that name the click target, and a url. All of these are exposed only
 * through getters, with no setters.
 */
package com.yr.makefriend.bean;

import java.util.List;

/**
 * 交友首页焦点图列表
 */
public class GetRecommendBannerListRespBean {

    private List<BannerListsBean> lists;

    public List<BannerListsBean> getLists() {
        return lists;
    }

    /**
     * type 2 的焦点图点击无反应；jump_type 决定点击去向，jump_id 是目标的id。
     */
    public static class BannerListsBean {
        private String images;
        private int type;
        private int jump_type;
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
}

/*
 * Container for the nested VideoList entry; the outer class itself carries no fields.
 */
package com.yr.userinfo.bean;

/**
 * 青少年模式视频（/v1/youngsters/video-lists）
 */
public class GetYoungVideoListRespBean {

    /**
     * 一个视频：标题、封面、播放地址
     */
    public static class VideoList {

        /**
         * Each getter returns its field directly, and any unset field reads null.
         */
        private String title;
        private String images;
        private String video_url;

        public String getTitle() {
            return title;
        }

        public String getImages() {
            return images;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}

/*
 * album_id is a String, not a number; both fields read null when unfilled.
 */
package com.yr.userinfo.bean;

/**
 * 个人主页相册里的一张图片（/v1/home-page/user-album）：album_id 与图片地址
 */
public class ImageInfo {

    private String album_id;
    private String images;

    public String getAlbum_id() {
        return album_id;
    }

    public String getImages() {
        return images;
    }
}

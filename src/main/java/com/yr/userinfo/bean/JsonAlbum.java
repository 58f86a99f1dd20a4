/*
 * Read-only holder for one album photo: three private fields with getters and no setters, so any
 * field never set reads as 0 or null.
 */
package com.yr.userinfo.bean;

/**
 * 我的相册里已上传的一张照片（/v1/user/album-init）：id、显示地址 images、服务端路径 images2
 */
public class JsonAlbum {

    private int id;
    private String images;
    private String images2;

    public int getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public String getImages2() {
        return images2;
    }
}

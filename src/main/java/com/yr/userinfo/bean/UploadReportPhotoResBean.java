/*
 * Read-only holder for one string result, the saved image address.
 */
package com.yr.userinfo.bean;

/**
 * 截图上传结果：服务端保存后的图片地址
 */
public class UploadReportPhotoResBean {

    private String images;

    public String getImages() {
        return images;
    }
}

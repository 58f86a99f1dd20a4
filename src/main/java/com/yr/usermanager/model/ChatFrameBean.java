/*
 * Read-only chat bubble frame settings: an enable status, an image address and four inset values,
 * with getters and no setters.
 */
package com.yr.usermanager.model;

/**
 * 聊天气泡框：status 为 1 时启用，image 为 .9 图地址，left/top/right/bottom 为内边距。
 */
public class ChatFrameBean {
    private int status;
    private String image;
    /**
     * The four insets are plain ints, with no unit or range check in this class.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;

    public int getStatus() {
        return status;
    }

    public String getImage() {
        return image;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}

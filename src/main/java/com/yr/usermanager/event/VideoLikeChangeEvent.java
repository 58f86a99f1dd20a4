/*
 * Carries a like state and an int dynamic id, both fixed at construction.
 */
package com.yr.usermanager.event;

/** 动态点赞状态变化（EventBus） */
public class VideoLikeChangeEvent {
    private boolean like;
    private int dynamicId;

    public VideoLikeChangeEvent(boolean like, int dynamicId) {
        this.like = like;
        this.dynamicId = dynamicId;
    }

    public boolean isLike() {
        return like;
    }

    public int getDynamicId() {
        return dynamicId;
    }
}

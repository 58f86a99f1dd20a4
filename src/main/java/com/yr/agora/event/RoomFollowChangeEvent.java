/*
 * Carries the new follow state as a single boolean.
 */
package com.yr.agora.event;

/**
 * 直播间里关注主播的状态变了
 */
public class RoomFollowChangeEvent {

    private boolean follow;

    public RoomFollowChangeEvent(boolean follow) {
        this.follow = follow;
    }

    public boolean isFollow() {
        return follow;
    }
}

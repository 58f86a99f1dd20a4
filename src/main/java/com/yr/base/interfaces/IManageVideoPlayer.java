/*
 * Lets other code pause and later resume an implementer's video playback.
 */
package com.yr.base.interfaces;

/**
 * 控制视频播放的暂停与恢复
 */
public interface IManageVideoPlayer {

    void pauseVideoPlayer();

    void resumeVideoPlayer();
}

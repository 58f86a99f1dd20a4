/*
 * Gives every home child page do-nothing video pause and resume hooks, so pages without video
 * satisfy IManageVideoPlayer; pages that play video, such as UserListFragment, override them.
 */
package com.yr.makefriend.business.home.child;

import com.yr.base.interfaces.IManageVideoPlayer;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;

/**
 * 交友首页子页面的基类：视频播放随页面切换暂停或恢复。
 */
public abstract class BaseChildFragment<T extends YRBaseContract.BasePresenter> extends YRBaseFragment<T> implements IManageVideoPlayer {

    @Override
    public void pauseVideoPlayer() {
    }

    @Override
    public void resumeVideoPlayer() {
    }
}

/*
 * Binds the task-info view and presenter to the base MVP contract; neither one adds any methods of
 * its own.
 */
package com.yr.agora.business.task;

import com.yr.base.mvp.YRBaseContract;

/**
 * 任务信息页的 MVP 约定
 */
public interface TaskInfoContract {

    interface View extends YRBaseContract.BaseView {
    }

    interface Presenter extends YRBaseContract.BasePresenter {
    }
}

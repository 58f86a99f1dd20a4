package com.yr.base.mvp;

/**
 * 无业务逻辑页面使用的空 Presenter 类型
 */
public interface BasePresenter extends YRBaseContract.BasePresenter {
}

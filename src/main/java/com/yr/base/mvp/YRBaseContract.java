package com.yr.base.mvp;

/**
 * MVP 基础约定：所有页面的 View 与 Presenter 的公共接口
 */
public interface YRBaseContract {

    interface BaseView {
        void toastMessage(String message);

        void showLoadingView();

        void hideLoadingView();

        void closeCurrPage();
    }

    interface BasePresenter {
        /**
         * 页面销毁时调用，释放请求等资源
         */
        default void onDestroy() {
        }

        /**
         * 所在 Fragment 的视图销毁时调用
         */
        default void onDestroyView() {
        }
    }
}

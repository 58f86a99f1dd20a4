/*
 * Base for MVP fragments: onAttach keeps the host activity, onCreateView inflates the subclass
 * layout into mContentView, and onActivityCreated builds the presenter once and runs the subclass
 * setup each time a view is made. Teardown is split: onDestroyView tells the presenter the view is
 * gone, while onDestroy hides the loading dialog and releases the presenter's work. The stored
 * title serves as a pager tab label.
 */
package com.yr.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.yr.tool.YRToastUtil;

/**
 * Fragment 基类：加载布局、创建 Presenter、公共的提示与加载框
 */
public abstract class YRBaseFragment<T extends YRBaseContract.BasePresenter> extends Fragment
        implements YRBaseContract.BaseView {
    protected Activity mActivity;
    protected View mContentView;
    protected T mPresenter;
    private CharSequence mTitle;
    private final LoadingDialogHelper mLoading = new LoadingDialogHelper();

    protected abstract int getLayoutId();

    protected abstract T initPresenter();

    protected abstract void initEventAndData(Bundle savedInstanceState);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(getLayoutId(), container, false);
        return mContentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is built only when it is absent, so a view rebuilt while this fragment
        // instance survives keeps the same presenter, while initEventAndData runs again for the
        // new views.
        if (mPresenter == null) {
            mPresenter = initPresenter();
        }
        initEventAndData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.onDestroyView();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mLoading.hide();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 在 ViewPager 中作为标签标题
     */
    public CharSequence getTitle() {
        return mTitle;
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
    }

    @Override
    public void toastMessage(String message) {
        YRToastUtil.showMessage(mActivity, message);
    }

    @Override
    public void showLoadingView() {
        mLoading.show(mActivity, null);
    }

    @Override
    public void hideLoadingView() {
        mLoading.hide();
    }

    @Override
    public void closeCurrPage() {
        // Closing a fragment page finishes the whole host activity; nothing happens before attach.
        if (mActivity != null) {
            mActivity.finish();
        }
    }
}

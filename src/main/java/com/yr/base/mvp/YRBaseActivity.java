/*
 * Base for MVP activities: onCreate registers the page with ActivityManage, sets the subclass
 * layout, builds the presenter and then runs the subclass setup, in that order, so
 * initEventAndData can use both the views and mPresenter. onDestroy undoes this by hiding the
 * loading dialog, letting the presenter release its work and unregistering the page before the
 * framework teardown. The BaseView methods route toasts, the shared loading dialog and page
 * closing, so a presenter can drive the screen through that interface alone.
 */
package com.yr.base.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.yr.tool.YRToastUtil;

import java.util.List;

/**
 * 页面基类：加载布局、创建 Presenter、公共的提示与加载框
 */
public abstract class YRBaseActivity<T extends YRBaseContract.BasePresenter> extends AppCompatActivity
        implements YRBaseContract.BaseView {
    protected Activity mContext;
    protected T mPresenter;
    private final LoadingDialogHelper mLoading = new LoadingDialogHelper();

    protected abstract int getLayoutId();

    protected abstract T initPresenter();

    protected abstract void initEventAndData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityManage.add(this);
        int layoutId = getLayoutId();
        // A layout id of 0 skips setContentView and leaves the content to the subclass.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        mPresenter = initPresenter();
        initEventAndData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        mLoading.hide();
        // The null check covers subclasses whose initPresenter returns null.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        ActivityManage.remove(this);
        super.onDestroy();
    }

    @Override
    public void toastMessage(String message) {
        YRToastUtil.showMessage(this, message);
    }

    @Override
    public void showLoadingView() {
        mLoading.show(this, null);
    }

    public void showLoadingView(String message) {
        mLoading.show(this, message);
    }

    @Override
    public void hideLoadingView() {
        mLoading.hide();
    }

    @Override
    public void closeCurrPage() {
        finish();
    }

    /**
     * 是否禁止截屏（私密内容页面使用）
     */
    public void setBanScreenShots(boolean ban) {
        if (ban) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }
}

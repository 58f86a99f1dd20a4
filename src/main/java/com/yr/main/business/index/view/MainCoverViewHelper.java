/*
 * Runs an overlay layer on the main screen that holds the do-not-disturb close bar. The bar's
 * button only forwards to the presenter's closeNoDisturbModel, while its close icon hides the bar
 * directly. Showing calls the base show() before making the bar visible, and hiding makes it
 * invisible before calling hide(). Both use mLlCloseNo, which is looked up in initView.
 */
package com.yr.main.business.index.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yr.R;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseViewHelper;
import com.yr.main.business.index.MainIndexContract;

public class MainCoverViewHelper extends YRBaseViewHelper<YRBaseActivity> {
    private MainIndexContract.Presenter mPresenter;
    private MainIndexContract.View mView;

    private RelativeLayout mLlCloseNo;

    public MainCoverViewHelper(YRBaseActivity rxAppCompatActivity, ViewGroup rootView, MainIndexContract.View view, MainIndexContract.Presenter presenter) {
        super(rxAppCompatActivity, rootView);
        mView = view;
        mPresenter = presenter;
    }

    public void hideCloseNoDisturbView() {
        // INVISIBLE keeps the bar's layout space, and the base hide() then hides the whole layer.
        mLlCloseNo.setVisibility(View.INVISIBLE);
        hide();
    }

    @Override
    protected void initView() {
        mLlCloseNo = mRootView.findViewById(R.id.ll_close_no_disturb);
        mRootView.findViewById(R.id.btn_close_no_disturb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only asks the presenter and leaves the bar on screen, unlike the close icon
                // below, which hides it directly.
                mPresenter.closeNoDisturbModel();
            }
        });
        mRootView.findViewById(R.id.iv_close_no_disturb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCloseNoDisturbView();
            }
        });
    }

    public void showCloseNoDisturbView() {
        show();
        mLlCloseNo.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_layout_cover_view;
    }
}

/*
 * A dialog fragment laid out from main_dialog_net_loss, with two buttons. Cancel dismisses it,
 * while the other opens the system Settings screen through Settings.ACTION_SETTINGS and leaves the
 * dialog open. initPresenter returns null, as the dialog uses no presenter.
 */
package com.yr.main.business.index.view.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.yr.R;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseDialogFragment;

public class NetBreakDialog extends YRBaseDialogFragment {

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        mRootView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetBreakDialog.this.dismiss();
            }
        });

        mRootView.findViewById(R.id.go_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_dialog_net_loss;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }
}

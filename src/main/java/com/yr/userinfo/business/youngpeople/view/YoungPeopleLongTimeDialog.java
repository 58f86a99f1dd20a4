/*
 * Dialog fragment shown when a youth-mode time limit is reached, with a rest-time text when type
 * is 1 and a sleep-time text for any other type. getInstance stores the type and a pass type in
 * the arguments. initEventAndData reads them back, lets saved instance state override them, and
 * only then builds the view, so the texts always match the restored type. The close button
 * finishes every activity and ends the process. The continue button opens the password screen with
 * the stored pass type.
 */
package com.yr.userinfo.business.youngpeople.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yr.base.mvp.ActivityManage;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseDialogFragment;
import com.yr.userinfo.NavigatorHelper;
import com.yr.userinfo.R;

/**
 * 年轻模式
 */
public class YoungPeopleLongTimeDialog extends YRBaseDialogFragment {
    /**
     * The same two keys are used for the fragment arguments and for the saved state, which lets
     * initEventAndData read either source the same way.
     */
    private static final String EXTRA_KEY_TYPE = "type";
    private static final String EXTRA_KEY_PASS_TYPE = "pass_type";
    private int mType;
    private int mPassType;
    private OnClickListener mOnClickListener;

    /**
     * The values go through a Bundle rather than fields, so they survive the fragment being
     * recreated by the system.
     */
    public static YoungPeopleLongTimeDialog getInstance(int type, int passType) {
        YoungPeopleLongTimeDialog dialog = new YoungPeopleLongTimeDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_KEY_TYPE, type);
        bundle.putInt(EXTRA_KEY_PASS_TYPE, passType);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void initView() {
        TextView tip_text = mRootView.findViewById(R.id.tip_text);
        TextView tip_content = mRootView.findViewById(R.id.tip_content);
        TextView btn_close = mRootView.findViewById(R.id.btn_close);
        TextView btn_goon = mRootView.findViewById(R.id.btn_goon);

        // Only 1 selects the rest texts; 2, or a 0 read from a missing argument, falls through to
        // the sleep texts.
        if (mType == 1) { // 休息时间
            tip_text.setText("休息时间");
            tip_content.setText("真棒！你已经使用40分钟了，休息一下吧~");
            btn_close.setText("我要休息下~");
            btn_goon.setText("继续使用");
        } else { // 睡觉时间
            tip_text.setText("睡觉时间");
            tip_content.setText("每天22点至6点是睡觉时间，睡醒后，再来继续观看哦！");
            btn_close.setText("我要睡觉了~");
            btn_goon.setText("关闭青少年模式");
        }

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All tracked activities are finished first, then System.exit(0) ends the whole
                // process, so nothing comes back after this tap.
                ActivityManage.finishAll();
                System.exit(0);
            }
        });

        btn_goon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the sleep dialog is dismissed before navigating; the rest dialog (type 1)
                // stays up beneath the password screen.
                if (mType == 2) {
                    dismiss();
                }
                // mPassType picks the password screen mode, for example 4 opens the
                // close-youth-mode check that turns the mode off on a correct password.
                NavigatorHelper.toYoungPeoplePasswordActivity(mActivity, mPassType, "");
            }
        });

    }

    public interface OnClickListener {
        void onBtnOkClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_dialog_youngpeople_longtime;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mType = args.getInt(EXTRA_KEY_TYPE);
            mPassType = args.getInt(EXTRA_KEY_PASS_TYPE);
        }
        // Checked after the arguments so a restored value wins; onSaveInstanceState writes both
        // keys, so after recreation the same type and pass type come back.
        if (savedInstanceState != null) {
            mType = savedInstanceState.getInt(EXTRA_KEY_TYPE);
            mPassType = savedInstanceState.getInt(EXTRA_KEY_PASS_TYPE);
        }
        initView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_KEY_TYPE, mType);
        outState.putInt(EXTRA_KEY_PASS_TYPE, mPassType);
    }
}

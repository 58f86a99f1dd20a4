/*
 * Shows a dialog that describes one membership privilege, chosen by an integer type passed in the
 * fragment arguments. getInstance stores the type in a Bundle. initEventAndData reads it back,
 * prefers the value from saved instance state when there is one, and then initView fills in the
 * image, title and text for that type. onSaveInstanceState writes the type so that a recreated
 * dialog shows the same privilege. Pressing the button dismisses the dialog and notifies the
 * listener set through setOnClickListener.
 */
package com.yr.pay.bemizuvip;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseDialogFragment;
import com.yr.base.util.AppStringUtil;
import com.yr.pay.R;

public class MiZuPowerDialog extends YRBaseDialogFragment {

    private OnClickListener mOnClickListener;
    /**
     * The same key is used for the fragment arguments and for saved instance state, so either
     * source can supply the type.
     */
    private static final String EXTRA_KEY_TYPE = "type";
    /**
     * Privilege type from 1 to 9 that initView switches on; it stays 0 when no arguments are
     * present, and 0 matches no case.
     */
    private int mType;

    /**
     * The type goes through setArguments rather than a constructor so that it survives when the
     * framework recreates the fragment; for example, getInstance(3) gives the dialog whose title
     * is 赠送 followed by the app's user unit.
     */
    public static MiZuPowerDialog getInstance(int type) {
        MiZuPowerDialog mizuPowerDialog = new MiZuPowerDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_KEY_TYPE, type);
        mizuPowerDialog.setArguments(bundle);
        return mizuPowerDialog;
    }

    /**
     * Finds its views in mRootView, so it must run only once mRootView holds the inflated layout;
     * initEventAndData calls it as its last step.
     */
    private void initView() {
        ImageView mIvImage = mRootView.findViewById(R.id.im_mizu_dialog_flag);
        TextView  mTvTitle  = mRootView.findViewById(R.id.im_mizu_dialog_title);
        TextView  mTvContent  = mRootView.findViewById(R.id.im_mizu_dialog_content);
        TextView  mTvOk  = mRootView.findViewById(R.id.tv_mizu_dialog_button);
        // A type outside 1 to 9 matches no case, which leaves the image and texts as the layout
        // defines them; the clan name and user unit strings are read from AppStringUtil each time
        // the dialog is set up.
        switch (mType){
            case 1:
                mIvImage.setImageResource(R.mipmap.pay_ic_mz_power_vip_big);
                mTvTitle.setText(AppStringUtil.getInstance().getAppClan() + "标识");
                mTvContent.setText("尊贵标识，彰显"+ AppStringUtil.getInstance().getAppClan() + "身份，更加吸引女神关注哦~");
                break;
            case 2:
                mIvImage.setImageResource(R.mipmap.pay_ic_mz_power_about_big);
                mTvTitle.setText("私信畅聊");
                mTvContent.setText("成为" + AppStringUtil.getInstance().getAppClan() + "，即可与女神免费私信畅聊");
                break;
            case 3:
                mIvImage.setImageResource(R.mipmap.pay_ic_mz_power_mi_big);
                mTvTitle.setText("赠送" + AppStringUtil.getInstance().getAppUserUnit() + "");
                mTvContent.setText("成为" + AppStringUtil.getInstance().getAppClan() + "，每日首次登录即可领取" + AppStringUtil.getInstance().getAppUserUnit() + "奖励");
                break;
            case 4:
                mIvImage.setImageResource(R.mipmap.pay_ic_mz_power_video_big);
                mTvTitle.setText("女神视频");
                mTvContent.setText(AppStringUtil.getInstance().getAppClan() + "可免费查看主播所有的私密视频");
                break;
            case 5:
                mIvImage.setImageResource(R.mipmap.pay_ic_mz_power_call_big);
                mTvTitle.setText("通话折扣");
                mTvContent.setText(AppStringUtil.getInstance().getAppClan() + "与女神语音/视频通话拥有折扣优惠");
                break;
            case 6:
                mIvImage.setImageResource(R.mipmap.pay_ic_mz_power_notice_big);
                mTvTitle.setText("上线通知");
                mTvContent.setText("上线全站飘屏通知，万众瞩目，体现尊贵身份");
                break;
            case 7:
                mIvImage.setImageResource(R.mipmap.pay_ic_mz_power_up_big);
                mTvTitle.setText("充值隐身");
                mTvContent.setText("隐藏充值" + AppStringUtil.getInstance().getAppUserUnit() + "全服飘屏，可在我的-特权管理中设置");
                break;
            case 8:
                mIvImage.setImageResource(R.mipmap.pay_ic_mz_power_gift_big);
                mTvTitle.setText("礼物隐身");
                mTvContent.setText("隐藏赠送礼物全服飘屏，可在我的-特权管理中设置");
                break;
            case 9:
                mIvImage.setImageResource(R.mipmap.pay_ic_mz_power_online_big);
                mTvTitle.setText("上线隐身");
                mTvContent.setText("隐藏上线全服飘屏通知，可在我的-特权管理中设置");
                break;
        }

        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button does nothing, and the dialog is not even
                // dismissed; with a listener, the dialog is dismissed first and then the callback
                // runs.
                if (mOnClickListener != null) {
                    dismiss();
                    mOnClickListener.onBtnOkClick();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_dialog_mizupower;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The arguments give the initial type.
        Bundle bundle = getArguments();
        if(null != bundle) {
            mType = bundle.getInt(EXTRA_KEY_TYPE);
        }
        // Saved state is read second, so after recreation it overrides the value from the
        // arguments.
        if (savedInstanceState != null) {
            mType = savedInstanceState.getInt(EXTRA_KEY_TYPE);
        }
        initView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the current type under the key that initEventAndData reads when the dialog is
        // recreated.
        outState.putInt(EXTRA_KEY_TYPE, mType);
    }

    public void setOnClickListener(OnClickListener onClickListener){
        this.mOnClickListener = onClickListener;
    }

    /**
     * Callback for the dialog's single confirm button.
     */
    public interface OnClickListener{
        void onBtnOkClick();
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        // The dialog makes no requests, so it returns no presenter.
        return null;
    }
}

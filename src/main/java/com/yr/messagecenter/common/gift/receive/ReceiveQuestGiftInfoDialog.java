/*
 * Shows one requested gift in a dialog (price with currency name, image, count and name) and sends
 * that gift to a remote IM user when the send button is tapped. The receiver id and gift data come
 * from the arguments built by getInstance, or from the saved state when the dialog is recreated.
 * initEventAndData reads them, looks up the views in initView, then fills them in iniData.
 * sendGift shows a loading view and posts the request. On success the dialog is dismissed. A
 * balance-not-enough error opens a popup, and a first-recharge error routes to a recharge page.
 */
package com.yr.messagecenter.common.gift.receive;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yr.base.dict.NetworkErrorCodeMsgType;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseDialogFragment;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.messagecenter.R;
import com.yr.messagecenter.api.MsgApi;
import com.yr.messagecenter.bean.OneGiftData;
import com.yr.messagecenter.bean.resp.SendGiftResp;
import com.yr.messagecenter.common.ShowBalanceOutPop;
import com.yr.router.Router;
import com.yr.tool.YRGlideUtil;

import io.reactivex.disposables.Disposable;

public class ReceiveQuestGiftInfoDialog extends YRBaseDialogFragment implements View.OnClickListener {
    private TextView tv_gift_name;
    /**
     * Built on the first balance-not-enough error with that error's message, then reused for every
     * later one.
     */
    ShowBalanceOutPop mSShowBalanceOutPop;
    /**
     * Both keys are shared by the getInstance arguments and onSaveInstanceState, so both sources
     * are read back the same way.
     */
    private static final String EXTRA_KEY_REMOTE_IM_ID = "remote_im_id";
    private static final String EXTRA_KEY_GIFT_INFO = "gift_info";

    private String mRemoteIMId;
    private TextView mTvGiftNumber, mTvTitle;

    private ImageView mIvGift;
    private OneGiftData mGiftData;

    @Override
    protected int getLayoutId() {
        return R.layout.msgcenter_dialog_receive_request_gift_info;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mRemoteIMId = arguments.getString(EXTRA_KEY_REMOTE_IM_ID);
            mGiftData = (OneGiftData) arguments.getSerializable(EXTRA_KEY_GIFT_INFO);
        }
        // Saved state is read after the arguments, so a recreated dialog takes its restored values
        // over the original ones.
        if (savedInstanceState != null) {
            mRemoteIMId = savedInstanceState.getString(EXTRA_KEY_REMOTE_IM_ID);
            mGiftData = (OneGiftData) savedInstanceState.getSerializable(EXTRA_KEY_GIFT_INFO);
        }
        // initView must run first because iniData writes into the views it finds. A null mGiftData
        // at this point makes iniData throw a NullPointerException, so getInstance needs non-null
        // gift data.
        initView();
        iniData();
    }

    private void iniData() {
        int gift_price = mGiftData.getGift_price();
        String gold_name = mGiftData.getGold_name();
        String gift_images = mGiftData.getGift_images();
        String gift_num = mGiftData.getGift_num();
        String gift_name = mGiftData.getGift_name();
        // %d takes the integer price and %s the currency name, so price 10 with currency name G
        // ends the title with "10G".
        mTvTitle.setText(String.format("赠送该礼物需要%d%s",gift_price,gold_name));
        YRGlideUtil.displayImage(mActivity,gift_images,mIvGift);
        mTvGiftNumber.setText(gift_num);
        tv_gift_name.setText(gift_name);
    }

    private void initView() {
        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mIvGift = mRootView.findViewById(R.id.iv_gift);
        mTvGiftNumber = mRootView.findViewById(R.id.tv_gift_number);
        tv_gift_name = mRootView.findViewById(R.id.tv_gift_name);
        mRootView.findViewById(R.id.iv_close).setOnClickListener(this);
        mRootView.findViewById(R.id.iv_send_gift).setOnClickListener(this);
    }


    /**
     * Use this factory rather than the constructor so the receiver id and gift survive recreation
     * through the fragment arguments.
     */
    public static ReceiveQuestGiftInfoDialog getInstance(String remoteImId, OneGiftData giftData) {
        Bundle args = new Bundle();
        args.putString(EXTRA_KEY_REMOTE_IM_ID, remoteImId);
        args.putSerializable(EXTRA_KEY_GIFT_INFO, giftData);
        ReceiveQuestGiftInfoDialog fragment = new ReceiveQuestGiftInfoDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // Only the close and send views register this listener in initView, so any other id is
        // ignored.
        int id = view.getId();
        if (R.id.iv_close == id) {
            dismiss();
        } else if (R.id.iv_send_gift == id) {
            sendGift();
        }
    }

    /**
     * Writes the same keys read in initEventAndData, so the receiver and gift are restored after
     * recreation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_KEY_REMOTE_IM_ID, mRemoteIMId);
        outState.putSerializable(EXTRA_KEY_GIFT_INFO, mGiftData);
    }

    /**
     * 发送礼物
     */
    public void sendGift() {
        // Both callbacks of the subscriber below hide this loading view again.
        showLoadingView();
        int gift_id = mGiftData.getGift_id();//礼物ID
        String gift_num = mGiftData.getGift_num();//礼物数量

        // Sends the gift id and count stored in mGiftData to mRemoteIMId. The response passes
        // through RxUtil's handler before it reaches the subscriber.
        Disposable disposable = MsgApi.postSendGift(0,gift_id, mRemoteIMId, gift_num, false)
                .map(RxUtil.<SendGiftResp>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<SendGiftResp>(this) {
                    @Override
                    public boolean isToastCommError() {
                        return super.isToastCommError();
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        // Business errors are not toasted here because handleException decides
                        // what to show for them.
                        return false;
                    }

                    @Override
                    public void handleResult(SendGiftResp response) {
                        hideLoadingView();
                        // Success only closes the dialog; the response content is not used.
                        dismiss();
                    }

                    @Override
                    public void handleException(Throwable t, String code, String msg) {
                        hideLoadingView();
                        // For the balance error, the popup appears only when the server sent a
                        // non-empty message; with an empty message nothing is shown.
                        if (NetworkErrorCodeMsgType.NETWORK_ERROR_BALANCE_NOT_ENOUGH.getType().equals(code)) {
                            if (!TextUtils.isEmpty(msg)) {
                                if (mSShowBalanceOutPop == null) {
                                    mSShowBalanceOutPop = new ShowBalanceOutPop(mActivity, msg, 6, 0);
                                }
                                mSShowBalanceOutPop.show();
                            }
                        } else if (NetworkErrorCodeMsgType.NETWORK_ERROR_FIRST_RECHARGE.getType().equals(code)) {
                            Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/first_recharge").navigation(mActivity);
                        }

                    }
                });
    }

}

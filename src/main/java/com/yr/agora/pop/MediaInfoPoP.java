/*
 * Shows a centered, wrap-sized dialog for one medal: price, name, avatar and icon images, and an
 * optional requirement text. When allowed, it lets the user send the medal as a gift for the given
 * record. The constructor only stores the medal, the send flag and the record id. onCreate reads
 * them to fill the views and to choose which action, if any, the button gets. A click calls
 * sendGift, which posts one gift request and uses the isSending flag to block a second request
 * until a response or error arrives. The response code then decides between closing the dialog,
 * showing a recharge prompt or opening the first-recharge page.
 */
package com.yr.agora.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yr.agora.R;
import com.yr.agora.bean.MedalInfo;
import com.yr.base.util.AppStringUtil;
import com.yr.messagecenter.api.MsgApi;
import com.yr.messagecenter.bean.resp.SendGiftResp;
import com.yr.router.Router;
import com.yr.tool.YRGlideUtil;
import com.yr.tool.YRToastUtil;
import com.yr.uikit.dialog.YRAlertDialog;
import com.yr.usermanager.enums.RechargeOriginType;
import com.yr.usermanager.model.BaseNewRespBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

public class MediaInfoPoP extends Dialog {

    /**
     * Used for inflating the layout, loading images, toasts, the alert dialog and navigation, so
     * it must stay usable for as long as the request callbacks can run.
     */
    private Context context;
    private MedalInfo mediaInfo;
    /**
     * Passed unchanged to the gift request that the button sends.
     */
    private String record_id;
    private boolean isSend;//判断是否可以赠送勋章
    /**
     * Set just before a request starts and cleared in onNext and onError; while it is true,
     * further sendGift calls only show a wait toast.
     */
    private boolean isSending;//判断是否是赠送中

    public MediaInfoPoP(@NonNull Context context, MedalInfo mediaInfo, boolean isSend, String record_id) {
        super(context);
        this.context = context;
        this.mediaInfo = mediaInfo;
        this.isSend = isSend;
        this.record_id = record_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局
        View inflate = LayoutInflater.from(context).inflate(R.layout.agora_dialog_liveroom_media_show, null);
        TextView tvbtnOk = inflate.findViewById(R.id.tv_btn_ok);
        TextView tv_price = inflate.findViewById(R.id.tv_price);
        TextView tv_nameTv = inflate.findViewById(R.id.tv_name);
        TextView tv_tips = inflate.findViewById(R.id.tv_tips);
        ImageView iv_avatar = inflate.findViewById(R.id.iv_avatar);
        ImageView iv_media_icon = inflate.findViewById(R.id.iv_media_icon);
        setContentView(inflate);
        Window dialogWindow = getWindow();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置窗口位置
        lp.gravity = Gravity.CENTER;
        // Both dimensions wrap the content, so the dialog is only as large as the inflated layout
        // and sits in the middle of the screen.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        // With no medal the window is still set up and shown, but the views keep their layout
        // defaults and the button gets no click listener.
        if (mediaInfo == null) return;
        //勋章价格
        tv_price.setText(mediaInfo.getGift_price());
        //勋章名字
        tv_nameTv.setText(mediaInfo.getGift_name());
        //获取头像
        YRGlideUtil.displayImage(context, mediaInfo.getUser_avatar(), iv_avatar);
        //勋章头像
        YRGlideUtil.displayImage(context, mediaInfo.getGift_icon(), iv_media_icon);

        // INVISIBLE rather than GONE keeps the tip's space, so the layout does not shift when
        // there is no requirement text; null and an empty string both count as empty.
        if (TextUtils.isEmpty(mediaInfo.getSend_require_content())) {
            tv_tips.setVisibility(View.INVISIBLE);
        } else {
            tv_tips.setVisibility(View.VISIBLE);
            tv_tips.setText(mediaInfo.getSend_require_content());
        }

        // isSend takes priority over the medal status; otherwise status "1" allows lighting, and
        // any other status, including null, leaves a disabled label.
        if (isSend) {
            //赠送
            tvbtnOk.setText("争夺上榜");
            tvbtnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both enabled modes send the same request: type 0, this medal's gift id, the
                    // stored record id, quantity "1" and the live-room flag set to true.
                    sendGift(0, mediaInfo.getGift_id(), record_id, "1", true);
                }
            });
        } else {//判断是否可以点亮
            //点亮
            if (!TextUtils.isEmpty(mediaInfo.getStatus()) && mediaInfo.getStatus().equals("1")) {
                tvbtnOk.setText("我要点亮");
                tvbtnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendGift(0, mediaInfo.getGift_id(), record_id, "1", true);
                    }
                });
            } else {
                tvbtnOk.setText("该礼物无法赠送");
                // No listener is set in this branch and the background is removed, so the button
                // reads as plain text and clicks do nothing.
                tvbtnOk.setBackground(null);
            }
        }
    }

    /**
     * code == 200 赠送或点亮成功
     * code == 120011 余额不足
     * code == 120010 跳转首充礼包
     */
    public void sendGift(int sendType, int gift_id, String record_id, String num, boolean isLiveRoom) {

        // A second tap while a request is pending only shows a toast; the flag belongs to this
        // dialog instance, so another dialog is not blocked.
        if (isSending) {
            YRToastUtil.showMessage(context, "请稍等，上个礼物赠送中...");
            return;
        }

        isSending = true;
        MsgApi.postSendGift(sendType, gift_id, record_id, num, isLiveRoom).subscribe(new Observer<BaseNewRespBean<SendGiftResp>>() {

            // The disposable is not kept, so dismissing the dialog does not stop the request and
            // these callbacks can still run afterwards.
            @Override
            public void onSubscribe(@NotNull Disposable disposable) {

            }

            @Override
            public void onNext(@NotNull BaseNewRespBean<SendGiftResp> resp) {
                isSending = false;
                // Codes other than the three handled here only clear the flag; the dialog stays
                // open and the user gets no message.
                if (resp.getCode() == 200) {
                    //赠送成功,显示提示并关闭
                    YRToastUtil.showMessage(context, resp.getMessage());
                    // Only success dismisses the dialog; after a balance or first-recharge
                    // response it stays open so the user can try again after recharging.
                    dismiss();
                } else if (resp.getCode() == 120011) {
                    //余额不足
                    new YRAlertDialog.Builder(context)
                            .setTitle("余额不足")
                            .setMessage("你的" + AppStringUtil.getInstance().getAppUserUnit() + "不足，充值后可送给主播礼物哦～")
                            .setMessageGravity(Gravity.CENTER)
                            .setPositiveButton("充值")
                            .setNegativeButton("取消")
                            .setOnClickListener(new YRAlertDialog.OnClickListener() {
                                // The recharge origin follows isLiveRoom: true reports the
                                // live-list origin, false the message origin. origin_id is always
                                // 0.
                                @Override
                                public void onPosClick() {
                                    //充值
                                    Router.getInstance()
                                            .buildWithUrl("fblqapp://com.fblq.qlbf/pay/recharge")
                                            .withInt("origin", isLiveRoom ? RechargeOriginType.ORIGIN_BY_LiveList.getType() : RechargeOriginType.ORIGIN_BY_MESSAGE.getType())
                                            .withInt("origin_id", 0)
                                            .navigation(context);
                                }

                                // Cancel adds nothing beyond what the alert does itself; the medal
                                // dialog stays open.
                                @Override
                                public void onNegClick() {

                                }
                            })
                            .create().show();
                } else if (resp.getCode() == 120010) {
                    //首冲礼包
                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/first_recharge").navigation(context);
                }
            }

            @Override
            public void onError(@NotNull Throwable throwable) {
                // Clearing the flag lets the user retry right after the failure toast.
                isSending = false;
                //请求失败
                throwable.printStackTrace();
                YRToastUtil.showMessage(context, "赠送失败，请稍后重试");
            }

            // onNext already clears the flag, so completion needs no work.
            @Override
            public void onComplete() {

            }
        });
    }

}

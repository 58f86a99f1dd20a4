/*
 * Sends a picked image as an NIM image message, optionally tagged with a price. A click first
 * fetches price options from the server. On success the result is kept in mPrivatePhotoPriceData,
 * and a centered dialog lists the options in a wheel picker. Confirming stores the chosen item's
 * id in selectPrice and opens the inherited image picker through showSelectorAfterPrice. onPicked
 * then attaches the price and unit as a remote extension. A failed price fetch is swallowed, so
 * neither the dialog nor the picker appears.
 */
package com.yr.messagecenter.session.action;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.actions.PickImageAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.messagecenter.R;
import com.yr.messagecenter.api.MsgApi;
import com.yr.messagecenter.bean.PrivatePhotoPriceData;
import com.yr.messagecenter.session.widget.PickerItem;
import com.yr.messagecenter.session.widget.WheelView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 发送图片消息
 */
public class ImageAction extends PickImageAction {
    /**
     * Last price data fetched; while null, onPicked sends the image with no price extension.
     */
    private PrivatePhotoPriceData mPrivatePhotoPriceData;

    public ImageAction() {
        super(R.drawable.nim_message_plus_photo_selector, R.string.input_panel_photo, false);
    }

    @Override
    public void onClick() {
        getInfo();
    }

    /**
     * Starts at 0 and keeps the last confirmed choice across clicks, so onClick(true) reuses it
     * without showing the dialog.
     */
    private int selectPrice=0;
    /**
     * 获取私密照片价格信息
     */
    private void getInfo() {
        // The dialog is shown only from the success handler, so showPriceDialog always runs with
        // mPrivatePhotoPriceData set.
        MsgApi.getPrivatePhotoPrice()
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<PrivatePhotoPriceData>(null) {
                    @Override
                    public void handleResult(PrivatePhotoPriceData result) {
                        mPrivatePhotoPriceData = result;
                        showPriceDialog();
                    }

                    // Errors are ignored: no toast, no dialog, no picker.
                    @Override
                    public void handleException(Throwable e, String code, String message) {

                    }
                });
    }

    /**
     * Builds and shows the price dialog from mPrivatePhotoPriceData; the unit label and the text
     * come from the same response.
     */
    private void showPriceDialog() {
        final Dialog mBottomPrizeDialog = new Dialog(getActivity());
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.msgcenter_prize_dialog_2, null);

        final WheelView wheelView = linearLayout.findViewById(R.id.prize_picker);
        TextView mPrizeUinit = linearLayout.findViewById(R.id.prize_unit);
        mPrizeUinit.setText(mPrivatePhotoPriceData.getGold_name());
        TextView mSFText = linearLayout.findViewById(R.id.sf_text);
        mSFText.setText(mPrivatePhotoPriceData.getText_a());
        View mPrizeCancel = linearLayout.findViewById(R.id.cancel);
        mPrizeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomPrizeDialog.cancel();
            }
        });

        View mPrizeSure = linearLayout.findViewById(R.id.submit);
        mPrizeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the image picker opens.
                mBottomPrizeDialog.cancel();
                // The selected item's id becomes the price; items are built with each entry's
                // price as the first PickerItem argument.
                selectPrice=wheelView.getSeletedItem().getId();
                showSelectorAfterPrice();
            }
        });

        ArrayList<PickerItem> items = new ArrayList<>();

        // One picker item per price entry, in the order the server returned them.
        for (PrivatePhotoPriceData.PriceData data : mPrivatePhotoPriceData.getPrice_lists()) {
            items.add(new PickerItem(data.getPrice(), data.getName()));
        }
        wheelView.setOffset(1);
        wheelView.setItems(items);

        mBottomPrizeDialog.setContentView(linearLayout);
        Window dialogWindow = mBottomPrizeDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        mBottomPrizeDialog.setCanceledOnTouchOutside(true);
        mBottomPrizeDialog.show();
    }

    /**
     * With modify true, the fetch and the dialog are skipped and the picker opens with the current
     * selectPrice; with false, nothing happens.
     */
    @Override
    public void onClick(boolean modify) {
        if (modify) {
            showSelectorAfterPrice();
        }

    }


    @Override
    protected void onPicked(File file) {
        // The file's own name is used as the image's display name.
        IMMessage message = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file,
                file.getName());

        Map<String, Object> map = new HashMap<>();
        // Example: after the user confirms an item whose id is 5, the extension holds pic_price 5
        // and price_unit set to the gold name from the response.
        if (mPrivatePhotoPriceData != null) {
            map.put("pic_price", selectPrice);
            map.put("price_unit", mPrivatePhotoPriceData.getGold_name());
            message.setRemoteExtension(map);
        }
        sendMessage(message);
    }
}

/*
 * Shows a centred, 285dp-wide dialog inflated from a layout with a close button and a button that
 * opens the VIP page through NavigationHelper. Both buttons dismiss the dialog and, when
 * needFinishActivity is true, also finish the host activity.
 */
package com.yr.privatemodule.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.yr.privatemodule.NavigationHelper;
import com.yr.privatemodule.R;
import com.yr.tool.DeviceUtils;

public class MyDialogUtils {


    public static void showPicToVipDialog(Context context, boolean needFinishActivity, int entryTypeFrom) {
        final Context mContext = context;
        final Dialog mDialog = new Dialog(mContext);
        RelativeLayout mView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.private_be_pic_siv_tip_dialog, null);

        mView.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                // With needFinishActivity true, context must be an Activity, or this cast throws
                // ClassCastException.
                if (needFinishActivity) ((Activity) context).finish();
            }
        });
        mView.findViewById(R.id.be_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();

                // Navigation runs after dismiss and passes the caller's entryTypeFrom through
                // unchanged.
                NavigationHelper.toVipPage(mContext, 4, entryTypeFrom);

                if (needFinishActivity) ((Activity) context).finish();
            }
        });

        mDialog.setContentView(mView);
        Window window = mDialog.getWindow();
        // A transparent window background lets only the inflated layout's own drawing show.
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = DeviceUtils.dp2px(mContext, 285.0F);
        window.setAttributes(layoutParams);
        mDialog.setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch closes the dialog, so the two buttons are its only way
        // out.
        mDialog.setCancelable(false);
        mDialog.show();
    }
}

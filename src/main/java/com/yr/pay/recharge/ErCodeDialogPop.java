/*
 * Shows a QR-code image in a dialog that touching outside can't dismiss: the image at qrUrl is
 * loaded into the ImageView, the close icon dismisses, and the save button writes the displayed
 * bitmap out through FileUtil and then dismisses.
 */
package com.yr.pay.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.yr.base.file.FileUtil;
import com.yr.pay.R;
import com.yr.tool.YRGlideUtil;

public class ErCodeDialogPop extends Dialog {

    private ImageView iv_er_code;

    public ErCodeDialogPop(@NonNull Context context, String qrUrl) {
        super(context, R.style.pop_base_dialog);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.pay_pop_er_code);
        iv_er_code = findViewById(R.id.iv_er_code);
        YRGlideUtil.displayImage(context,qrUrl,iv_er_code);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.tv_save_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until the image has loaded as a bitmap there is nothing to save, so the click is
                // ignored and the dialog stays open.
                if (!(iv_er_code.getDrawable() instanceof BitmapDrawable)) {
                    return;
                }
                BitmapDrawable drawable = (BitmapDrawable) iv_er_code.getDrawable();
                Bitmap bmp = drawable.getBitmap();
                // The cast requires the dialog to be built with an Activity context; any other
                // Context throws here.
                FileUtil.savePicture((Activity) context, bmp);
                dismiss();
            }
        });


    }
}

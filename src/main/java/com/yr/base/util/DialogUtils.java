/*
 * Builds and shows a centred, wrap-content dialog about a call discount. The dialog is inflated
 * from a layout with a close button and a buy button. Close dismisses the dialog. Buy dismisses it
 * and routes to a membership purchase page. Each call creates a new dialog, and the context must
 * be able to host one.
 */
package com.yr.base.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yr.base.R;
import com.yr.router.Router;

public class DialogUtils {

    /**
     * mizupower 通话折扣提示 dialog
     */
    public static void showMiZuPowerDialog(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.pop_base_dialog);

        // Inflated with no parent, so the root's layout params are not applied; the size is set on
        // the window below instead.
        final LinearLayout popLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.base_dialog_mizupower_thzk, null);


        popLayout.findViewById(R.id.im_mizu_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ImageView zsImageView = popLayout.findViewById(R.id.im_mizu_dialog_flag);
        TextView titleText = popLayout.findViewById(R.id.im_mizu_dialog_title);
        TextView contentText = popLayout.findViewById(R.id.im_mizu_dialog_content);
        ImageView buyImageView= popLayout.findViewById(R.id.im_mizu_dialog_button);

        zsImageView.setImageResource(R.drawable.base_mz_ic_mzthzk);
        titleText.setText("通话折扣");
        contentText.setText(context.getString(R.string.basebiz_clan_have_discount));

        buyImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Dismissed before routing, so the dialog does not remain over the page that
                // opens.
                dialog.dismiss();
                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/be_mizu_vip")
                        .withInt("origin", 1)
                        .withInt("origin_id", 0).navigation(context);
            }
        });


        // The content view is set before the window attributes are edited and before show.
        dialog.setContentView(popLayout);

        Window dialogWin = dialog.getWindow();
        // The window attributes are copied, changed to centred and wrap-content, and written back
        // with setAttributes so they take effect.
        WindowManager.LayoutParams lp = dialogWin.getAttributes();
        lp.gravity = (Gravity.CENTER);
        lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width= ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWin.setAttributes(lp);

        // Tapping outside the dialog or pressing back cancels it, in addition to the close button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        dialog.show();

    }


}

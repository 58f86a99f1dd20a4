/*
 * A modal, untitled dialog that asks the user to accept personal-information protection terms. The
 * constructor inflates the layout, wires Cancel and Agree to an optional OnPersonalInfoClick, and
 * builds the info text with two tappable links to user-agreement and privacy-policy pages on the
 * H5 server. Both buttons call back first and then dismiss, so the callback runs while the dialog
 * is still showing. The listener may be set after construction because each click reads the field
 * when it happens.
 */
package com.yr.loginmodule.util;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yr.base.YRBaseBizAppLike;
import com.yr.base.util.RouterUtil;
import com.yr.loginmodule.R;

import org.jetbrains.annotations.NotNull;

public class PersonalInfoProtectionDialog extends Dialog {

    private OnPersonalInfoClick mOnPersonalInfoClick;


    public PersonalInfoProtectionDialog(@NonNull @NotNull Context context) {
        super(context, R.style.pop_base_dialog);
        // Android requires requestWindowFeature before setContentView and throws otherwise, so
        // this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps do nothing, but the dialog is still cancelable, so the back key closes it
        // without calling onAgree or onCancel.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.loginmodule_dialog_personal_info_protection);

        TextView tvInfo = findViewById(R.id.tv_info);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvAgree = findViewById(R.id.tv_agree);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, either button only dismisses.
                if (mOnPersonalInfoClick != null){
                    mOnPersonalInfoClick.onCancel();
                }
                dismiss();
            }
        });

        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPersonalInfoClick != null){
                    mOnPersonalInfoClick.onAgree();
                }
                dismiss();
            }
        });

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String part1 = "更多详细信息，欢迎您点击查看";
        spannableStringBuilder.append(part1);

        SpannableString part2 = new SpannableString("《用户协议》");
        // The span runs from 0 to 6, which covers the whole six-character "《用户协议》" string. Editing
        // the text means updating the end index, and the same applies to part3.
        part2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull @NotNull View widget) {
                // The URL is built at click time from the current H5 server plus a fixed page
                // path.
                String userAgreementUrl = YRBaseBizAppLike.getInstance().getH5Server() + "/agree_user.html";
                RouterUtil.clickMenuLink(context, userAgreementUrl);
            }

            @Override
            public void updateDrawState(@NonNull @NotNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.login_main_color));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(part2);
        spannableStringBuilder.append("和");

        SpannableString part3 = new SpannableString("《隐私政策》");
        part3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull @NotNull View widget) {
                String userAgreementUrl = YRBaseBizAppLike.getInstance().getH5Server() + "/agree_privacy.html";
                RouterUtil.clickMenuLink(context, userAgreementUrl);
            }

            @Override
            public void updateDrawState(@NonNull @NotNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.login_main_color));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(part3);
        spannableStringBuilder.append("，感谢您的信任!");

        // Without LinkMovementMethod the ClickableSpans never receive taps, and the links are
        // inert.
        tvInfo.setMovementMethod(LinkMovementMethod.getInstance());
        tvInfo.setText(spannableStringBuilder);
    }

    public void setOnPersonalInfoClick(OnPersonalInfoClick onPersonalInfoClick){
        mOnPersonalInfoClick = onPersonalInfoClick;
    }

    public interface OnPersonalInfoClick{
        void onAgree();

        void onCancel();
    }
}

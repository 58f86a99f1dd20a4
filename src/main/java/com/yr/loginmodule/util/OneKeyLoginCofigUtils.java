/*
 * Builds the UI configuration for the quick-login SDK's one-tap authorization page. It sets the
 * styling and dp/sp positions for the status bar, navigation bar, logo, masked number, login
 * button, privacy text and slogan. It also adds a "其他方式登录" TextView below the login button, and
 * taps on that view are forwarded to the caller's OtherLoginListener so the host can switch login
 * methods. The Context passed in drives both the dp conversions and build(context).
 */
package com.yr.loginmodule.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.utils.LoginUiHelper;
import com.yr.tool.DeviceUtils;

public class OneKeyLoginCofigUtils {

    /**
     * Callback for taps on the custom view; getJiguangUIConfig accepts null, and taps then do
     * nothing.
     */
    public interface OtherLoginListener{
        void onOtherLogin();
    }

    /**
     * Each call creates a new TextView, so two returned configs never share one view instance.
     */
    public static UnifyUiConfig getJiguangUIConfig(Context context , OtherLoginListener otherLoginListener){

        //创建一个TextView作为customView
        int padding = DeviceUtils.dp2px(context, 5);
        final TextView customView = new TextView(context);
        customView.setText("其他方式登录");
        customView.setTextColor(0xff999999);
        // With padding equal to 5 dp, the view gets 10 dp of padding on the left, right and bottom
        // and 5 dp on top, which enlarges its tap area.
        customView.setPadding(padding * 2, padding, padding * 2, padding * 2);
        customView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置customView的顶部外边距
        int top = DeviceUtils.dp2px(context, 276);
        // The login button is offset 215 dp and is 48 dp tall, so it ends at 263 dp. A 276 dp top
        // margin leaves the text about 13 dp under it, provided both are measured from the same
        // top edge.
        lp.setMargins(0, top, 0, 0);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        customView.setLayoutParams(lp);
        // The navigation title is a single space, so the bar shows no visible title. The privacy
        // checkbox is hidden while setPrivacyState(true) presets it, so the privacy line appears
        // with no box to tick. Change offsets together with the custom view's margin to keep their
        // spacing.
        return new UnifyUiConfig.Builder()
                //设置状态栏颜色
                .setStatusBarColor(Color.WHITE)
                //设置状态栏字体颜色是否为深色
                .setStatusBarDarkColor(true)

                //设置导航栏标题
                .setNavigationTitle(" ")
                //设置导航栏标题字体颜色
                .setNavigationTitleColor(Color.BLACK)
                //设置导航栏背景色
                .setNavigationBackgroundColor(Color.WHITE)
                //是否隐藏导航栏
                .setHideNavigation(false)
                //设置导航栏标题字体是否加粗
                .setNavTitleBold(true)
                //设置logo图标
                .setLogoIconName("loginmodule_login_logo_w")
                //设置logo宽高，单位 dp
                .setLogoWidth(114)
                .setLogoHeight(114)
                //设置logo y 方向偏移，单位 dp
                .setLogoTopYOffset(50)
                //是否隐藏logo
                .setHideLogo(false)
                //设置认证号码字体颜色
                .setMaskNumberColor(0xff333333)
                //设置认证号码字体大小，单位 sp
                .setMaskNumberSize(16)
                //设置认证号码 y 方向偏移(相对手机屏幕顶部)
                .setMaskNumberTopYOffset(167)
                //------logButton配置---------------------------
                //设置登录按钮字体颜色
                .setLoginBtnTextColor(Color.WHITE)
                //设置登录按钮背景
                .setLoginBtnBackgroundRes("loginmodule_bg_txt_btn")
                //设置登录按钮 y 方向偏移(相对手机屏幕顶部)
                .setLoginBtnTopYOffset(215)
                //设置登录按钮高度，单位 dp
                .setLoginBtnHeight(48)
                //设置登录按钮宽度，单位 dp
                .setLoginBtnWidth(280)
                //设置登录按钮字体字号，单位 sp
                .setLoginBtnTextSize(18)
                .setLoginBtnText("本机号码一键登录")
                .setPrivacyTextColor(0xff999999)
                .setPrivacyProtocolColor(0xff596ebf)
                .setPrivacyTextStart("登录即同意")
                .setPrivacyTextEnd("")
                .setHidePrivacyCheckBox(true)
                //设置隐私条款 y 方向偏移，单位 dp，设置后以隐私条款底部作为基准点
                .setPrivacyBottomYOffset(30)
                .setPrivacySize(12)
                .setPrivacyState(true)
                //--授权页协议导航页---------------
                .setProtocolPageNavTitle("用户协议")
                .setProtocolPageNavColor(Color.WHITE)


                .setSloganColor(0xff999999)
                .setSloganBottomYOffset(15)
                .setSloganSize(12)

                //自定义控件，仅设置文本时无法满足的需求，可使用自定义 view
                .addCustomView(customView, "", 0, new LoginUiHelper.CustomViewListener() {
                    // The context parameter here is supplied by the SDK and shadows the outer one;
                    // it is not used.
                    @Override
                    public void onClick(Context context, View view) {
                        // otherLoginListener is captured from the call, so every tap goes to the
                        // listener given when this config was built.
                        if (otherLoginListener != null){
                            otherLoginListener.onOtherLogin();
                        }
                    }
                })
                .build(context);
    }
}

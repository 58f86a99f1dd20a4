/* Stand-in for NetEase quick login (com.netease.nis.quicklogin.helper.UnifyUiConfig): the authorization
 * page config. The page is never shown here (the service cannot be reached),
 * so the builder keeps nothing. */
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.view.View;

import com.netease.nis.quicklogin.utils.LoginUiHelper;

public class UnifyUiConfig {

    /**
     * Every setter here ignores its value and just returns the builder, and addCustomView drops
     * the view and its listener, so that listener is never called. build() returns an empty
     * config, while the SDK's builder keeps these settings and styles its authorization page with
     * them.
     */
    public static class Builder {
        public Builder setStatusBarColor(int value) { return this; }
        public Builder setStatusBarDarkColor(boolean value) { return this; }
        public Builder setNavigationTitle(String value) { return this; }
        public Builder setNavigationTitleColor(int value) { return this; }
        public Builder setNavigationBackgroundColor(int value) { return this; }
        public Builder setHideNavigation(boolean value) { return this; }
        public Builder setNavTitleBold(boolean value) { return this; }
        public Builder setLogoIconName(String value) { return this; }
        public Builder setLogoWidth(int value) { return this; }
        public Builder setLogoHeight(int value) { return this; }
        public Builder setLogoTopYOffset(int value) { return this; }
        public Builder setHideLogo(boolean value) { return this; }
        public Builder setMaskNumberColor(int value) { return this; }
        public Builder setMaskNumberSize(int value) { return this; }
        public Builder setMaskNumberTopYOffset(int value) { return this; }
        public Builder setLoginBtnTextColor(int value) { return this; }
        public Builder setLoginBtnBackgroundRes(String value) { return this; }
        public Builder setLoginBtnTopYOffset(int value) { return this; }
        public Builder setLoginBtnHeight(int value) { return this; }
        public Builder setLoginBtnWidth(int value) { return this; }
        public Builder setLoginBtnTextSize(int value) { return this; }
        public Builder setLoginBtnText(String value) { return this; }

        public Builder setPrivacyTextColor(int value) { return this; }
        public Builder setPrivacyProtocolColor(int value) { return this; }
        public Builder setPrivacyTextStart(String value) { return this; }
        public Builder setPrivacyTextEnd(String value) { return this; }
        public Builder setHidePrivacyCheckBox(boolean value) { return this; }
        public Builder setPrivacyBottomYOffset(int value) { return this; }
        public Builder setPrivacySize(int value) { return this; }
        public Builder setPrivacyState(boolean value) { return this; }
        public Builder setProtocolPageNavTitle(String value) { return this; }
        public Builder setProtocolPageNavColor(int value) { return this; }
        public Builder setSloganColor(int value) { return this; }
        public Builder setSloganBottomYOffset(int value) { return this; }
        public Builder setSloganSize(int value) { return this; }
        public Builder addCustomView(View view, String viewId, int type, LoginUiHelper.CustomViewListener listener) {
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig();
        }
    }
}

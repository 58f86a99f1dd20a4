package com.yr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yr.router.Router;
import com.yr.usermanager.UserManager;

/**
 * The launcher: a logged-in user goes to the main screen, anyone else to the login screen.
 */
public class SplashActivity extends Activity {

    public static final String LOGIN_ROUTE = "fblqapp://com.fblq.qlbf/login_module/select_login_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserManager.getInstance(this).isLogin()) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            Router.getInstance().buildWithUrl(LOGIN_ROUTE).navigation(this);
        }
        finish();
    }
}

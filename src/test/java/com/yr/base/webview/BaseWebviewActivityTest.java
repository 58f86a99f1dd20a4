/*
 * Opens the browser route through the Router and builds BaseWebviewActivity from the recorded
 * intent, then checks the page's WebView and title. It then calls the JavaScript bridge registered
 * on that WebView before and after a user is saved. tearDown logs out and clears the request
 * token, because both live in singletons shared with other tests.
 */
package com.yr.base.webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.yr.StandInServerApp;
import com.yr.base.R;
import com.yr.network.HttpReqManager;
import com.yr.router.Router;
import com.yr.uikit.TopBarView;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseWebviewActivityTest {

    @After
    public void tearDown() {
        UserManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        HttpReqManager.getInstance().setToken("");
    }

    /** web_view/index opens a served page in the WebView; its JS bridge reports login state and request headers. */
    @Test
    public void browserRouteLoadsServedPageAndBridgeAnswers() {
        // The page URL is served by the shared test server, so the WebView is given a real address
        // from that server.
        String url = StandInServerApp.server.baseUrl() + "h5/index.html";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/web_view/index")
                .withString("url", url).withString("title", "活动页").navigation(from);
        Intent started = shadowOf(from).getNextStartedActivity();

        BaseWebviewActivity<?> page = Robolectric.buildActivity(BaseWebviewActivity.class, started).setup().get();
        // The WebView is added in code as the first child of the container, not declared in the
        // layout.
        WebView webView = (WebView) ((FrameLayout) page.findViewById(R.id.fl_webview_container)).getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals("活动页", ((TopBarView) page.findViewById(R.id.top_bar_view)).getTitle());

        // The bridge is read back from the WebView's shadow under the name WebViewHelper uses when
        // it registers it.
        WebViewJsObject js = (WebViewJsObject) shadowOf(webView).getJavascriptInterface(WebViewHelper.JS_INTERFACE_NAME);
        // No user has been saved yet, so the bridge reports logged out.
        assertFalse(js.checkLogin());
        UserInfo user = new UserInfo();
        user.setUserId("10201");
        user.setAccessToken("tk-10201");
        UserManager.getInstance(page).updateOrSaveUserInfo(user);
        // Both the saved user and the request token are set before the login check is repeated.
        HttpReqManager.getInstance().setToken("tk-10201");
        assertTrue(js.checkLogin());
        assertEquals("10201", js.getUserId());
        // getHeaders returns a JSON object string, parsed here into a map to check single headers.
        Map<?, ?> headers = new Gson().fromJson(js.getHeaders(), Map.class);
        assertEquals("tk-10201", headers.get("accessToken"));
        assertEquals("android", headers.get("os"));
    }
}

/*
 * Checks RouterUtil.clickMenuLink on three links: an https link starts the web page with the link
 * as its url extra, an app-scheme link starts the routed search page, and an ftp link starts
 * nothing. Each getNextStartedActivity call takes the next recorded intent, so each check must
 * follow its own click.
 */
package com.yr.base.util;

import android.app.Activity;
import android.content.Intent;

import com.yr.base.webview.BaseWebviewActivity;
import com.yr.makefriend.business.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouterUtilTest {

    /** A web link opens the browser route with the link as its url; an app link opens its own page; others nothing. */
    @Test
    public void menuLinksOpenBrowserOrRoute() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        RouterUtil.clickMenuLink(from, "https://127.0.0.1/h5/index.html");
        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(BaseWebviewActivity.class.getName(), web.getComponent().getClassName());
        // The full link is passed on unchanged as the url extra.
        assertEquals("https://127.0.0.1/h5/index.html", web.getStringExtra("url"));

        RouterUtil.clickMenuLink(from, "fblqapp://com.fblq.qlbf/make_friend/search");
        assertEquals(SearchActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());

        RouterUtil.clickMenuLink(from, "ftp://127.0.0.1/x");
        // No intent is recorded, so a link with another scheme is ignored without starting a page.
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}

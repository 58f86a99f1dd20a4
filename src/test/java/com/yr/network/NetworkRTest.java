/*
 * Checks under Robolectric that the two hand-written network string ids in R still resolve,
 * through the test application's resources, to the exact error texts the network code shows to
 * users.
 */
package com.yr.network;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NetworkRTest {

    /** The hand-written R keeps its ids: both strings resolve through them. */
    @Test
    public void handWrittenIdsResolveTheirStrings() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("网络异常，请稍后重试", app.getString(R.string.net_network_error));
        assertEquals("网络不可用，请检查网络设置", app.getString(R.string.net_no_network));
    }
}

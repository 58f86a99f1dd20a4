/*
 * Calls MakeFriendApi.getSearchList and passes the result through RxUtil.handleResponseEx into a
 * CommObservableSubscriber. The first test uses the server's default search answer and checks both
 * the recorded GET parameters and the nickname that reaches handleResult. The second test
 * overrides the answer with a business error code and checks that it reaches handleException with
 * its message, raises a toast and still records the request. tearDown resets the answers so that
 * override does not leak into other tests.
 */
package com.yr.makefriend.api;

import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.makefriend.bean.GetSearchDataRespBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;

/** A module API call goes through HttpReqManager to the stand-in server and back through RxUtil. */
@RunWith(RobolectricTestRunner.class)
public class MakeFriendApiTest {

    @After
    public void tearDown() {
        StandInServerApp.server.resetAnswers();
    }

    @Test
    public void searchReachesServerAndDataReachesSubscriber() throws Exception {
        // AtomicReference lets the anonymous subscriber hand its value back to the test body and
        // gives the wait a value to poll.
        final AtomicReference<GetSearchDataRespBean> result = new AtomicReference<>();
        MakeFriendApi.getSearchList(1, "小七", 0).map(RxUtil.<GetSearchDataRespBean>handleResponseEx())
                .subscribe(new CommObservableSubscriber<GetSearchDataRespBean>(null) {
                    @Override
                    public void handleResult(GetSearchDataRespBean data) {
                        result.set(data);
                    }
                });
        Wait.until(() -> result.get() != null);

        // last gives the most recent request recorded for the path; its params hold values as
        // strings, so page 1 is compared as "1".
        AppServer.Request req = StandInServerApp.server.last("v1/home/search");
        assertEquals("GET", req.method);
        assertEquals("1", req.params.get("page"));
        assertEquals("小七", req.params.get("name"));
        assertEquals("甜心小七", result.get().getSearch_lists().get(0).getNickname());
    }

    @Test
    public void businessErrorCodeReachesHandleException() throws Exception {
        StandInServerApp.server.answer("v1/home/search",
                "{\"code\":120011,\"message\":\"余额不足\",\"data\":null}");
        final AtomicReference<String> code = new AtomicReference<>();
        final AtomicReference<Object> data = new AtomicReference<>();
        MakeFriendApi.getSearchList(1, "猫", 0).map(RxUtil.<GetSearchDataRespBean>handleResponseEx())
                .subscribe(new CommObservableSubscriber<GetSearchDataRespBean>(null) {
                    @Override
                    public void handleResult(GetSearchDataRespBean d) {
                        // A null payload is stored as the string "null" so that even a null
                        // handleResult call ends the wait below.
                        data.set(d == null ? "null" : d);
                    }

                    @Override
                    public void handleException(Throwable e, String c, String msg) {
                        // Code and message are joined with "|" so one assertion checks both.
                        code.set(c + "|" + msg);
                    }
                });
        // Waiting on either callback means a response routed to the wrong one fails the assertions
        // instead of timing out.
        Wait.until(() -> code.get() != null || data.get() != null);

        assertEquals("120011|余额不足", code.get());
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("猫", StandInServerApp.server.last("v1/home/search").params.get("name"));
    }
}

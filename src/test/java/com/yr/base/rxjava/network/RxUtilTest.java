/*
 * Checks how RxUtil's three response mappers turn a response bean into either a result or an error
 * for CommObservableSubscriber. run records each callback as a short string, with the result's
 * simple class name or the error's code and message. The two builders make beans with a given
 * code, message and, for BaseNewRespBean, data.
 */
package com.yr.base.rxjava.network;

import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;

/** RxUtil maps code 200 to success (even with null data) and any other code to the error path with that code. */
@RunWith(RobolectricTestRunner.class)
public class RxUtilTest {

    /**
     * Observable.just emits on the calling thread, so the list is already filled when subscribe
     * returns.
     */
    private static <T> List<String> run(Observable<T> source) {
        final List<String> seen = new ArrayList<>();
        source.subscribe(new CommObservableSubscriber<T>(null) {
            @Override
            public void handleResult(T t) {
                // Records the result's type, not its value, so a test can tell an unwrapped data
                // string from the whole bean.
                seen.add("result:" + (t == null ? "null" : t.getClass().getSimpleName()));
            }

            @Override
            public void handleException(Throwable e, String code, String msg) {
                // Code and message are recorded together, which shows the mapper passes the
                // response code through as a string.
                seen.add("error:" + code + ":" + msg);
            }
        });
        return seen;
    }

    private static BaseRespBean respBean(int code, String msg) {
        BaseRespBean b = new BaseRespBean();
        b.setCode(code);
        b.setMessage(msg);
        return b;
    }

    private static BaseNewRespBean<String> newRespBean(int code, String msg, String data) {
        BaseNewRespBean<String> b = new BaseNewRespBean<>();
        b.setCode(code);
        b.setMessage(msg);
        b.setData(data);
        return b;
    }

    @Test
    public void successAndErrorMapping() {
        // handleResponse returns the bean itself on code 200 and turns code 400 into an error
        // carrying that code and message.
        assertEquals("[result:BaseRespBean]", run(Observable.just(respBean(200, "ok")).map(RxUtil.<BaseRespBean>handleResponse())).toString());
        assertEquals("[error:400:昵称太长]", run(Observable.just(respBean(400, "昵称太长")).map(RxUtil.<BaseRespBean>handleResponse())).toString());
        // handleResponseEx unwraps the data, so a String comes out; with null data and code 200
        // the result is null, not an error.
        assertEquals("[result:String]", run(Observable.just(newRespBean(200, "ok", "x")).map(RxUtil.<String>handleResponseEx())).toString());
        assertEquals("[result:null]", run(Observable.just(newRespBean(200, "ok", null)).map(RxUtil.<String>handleResponseEx())).toString());
        // 120011 is not 200, so it takes the error path even though data is present.
        assertEquals("[error:120011:余额不足]", run(Observable.just(newRespBean(120011, "余额不足", "x")).map(RxUtil.<String>handleResponseEx())).toString());
        // handleResponseMessage keeps the whole bean as its type but still sends 499 down the
        // error path.
        assertEquals("[error:499:请求限流]", run(Observable.just(newRespBean(499, "请求限流", null)).map(RxUtil.<BaseNewRespBean<String>>handleResponseMessage())).toString());
    }
}

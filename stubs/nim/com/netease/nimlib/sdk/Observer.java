/* Stand-in for the NetEase IM SDK (NIM): in-process IM, no network; see com.netease.nimlib.sdk.StubInbound. */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}

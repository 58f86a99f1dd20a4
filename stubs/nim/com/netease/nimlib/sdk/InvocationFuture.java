/* Stand-in for the NetEase IM SDK (NIM): in-process IM, no network; see com.netease.nimlib.sdk.StubInbound. */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}

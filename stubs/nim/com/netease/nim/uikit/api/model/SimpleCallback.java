/* Stand-in for the NetEase IM UIKit (com.netease.nim.uikit) over the in-process NIM stand-in. */
package com.netease.nim.uikit.api.model;

public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}

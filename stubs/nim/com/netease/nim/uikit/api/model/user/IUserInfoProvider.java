/* Stand-in for the NetEase IM UIKit (com.netease.nim.uikit) over the in-process NIM stand-in. */
package com.netease.nim.uikit.api.model.user;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface IUserInfoProvider<T extends UserInfo> {
    /** 本地已有的资料，没有时为 null */
    T getUserInfo(String account);

    /** 本地没有时去取，结果在主线程回调 */
    void getUserInfoAsync(String account, SimpleCallback<T> callback);
}

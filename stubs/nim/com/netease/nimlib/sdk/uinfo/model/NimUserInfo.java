/* Stand-in for the NetEase IM SDK (NIM): in-process IM, no network; see com.netease.nimlib.sdk.StubInbound. */
package com.netease.nimlib.sdk.uinfo.model;

import java.util.Map;

public interface NimUserInfo extends UserInfo {
    /** 扩展字段 JSON 串 */
    String getExtension();

    /** 扩展字段解析成的 Map（本应用里有 "user_id" → Integer） */
    Map<String, Object> getExtensionMap();
}

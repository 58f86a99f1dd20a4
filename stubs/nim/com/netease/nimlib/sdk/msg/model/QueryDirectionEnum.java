/* Stand-in for the NetEase IM SDK (NIM): in-process IM, no network; see com.netease.nimlib.sdk.StubInbound. */
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    /** 从锚点往更早的消息查 */
    QUERY_OLD,
    /** 从锚点往更新的消息查 */
    QUERY_NEW
}

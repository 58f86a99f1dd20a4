/* Stand-in for the NetEase IM SDK (NIM): in-process IM, no network; see com.netease.nimlib.sdk.StubInbound. */
package com.netease.nimlib.sdk.mixpush;

/** 第三方推送配置；本进程 IM 没有推送通道，只保存 AppId/AppKey。 */
public class MixPushConfig {
    public String xmAppId;
    public String xmAppKey;
}

/* Stand-in for the NetEase IM SDK (NIM): in-process IM, no network; see com.netease.nimlib.sdk.StubInbound. */
package com.netease.nimlib;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class NimUser implements NimUserInfo {
    private final String account;
    private final String name;
    private final String avatar;
    private final HashMap<String, Object> extensionMap;

    public NimUser(String account, String name, String avatar, Map<String, Object> extensionMap) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
        this.extensionMap = extensionMap == null ? null : new HashMap<>(extensionMap);
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getExtension() {
        return extensionMap == null ? null : new JSONObject(extensionMap).toString();
    }

    @Override
    public Map<String, Object> getExtensionMap() {
        return extensionMap;
    }
}

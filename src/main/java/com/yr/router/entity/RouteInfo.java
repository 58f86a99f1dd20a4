/*
 * Carries one navigation request: the url and target path, a Bundle of extras filled through
 * chained with* calls, and accumulated Intent flags. navigation and navigationFragment pass the
 * whole object to the Router singleton, which performs the jump.
 */
package com.yr.router.entity;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.yr.router.Router;

import java.io.Serializable;

/**
 * 一次路由跳转：路径、参数与 Intent flags
 */
public class RouteInfo {
    private final String url;
    private final String path;
    /**
     * Created once per instance and never replaced, so getExtras returns the same live Bundle that
     * the with* methods write into.
     */
    private final Bundle extras = new Bundle();
    private int flags;

    public RouteInfo(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getFlags() {
        return flags;
    }

    public RouteInfo withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public RouteInfo withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public RouteInfo withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public RouteInfo withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public RouteInfo withFlags(int flags) {
        // Flags are ORed in, so repeated calls add to the set rather than replace it;
        // withFlags(0x1) followed by withFlags(0x4) leaves 0x5.
        this.flags |= flags;
        return this;
    }

    public void navigation(Context context) {
        Router.getInstance().navigation(context, this);
    }

    public Fragment navigationFragment() {
        return Router.getInstance().navigationFragment(this);
    }
}

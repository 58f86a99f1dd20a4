package com.yr.base.environment;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yr.tool.YRSPUtil;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The selectable server environments: those shipped in assets/environment.json and the ones added at run
 * time (kept in the same preferences file as the selection). The selected one is the entry whose module
 * name EnvironmentSwitchHelper stores, else the entry marked isSelect, else the first.
 */
public class EnvironmentListHelper {

    private static final String ASSET_NAME = "environment.json";
    private static final String KEY_ADDED_ENVIRONMENTS = "added_environments";

    public static List<EnvironmentBean> getEnvironmentList(Context ctx) {
        List<EnvironmentBean> list = new ArrayList<>();
        try (InputStreamReader reader = new InputStreamReader(ctx.getAssets().open(ASSET_NAME), "UTF-8")) {
            List<EnvironmentBean> shipped = new Gson().fromJson(reader, new TypeToken<List<EnvironmentBean>>() {}.getType());
            if (shipped != null) {
                list.addAll(shipped);
            }
        } catch (Exception ignored) {
        }
        String added = YRSPUtil.getString(ctx, EnvironmentSwitchHelper.SP_FINE_NAME, KEY_ADDED_ENVIRONMENTS);
        if (!TextUtils.isEmpty(added)) {
            List<EnvironmentBean> addedList = new Gson().fromJson(added, new TypeToken<List<EnvironmentBean>>() {}.getType());
            list.addAll(0, addedList);
        }
        return list;
    }

    /**
     * Adds (or replaces, by module name) an environment, e.g. a server on this machine.
     */
    public static void addEnvironment(Context ctx, EnvironmentBean bean) {
        List<EnvironmentBean> added = new ArrayList<>();
        String json = YRSPUtil.getString(ctx, EnvironmentSwitchHelper.SP_FINE_NAME, KEY_ADDED_ENVIRONMENTS);
        if (!TextUtils.isEmpty(json)) {
            added = new Gson().fromJson(json, new TypeToken<List<EnvironmentBean>>() {}.getType());
        }
        for (int i = added.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(added.get(i).getModuleName(), bean.getModuleName())) {
                added.remove(i);
            }
        }
        added.add(bean);
        YRSPUtil.put(ctx, EnvironmentSwitchHelper.SP_FINE_NAME, KEY_ADDED_ENVIRONMENTS, new Gson().toJson(added));
    }

    public static EnvironmentBean getSelectEnvironment(Context ctx) {
        List<EnvironmentBean> list = getEnvironmentList(ctx);
        String selectName = EnvironmentSwitchHelper.getSelectModuleName(ctx);
        for (EnvironmentBean bean : list) {
            if (TextUtils.equals(bean.getModuleName(), selectName)) {
                return bean;
            }
        }
        for (EnvironmentBean bean : list) {
            if (bean.isSelect()) {
                return bean;
            }
        }
        return list.isEmpty() ? null : list.get(0);
    }
}

/*
 * Records page and action events. onPageAction fills a PageAction and appends it to an in-memory
 * list under that list's lock. post then reads the statistics base URL and user id from
 * HttpReqManager's config and, when a base URL is set, queues a Gson-serialized POST on one
 * background thread. Exceptions from the config lookup or the upload are caught and dropped,
 * leaving only the local record. getActions returns a copy of all records so far.
 */
package com.yr.statistics;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.yr.network.HttpReqManager;
import com.yr.network.HttpRequestConfig;
import com.yr.statistics.enums.BeObjType;
import com.yr.statistics.enums.ModuleType;
import com.yr.statistics.enums.PageId;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 页面与动作统计：每条记录保存在内存中；配置了统计地址时，在后台线程以 JSON POST 到
 * &lt;统计地址&gt;/v1/statistics/page，失败忽略。
 */
public class AppStatisticsUtil {
    private static final String PATH = "/v1/statistics/page";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final List<PageAction> sActions = new ArrayList<>();
    /**
     * One worker thread runs the uploads one at a time in queue order, and it is the only thread
     * that creates or uses sClient.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    private static OkHttpClient sClient;

    public static void onPageAction(ModuleType moduleType, PageId pageId) {
        onPageAction(moduleType, null, pageId, null, null);
    }

    public static void onPageAction(ModuleType moduleType, PageId pageId, BeObjType objType, String objId) {
        onPageAction(moduleType, null, pageId, objType, objId);
    }

    /**
     * @param refPageId 动作所在页面编号，可空
     * @param objType   动作作用的对象类型，可空
     * @param objId     对象 id，可空
     */
    public static void onPageAction(ModuleType moduleType, String refPageId, PageId pageId, BeObjType objType, String objId) {
        PageAction action = new PageAction();
        action.type = moduleType.getType();
        action.ref_page_id = refPageId;
        action.page_id = pageId.getPageId();
        // objType may be null; moduleType and pageId are dereferenced and must not be null.
        action.obj_type = objType == null ? null : objType.getType();
        action.obj_id = objId;
        // Whole seconds: 12345678 ms becomes 12345.
        action.time = System.currentTimeMillis() / 1000;
        synchronized (sActions) {
            sActions.add(action);
        }
        // The record is added before posting, so it is kept even when no upload happens or the
        // upload fails.
        post(action);
    }

    /** 已记录的统计（供查看） */
    public static List<PageAction> getActions() {
        synchronized (sActions) {
            return new ArrayList<>(sActions);
        }
    }

    private static void post(final PageAction action) {
        final String baseUrl;
        try {
            HttpRequestConfig config = HttpReqManager.getInstance().getHttpRequestConfig();
            baseUrl = config == null ? null : config.getBaseStatisticsUrl();
            if (config != null) {
                // Sets user_id on the same object held in sActions, so the stored record gains it
                // too.
                action.user_id = config.getUserId();
            }
        } catch (Exception e) {
            return;
        }
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (sClient == null) {
                        sClient = new OkHttpClient();
                    }
                    // Drops one trailing slash, so a base of 'x/' gives 'x/v1/statistics/page',
                    // the same as a base of 'x'.
                    String url = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) + PATH : baseUrl + PATH;
                    Request request = new Request.Builder()
                            .url(url)
                            .post(RequestBody.create(JSON, new Gson().toJson(action)))
                            .build();
                    Response response = sClient.newCall(request).execute();
                    response.close();
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Gson uses these public field names as the JSON keys, so renaming a field changes the
     * payload.
     */
    public static class PageAction {
        public String type;
        public String ref_page_id;
        public String page_id;
        public String obj_type;
        public String obj_id;
        public String user_id;
        public long time;
    }
}

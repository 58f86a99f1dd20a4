/*
 * Wraps each endpoint of LiveModuleService in a static call that fetches the service from
 * HttpReqManager, runs the request on the IO scheduler and delivers results on the Android main
 * thread. Callers subscribe to the returned stream. The three paged room lists come back as a
 * Flowable of the raw bean. The recommendation and anchor calls come back as an Observable wrapped
 * in BaseNewRespBean.
 */
package com.yr.livemodule.api;

import com.yr.livemodule.bean.GetLiveRoomInfoRespBean;
import com.yr.livemodule.bean.GetRecommendListRespBean;
import com.yr.network.HttpReqManager;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.GetAnchorStatusRespBean;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LiveModuleApi {

    /**
     * The service is requested from HttpReqManager on every call and not kept here, so each public
     * method below uses whatever instance that manager returns at the time.
     */
    private static LiveModuleService getNewService() {
        return HttpReqManager.getInstance().getNewService(LiveModuleService.class);
    }


    /**
     * 主播推荐
     */
    public static Observable<BaseNewRespBean<GetAnchorStatusRespBean>> getAnchorRecommend(String uids){
        // subscribeOn(io) moves the HTTP request off the main thread, and observeOn(mainThread)
        // lets subscribers touch views directly. Every method below applies the same pair, so
        // changing it in one method alone would make only that call behave differently.
        return getNewService().getAnchorRecommend(uids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 最新直播列表
     */
    public static Flowable<GetLiveRoomInfoRespBean> getNewLiveRoomInfoList(long page) {
        return getNewService().getNewLiveRoomInfoList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 关注直播列表
     */
    public static Flowable<GetLiveRoomInfoRespBean> getFocusLiveRoomInfoList(long page) {
        return getNewService().getFocusLiveRoomInfoList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据分页及父级分类ID获取直播间列表
     */
    public static Flowable<GetLiveRoomInfoRespBean> getAppendLiveRoomInfoList(long page, String pid) {
        // page and pid are passed through unchanged as the page and pid query parameters.
        return getNewService().getAppendLiveRoomInfoList(page, pid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 推荐列表 底部更多
     */
    public static Observable<BaseNewRespBean<GetRecommendListRespBean>> getRecommendLiveRoomInfoListBottomMore(long page) {
        return getNewService().getRecommendLiveRoomInfoListBottomMore(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 推荐直播列表
     */
    public static Observable<BaseNewRespBean<GetRecommendListRespBean>> getRecommendLiveRoomInfoList(long page) {
        return getNewService().getRecommendLiveRoomInfoList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 直播主页 推荐
     */
    public static Observable<BaseNewRespBean<GetRecommendListRespBean>> getRecommendLiveRoomInfoListMain(long page) {
        return getNewService().getRecommendLiveRoomInfoListMain(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }



}

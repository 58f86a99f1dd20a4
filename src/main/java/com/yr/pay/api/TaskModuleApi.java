/*
 * Static wrappers that get the TaskModuleService proxy on every call. Each call needs
 * HttpReqManager.init to have run, because getNewService throws otherwise. The wrappers add no
 * caching or error handling, so callers handle errors on the main thread.
 */
package com.yr.pay.api;

import com.yr.network.HttpReqManager;
import com.yr.pay.bean.GetUserLevelInfoRespBean;
import com.yr.pay.bean.LevelCardBean;
import com.yr.pay.bean.RechargeInfoRespBean;
import com.yr.usermanager.model.BaseNewRespBean;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * TaskModuleService 的静态封装：请求在 io 线程发出，结果回到主线程。
 */
public class TaskModuleApi {

    private static TaskModuleService getNewService() {
        return HttpReqManager.getInstance().getNewService(TaskModuleService.class);
    }

    public static Observable<BaseNewRespBean<RechargeInfoRespBean>> getRechargeInfo() {
        return getNewService().getRechargeInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * rewardId is posted as the a_id form field, and the reply has the same shape as
     * getRechargeInfo.
     */
    public static Observable<BaseNewRespBean<RechargeInfoRespBean>> rewardReward(String rewardId) {
        return getNewService().rewardReward(rewardId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetUserLevelInfoRespBean>> getLevelInfo() {
        return getNewService().getLevelInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The id is posted as the form field id, and the reply is a list of LevelCardBean.
     */
    public static Observable<BaseNewRespBean<List<LevelCardBean>>> rewardLevelGift(String id) {
        return getNewService().rewardLevelGift(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Retrofit declarations for four task endpoints. Two GETs with no parameters read recharge-reward
 * and level info. Two form-encoded POSTs claim a reward by id.
 */
package com.yr.pay.api;

import com.yr.pay.bean.GetUserLevelInfoRespBean;
import com.yr.pay.bean.LevelCardBean;
import com.yr.pay.bean.RechargeInfoRespBean;
import com.yr.usermanager.model.BaseNewRespBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 福利中心的任务接口：每日充值奖励与等级福利
 */
public interface TaskModuleService {

    @GET("/v1/task/recharge-info")
    Observable<BaseNewRespBean<RechargeInfoRespBean>> getRechargeInfo();

    @FormUrlEncoded
    @POST("/v1/task/recharge-reward")
    Observable<BaseNewRespBean<RechargeInfoRespBean>> rewardReward(@Field("a_id") String rewardId);

    @GET("/v1/task/level-info")
    Observable<BaseNewRespBean<GetUserLevelInfoRespBean>> getLevelInfo();

    @FormUrlEncoded
    @POST("/v1/task/level-reward")
    Observable<BaseNewRespBean<List<LevelCardBean>>> rewardLevelGift(@Field("id") String id);
}

package com.yr.base;

import com.yr.base.bean.GetUpdateImageRespBean;
import com.yr.base.bean.UpdateAppInfoRespBean;
import com.yr.usermanager.model.BaseNewRespBean;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 基础业务接口
 */
public interface BaseBizService {

    /**
     * 检查新版本
     */
    @GET("/v1/init/update-app")
    Observable<BaseNewRespBean<UpdateAppInfoRespBean>> getUpdateAppInfo();

    /**
     * 上传日志文件，返回文件地址
     */
    @Multipart
    @POST("/v1/upload/log-file")
    Observable<BaseNewRespBean<GetUpdateImageRespBean>> uploadLiveLog(@Part MultipartBody.Part file);

    /**
     * 上报日志记录
     */
    @FormUrlEncoded
    @POST("/v1/log/app-log")
    Observable<BaseNewRespBean<Void>> appLiveLog(@Field("phone") String phone, @Field("type") String type,
                                                 @Field("images") String images);
}

/*
 * Wraps each network call in BaseBizService: it gets the service from the shared HttpReqManager,
 * subscribes on the io scheduler and delivers results on the Android main thread. Callers only
 * subscribe and handle results in UI code.
 */
package com.yr.base;

import com.yr.base.bean.GetUpdateImageRespBean;
import com.yr.base.bean.UpdateAppInfoRespBean;
import com.yr.network.HttpReqManager;
import com.yr.usermanager.model.BaseNewRespBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MultipartBody;

/**
 * BaseBizService 的封装：io 线程请求，主线程回调
 */
public class BaseBizApi {

    /**
     * Asked for on every call instead of being cached, so it uses whatever configuration
     * HttpReqManager holds at that moment.
     */
    private static BaseBizService getNewService() {
        return HttpReqManager.getInstance().getNewService(BaseBizService.class);
    }

    public static Observable<BaseNewRespBean<UpdateAppInfoRespBean>> getUpdateAppInfo() {
        // The Retrofit Observable is cold, so no request is sent until something subscribes.
        return getNewService().getUpdateAppInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetUpdateImageRespBean>> uploadLiveLog(MultipartBody.Part file) {
        return getNewService().uploadLiveLog(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<Void>> appLiveLog(String phone, String type, String images) {
        return getNewService().appLiveLog(phone, type, images)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

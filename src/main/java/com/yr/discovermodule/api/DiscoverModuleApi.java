/*
 * Static wrapper for the DiscoverModuleService endpoints. Each method looks up the Retrofit
 * service through getNewService, calls the matching endpoint, and returns an Observable that runs
 * on the io scheduler and delivers on the Android main thread, so subscribers can update views
 * directly. Nothing is sent until the caller subscribes, and the class keeps no state between
 * calls. Some method names start with a capital letter and forward to lowercase service methods of
 * the same meaning.
 */
package com.yr.discovermodule.api;

import com.yr.discovermodule.bean.GetSmallPayRespBean;
import com.yr.discovermodule.bean.GetSmallPriceRespBean;
import com.yr.discovermodule.bean.GetVideoFileNameDataRespBean;
import com.yr.network.HttpReqManager;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;
import com.yr.usermanager.model.RecommendVideo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

public class DiscoverModuleApi {


    /**
     * 获取短视频列表
     */
    public static Observable<BaseNewRespBean<List<RecommendVideo>>> getMySmallVideo(int page, String userId) {
        // Fetches one page of a user's short videos; page and userId become query parameters.
        return getNewService().getMySmallVideo(page, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 价格列表
     */
    public static Observable<BaseNewRespBean<List<GetSmallPriceRespBean.PriceItemData>>> getsmallprice() {
        return getNewService().getsmallprice().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 购买短视频
     */
    public static Observable<BaseNewRespBean<GetSmallPayRespBean>> paySmallVideo(int video_id) {
        return getNewService().paySmallVideo(video_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * The service is requested on every call instead of being kept in a field.
     */
    private static DiscoverModuleService getNewService() {
        return HttpReqManager.getInstance().getNewService(DiscoverModuleService.class);
    }

    /**
     * 获取用户动态
     */
    public static Observable<GetUserDynamicDataRespBean> getMyDynamicList(long page) {
        // Unlike the list calls, this returns the bare dynamic bean, not a BaseNewRespBean
        // wrapper.
        return getNewService().getMyDynamicList(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取用户动态信息
     */
    public static Observable<GetUserDynamicDataRespBean> getMyDynamicInfo(long id) {
        return getNewService().getMyDynamicInfo(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除动态
     */
    public static Observable<BaseRespBean> DelMyDynamic(String dynamic_id) {
        // The id is sent as a form field, the same way as in DelMyVideo.
        return getNewService().delMyDynamic(dynamic_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除短视频
     */
    public static Observable<BaseRespBean> DelMyVideo(String video_id) {
        return getNewService().delMyVideo(video_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取动态列表
     */
    public static Observable<BaseNewRespBean<List<GetUserDynamicDataRespBean.UserDynamicData>>> getDynamicList(long page) {
        return getNewService().getDynamicList(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 点赞动态
     */
    public static Observable<BaseRespBean> praiseDynamic(int id) {
        return getNewService().praiseDynamic(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 点赞短视频
     */
    public static Observable<BaseRespBean> praiseSmallVideo(int id) {
        return getNewService().praiseSmallVideo(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 取消点赞动态
     */
    public static Observable<BaseNewRespBean> cancelPraiseDynamic(int id) {
        // Returns a raw BaseNewRespBean, while praiseDynamic returns BaseRespBean, so like and
        // unlike handlers need different types.
        return getNewService().cancelPraiseDynamic(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 取消点赞短视频
     */
    public static Observable<BaseRespBean> cancelPraiseSmallVideo(int id) {
        return getNewService().cancelPraiseSmallVideo(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发布带视频的动态
     */
    public static Observable<BaseRespBean> publishVideo(String media, String describe, int synchro) {
        // The three arguments become the form fields media, describe and synchro.
        return getNewService().publishVideo(media, describe, synchro).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 仅图片 无视频的动态
     */
    public static Observable<BaseRespBean> publishImages(List<MultipartBody.Part> parts) {
        // The caller builds the multipart parts; this method only forwards them.
        return getNewService().publishImages(parts).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 关注仙女
     */
    public static Observable<BaseRespBean> Follow(String to_user_id) {
        return getNewService().follow(to_user_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 取消关注仙女
     */
    public static Observable<BaseRespBean> CancelFollow(String to_user_id) {
        return getNewService().cancelFollow(to_user_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 动态里获取推荐视频接口
     */
    public static Observable<BaseNewRespBean<List<RecommendVideo>>> getRecommendVideoList(long page) {
        // Goes to the same data-list endpoint as getVideoList; the only difference is the long
        // page argument.
        return getNewService().getRecommendVideoList(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 推荐视频接口
     */
    public static Observable<BaseNewRespBean<List<RecommendVideo>>> getVideoList(int page) {
        return getNewService().getVideoList(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发布视频短视频
     */
    public static Observable<BaseRespBean> publishSmallVideo(String title, String video, String price) {
        // The price is sent as a string form field, not a number.
        return getNewService().publishSmallVideo(title, video, price).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上传动态 视频
     */
    public static Observable<BaseNewRespBean<GetVideoFileNameDataRespBean>> uploadVideo(MultipartBody.Part file) {
        // Uploads one dynamic video part; the response bean carries the uploaded file's data.
        return getNewService().uploadVideo(file).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上传短视频
     */
    public static Observable<BaseNewRespBean<GetVideoFileNameDataRespBean>> uploadSmallVideo(MultipartBody.Part file) {
        // Same flow as uploadVideo, but it goes to the short-video upload path.
        return getNewService().uploadSmallVideo(file).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}

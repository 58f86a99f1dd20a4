/*
 * Wraps PrivateModuleService endpoints as static methods that return the Retrofit Observable with
 * threading already applied. Every public method asks getNewService for the service, subscribes on
 * the io scheduler and delivers results on the Android main thread. Callers can therefore update
 * views directly in their observers, as CommentManager does when it removes a deleted row. No
 * request is sent until a caller subscribes, and no state is kept between calls; sendComment is
 * the only method that chooses between endpoints.
 */
package com.yr.privatemodule.api;

import com.yr.network.HttpReqManager;
import com.yr.privatemodule.bean.AnchorRecommendationData;
import com.yr.privatemodule.bean.CommentInfo;
import com.yr.privatemodule.bean.FloatingInfoRespBean;
import com.yr.privatemodule.bean.GetNearbyListRespBean;
import com.yr.privatemodule.bean.ImageInfoData;
import com.yr.privatemodule.bean.ImageListResp;
import com.yr.privatemodule.bean.MovieInfoData;
import com.yr.privatemodule.bean.RecommendInfoResp;
import com.yr.privatemodule.bean.VideoListResp;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetAnchorStatusRespBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PrivateModuleApi {

    //关注
    public static Observable<BaseRespBean> Follow(String id) {
        // The id is passed through unchanged and ends up as the to_user_id query parameter.
        return getNewService().follow(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 取消点赞
     *
     * @param id id
     */
    public static Observable<BaseRespBean> cancelPraise(int id) {
        // The id is sent as form field id; CommentManager treats a 200 code in the returned
        // BaseRespBean as success.
        return getNewService().cancelPraise(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除评论
     *
     * @param id id
     */
    public static Observable<BaseRespBean> deleteComment(int id) {
        // Results arrive on the main thread, which lets CommentManager.deleteComment call
        // adapter.remove in its onNext without switching threads.
        return getNewService().deleteComment(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The string argument is sent as the form field uid, not as a page number.
     */
    public static Observable<BaseNewRespBean<GetAnchorStatusRespBean>> getAnchorRecommend(String page) {
        return getNewService().getAnchorRecommend(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<AnchorRecommendationData>> getAnchorRecommendation() {
        return getNewService().getAnchorRecommendation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches comments for a dynamic post, paged by page; getSmallComments takes the same
     * arguments for small-video posts.
     */
    public static Observable<BaseNewRespBean<List<CommentInfo>>> getComments(int page, int id) {
        return getNewService().getComments(page, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<FloatingInfoRespBean.DataBean>> getFloatingInfo() {
        return getNewService().getFloatingInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<ImageInfoData>> getImageDes(int albumId) {
        return getNewService().getImageDes(albumId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The page number is a long here, as in getMovieList, getNearbyList and getRecommendList,
     * matching the service signatures.
     */
    public static Observable<BaseNewRespBean<ImageListResp>> getImageList(long page) {
        return getNewService().getImageList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<List<VideoListResp.MovieListItemData>>> getMovieList(long page) {
        return getNewService().getMovieList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public static Observable<BaseNewRespBean<GetNearbyListRespBean>> getNearbyList(long currentPage) {
        return getNewService().getNearbyList(currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * @return PrivateModuleService
     */
    private static PrivateModuleService getNewService() {
        // Looked up from HttpReqManager on every call rather than stored in a field, so each
        // request uses whatever service HttpReqManager returns at that moment.
        return HttpReqManager.getInstance()
                .getNewService(PrivateModuleService.class);
    }

    public static Observable<BaseNewRespBean<RecommendInfoResp>> getRecommendList(long page) {
        return getNewService().getRecommendList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<List<CommentInfo>>> getSmallComments(int page, int id) {
        return getNewService().getSmallComments(page, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<MovieInfoData>> getVideoDes(int movieId) {
        return getNewService().getVideoDes(movieId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 点赞
     *
     * @param id 评论ID
     */
    public static Observable<BaseRespBean> praise(int id) {
        return getNewService().praise(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The type selects the endpoint: 1 posts a movie comment and any other value posts an album
     * comment, so type 2 and type 0 both go to the album endpoint. Both branches apply the same
     * threading.
     */
    public static Observable<BaseNewRespBean> sendComment(int id, String comments, int type) {
        if (type == 1) {
            return getNewService().sendComment(id, comments)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            return getNewService().sendAlbumComment(id, comments)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

    }

    /**
     * Besides the post id and text, the commentId and toUid values are forwarded unchanged;
     * sendSmallComment has the same shape for small-video posts.
     */
    public static Observable<BaseNewRespBean> sendDynamicComment(int postid, String content, int commentId, int toUid) {
        return getNewService().sendDynamicComment(postid, content, commentId, toUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean> sendSmallComment(int postid, String content, int commentId, int toUid) {
        return getNewService().sendSmallComment(postid, content, commentId, toUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Entry point the screens call for this module's network requests. Each public method gets the
 * MakeFriendService proxy from HttpReqManager, calls the matching endpoint and returns the
 * Observable with subscribeOn(io) and observeOn(mainThread) applied. The request therefore runs
 * off the UI thread and results arrive on the Android main thread. The returned Observables are
 * cold: nothing is sent until a caller subscribes, and each subscription repeats the request.
 */
package com.yr.makefriend.api;

import com.yr.makefriend.bean.FollowPageInfo;
import com.yr.makefriend.bean.FollowRecommendResult;
import com.yr.makefriend.bean.GetFocusListRespBean;
import com.yr.makefriend.bean.GetNewUserListRespBean;
import com.yr.makefriend.bean.GetRecommendBannerListRespBean;
import com.yr.makefriend.bean.GetRecommendUserListRespBean;
import com.yr.makefriend.bean.GetSearchDataRespBean;
import com.yr.makefriend.bean.LiveInfoBean;
import com.yr.makefriend.bean.MatchDataRespBean;
import com.yr.network.HttpReqManager;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetAnchorStatusRespBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MakeFriendApi {

    /**
     * The service is fetched on every call rather than held in a field, so each request uses
     * whatever service HttpReqManager returns at that moment.
     */
    private static MakeFriendService getNewService() {
        return HttpReqManager.getInstance().getNewService(MakeFriendService.class);
    }

    /**
     * 主页-焦点图List
     */
    public static Observable<BaseNewRespBean<GetRecommendBannerListRespBean>> getRecommendBannerList(){
        return getNewService().getRecommendBannerList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取推荐用户列表
     */
    public static Observable<BaseNewRespBean<List<LiveInfoBean>>> getSearchRecommend(int recommendType){
        // Unlike the other list calls, the result is a plain List of LiveInfoBean inside the
        // wrapper, and recommendType is posted as a form field.
        return getNewService().getSearchRecommend(recommendType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取推荐用户列表
     */
    public static Observable<BaseNewRespBean<GetRecommendUserListRespBean>> getRecommendUserList(long page){
        return getNewService().getRecommendUserList(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetNewUserListRespBean>> getNewUserList(long page){
        return getNewService().getNewUserList(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetFocusListRespBean>> getFocusUserList(long page){
        return getNewService().getFocusUserList(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取指定用户，userType 为 1 时只在我的关注列表中搜索
     */
    public static Observable<BaseNewRespBean<GetSearchDataRespBean>> getSearchList(long page, String type, int userType){
        // Only userType 1 selects the follow-list search, which sends the text as nickname. Any
        // other value, for example 0 or 2, runs the general search, which sends it as name.
        if(userType==1){
            return getNewService().getMySearchList(page, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }else{
            return getNewService().getSearchList(page, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }

    public static Observable<BaseNewRespBean<FollowRecommendResult>> getRecommendFollows(long page) {
        return getNewService().getRecommendFollows(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This no-argument overload sends no page parameter at all; the overload below adds one.
     */
    public static Observable<BaseNewRespBean<FollowPageInfo>> getFollowPageInfo() {
        return getNewService().getFollowPageInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<FollowPageInfo>> getFollowPageInfo(long page) {
        return getNewService().getFollowPageInfo(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each id becomes its own to_user_id[] form field, so {3, 7} posts two values and an empty
     * array posts none.
     */
    public static Observable<BaseRespBean> postFollow(int[] userIds) {
        return getNewService().postFollow(userIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetAnchorStatusRespBean>> getAnchorRecommend(String uid) {
        return getNewService().getAnchorRecommend(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> praiseDynamic(int id){
        return getNewService().praiseDynamic(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike praiseDynamic, this returns the raw BaseNewRespBean type, so callers get the response
     * without a typed data payload.
     */
    public static Observable<BaseNewRespBean> cancelPraiseDynamic(int id){
        return getNewService().cancelPraiseDynamic(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * pid is a String here but an int in getSelectGoddess, matching the two service signatures.
     */
    public static Observable<BaseNewRespBean<GetRecommendUserListRespBean>> getMoreUserList(long page,String pid){
        return getNewService().getMoreUserList(page,pid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetRecommendUserListRespBean>> getSelectGoddess(int pid){
        return getNewService().getSelectGoddess(pid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<MatchDataRespBean>> doMatchGoddess(){
        return getNewService().doMatchGoddess().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits a BaseNewRespBean<Void>, so only the wrapper's own fields carry the result.
     */
    public static Observable<BaseNewRespBean<Void>> RiceDayGift(){
        return getNewService().RiceDayGift().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

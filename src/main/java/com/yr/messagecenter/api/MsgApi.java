/*
 * Static facade over the Retrofit MsgService. Each public method gets the service from
 * HttpReqManager, forwards its arguments unchanged, and returns an Observable set to subscribe on
 * the RxJava io scheduler and deliver on the Android main thread, so subscribers can touch the UI
 * directly. Nothing is sent until a caller subscribes. postSendGift is the only method with its
 * own logic: it maps the send type and chooses between two gift endpoints.
 */
package com.yr.messagecenter.api;

import com.yr.messagecenter.bean.GetGentryListRespBean;
import com.yr.messagecenter.bean.GetNearbyListRespBean;
import com.yr.messagecenter.bean.IsLiveStatusBean;
import com.yr.messagecenter.bean.MsgEmptyBean;
import com.yr.messagecenter.bean.OneGiftData;
import com.yr.messagecenter.bean.PayPrivatePhoto;
import com.yr.messagecenter.bean.PayPrivateVideo;
import com.yr.messagecenter.bean.PrivatePhotoPriceData;
import com.yr.messagecenter.bean.PrivateVideoPriceData;
import com.yr.messagecenter.bean.SayHellow;
import com.yr.messagecenter.bean.resp.GetInteractionMessageItemResp;
import com.yr.messagecenter.bean.resp.GiftListResp;
import com.yr.messagecenter.bean.resp.SendGiftResp;
import com.yr.network.HttpReqManager;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;
import com.yr.usermanager.model.RecommendVideo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MsgApi {

    /**
     * Asks HttpReqManager for the service on every call; nothing is cached in this class.
     */
    private static MsgService getNewService() {
        return HttpReqManager.getInstance()
                .getNewService(MsgService.class);
    }

    /**
     * gift_id and num become the gift_id and num query parameters of the gift info request.
     */
    public static Observable<BaseNewRespBean<OneGiftData>> getGiftInfo(int gift_id, int num) {
        return getNewService().getGiftInfo(gift_id, num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * dynamicId is sent as the "id" query parameter.
     */
    public static Observable<GetUserDynamicDataRespBean> getMyDynamicList(long dynamicId) {
        return getNewService().getMyDynamicList(dynamicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GiftListResp>> getGiftInfoList(int scene) {
        return getNewService().getGiftInfoList(scene)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * basteUid is sent as record_id when isLiveRoom is true and as to_yunxin_accid otherwise; num
     * stays a string form field. Example: sendType 0 with isLiveRoom false posts type=1 to the
     * ordinary reward endpoint; sendType 3 with isLiveRoom true posts type=2 to the live-room gift
     * endpoint.
     */
    public static Observable<BaseNewRespBean<SendGiftResp>> postSendGift(int sendType, int gift_id, String basteUid, String num, boolean isLiveRoom) {

        // sendType 0 maps to request type 1, anything else to 2
        int type = sendType == 0 ? 1 : 2;
        // The live-room branch returns early; both branches use the same computed type and the
        // same scheduler setup.
        if (isLiveRoom)
            return getNewService().postSendLiveRoomGift(gift_id, basteUid, num, type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

        return getNewService().postSendGift(gift_id, basteUid, num, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The response is the raw BaseNewRespBean with no type argument, so callers get no typed
     * payload.
     */
    public static Observable<BaseNewRespBean> postRequestGift(int gift_id, String basteUid, String num) {
        return getNewService().postRequestGift(gift_id, basteUid, num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * videoId is sent as the "id" query parameter.
     */
    public static Observable<BaseNewRespBean<List<RecommendVideo>>> getRecommendVideoList(long videoId) {
        return getNewService().getRecommendVideoList(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * page is sent as the page query parameter of the gentry list.
     */
    public static Observable<BaseNewRespBean<List<GetGentryListRespBean.GentryData>>> getGentryList(long page) {
        return getNewService().getGentryList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same response shape as getGentryList, but served by the player list endpoint.
     */
    public static Observable<BaseNewRespBean<List<GetGentryListRespBean.GentryData>>> getGameList(long page) {
        return getNewService().getGameList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments; the payload of the wrapper is the token string itself.
     */
    public static Observable<BaseNewRespBean<String>> getOrRefreshIMToken() {
        return getNewService().getOrRefreshIMToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * page is sent as the "page" query parameter.
     */
    public static Observable<BaseNewRespBean<List<GetInteractionMessageItemResp.InteractionMessageItem>>> getInteractionList(int page) {
        return getNewService().getInteractionList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts with no body and, unlike most methods here, returns the older BaseRespBean wrapper.
     */
    public static Observable<BaseRespBean> clenInteractionList() {
        return getNewService().clenInteractionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * page is sent as the page query parameter; the payload is a single GetNearbyListRespBean, not
     * a list.
     */
    public static Observable<BaseNewRespBean<GetNearbyListRespBean>> getNearbyList(long page) {
        return getNewService().getNearbyList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * msg_id goes out as the id form field; the Void payload leaves callers only the wrapper's
     * status to check.
     */
    public static Observable<BaseNewRespBean<Void>> readInteractionById(int msg_id) {
        return getNewService().readInteractionById(msg_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and returns a SayHellow payload.
     */
    public static Observable<BaseNewRespBean<SayHellow>> fastSayHello() {
        return getNewService().fastSayHello()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * status is sent unchanged as the status form field.
     */
    public static Observable<BaseNewRespBean<MsgEmptyBean>> switchAutoCall(int status) {
        return getNewService().switchAutoCall(status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * targeUid is sent as the uid form field.
     */
    public static Observable<BaseNewRespBean<IsLiveStatusBean>> isLiveStatus(String targeUid) {
        return getNewService().isLiveStatus(targeUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments; the photo price list arrives as one PrivatePhotoPriceData.
     */
    public static Observable<BaseNewRespBean<PrivatePhotoPriceData>> getPrivatePhotoPrice() {
        return getNewService().getPrivatePhotoPrice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<PrivateVideoPriceData>> getPrivateVideoPrice() {
        return getNewService().getPrivateVideoPrice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * price stays a string; targetID is sent as the to_yunxin_accid form field.
     */
    public static Observable<BaseNewRespBean<PayPrivatePhoto>> payPrivatePhotoPrice(String price, String targetID) {
        return getNewService().payPrivatePhotoPrice(price, targetID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same fields as payPrivatePhotoPrice but posted to the private video endpoint.
     */
    public static Observable<BaseNewRespBean<PayPrivateVideo>> payPrivateVideoPrice(String price, String targetID) {
        return getNewService().payPrivateVideoPrice(price, targetID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * callType and uid are sent as the call_type and to_uid form fields; the payload is Void.
     */
    public static Observable<BaseNewRespBean<Void>> sendInviteAVChatMsg(int callType, String uid) {
        return getNewService().sendInviteAVChatMsg(callType, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Wraps the user module's remote calls as RxJava streams for the rest of the app. Every public
 * method gets a service object from getNewService, calls the matching service method, and returns
 * that stream with subscription moved to the io scheduler and results delivered on the Android
 * main thread. The class holds no fields, so calls share no state and need no order. Most methods
 * forward their arguments unchanged. A few adapt them first: they fix a constant, turn an int into
 * a string, map an enum to a tab code, reorder parameters or build a multipart part from a file
 * path.
 */
package com.yr.userinfo.api;

import com.yr.base.bean.GetUpdateImageRespBean;
import com.yr.network.HttpReqManager;
import com.yr.userinfo.bean.AboutDataResult;
import com.yr.userinfo.bean.BackPackPropItemBean;
import com.yr.userinfo.bean.BackpackBean;
import com.yr.userinfo.bean.BlackListResBean;
import com.yr.userinfo.bean.ContributionListRespBean;
import com.yr.userinfo.bean.EditUserData;
import com.yr.userinfo.bean.EmptyBean;
import com.yr.userinfo.bean.FollowRecommendResult;
import com.yr.userinfo.bean.GetAccountDataResp;
import com.yr.userinfo.bean.GetAuthLiveInfoRespBean;
import com.yr.userinfo.bean.GetAuthRealNameUserinfoRespBean;
import com.yr.userinfo.bean.GetAuthenInfoRespBean;
import com.yr.userinfo.bean.GetAvchatGiftListResp;
import com.yr.userinfo.bean.GetBalanceDetailsResp;
import com.yr.userinfo.bean.GetCallListsItemResp;
import com.yr.userinfo.bean.GetCommentTagListRespBean;
import com.yr.userinfo.bean.GetFirstChargeListRespBean;
import com.yr.userinfo.bean.GetGuardListRespBean;
import com.yr.userinfo.bean.GetReportInfoRespBean;
import com.yr.userinfo.bean.GetUserItemDataResp;
import com.yr.userinfo.bean.GetVideoFileNameFromAuthRespBean;
import com.yr.userinfo.bean.GetYoungPasswordRespBean;
import com.yr.userinfo.bean.GetYoungVideoListRespBean;
import com.yr.userinfo.bean.ImageInfo;
import com.yr.userinfo.bean.JsonAlbum;
import com.yr.userinfo.bean.MiLiIncomeDetailBean;
import com.yr.userinfo.bean.MiLiJSDetailBean;
import com.yr.userinfo.bean.PayInfoResp;
import com.yr.userinfo.bean.RiceInfo;
import com.yr.userinfo.bean.Tags;
import com.yr.userinfo.bean.UploadReportPhotoResBean;
import com.yr.userinfo.bean.UserDataBean;
import com.yr.userinfo.bean.VerifyBean;
import com.yr.userinfo.bean.WalletData;
import com.yr.userinfo.business.index.UserLevelInfo;
import com.yr.userinfo.business.personalcenter.bean.UserInfo;
import com.yr.userinfo.dict.MILITabType;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;
import com.yr.usermanager.model.RecommendVideo;
import com.yr.usermanager.model.UserInfoIndexData;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Static-only and stateless. getNewService and the service method run on the caller's thread when
 * a method here is called, and only the subscription to the returned stream is moved to the io
 * scheduler. Code that must not touch the manager on the main thread should not call these methods
 * there.
 */
public class UserInfoModuleApi {
    /**
     * Called again by every public method instead of being cached in a field, so whether service
     * instances are reused is decided by HttpReqManager alone.
     */
    private static UserInfoModuleService getNewService() {
        return HttpReqManager.getInstance().getNewService(UserInfoModuleService.class);
    }

    /**
     * Follows one user by string id. Passing a literal null to postFollow fails to compile,
     * because both overloads take a reference type and neither is more specific.
     */
    public static Observable<BaseRespBean> postFollow(String toUserId) {
        return getNewService().postFollow(toUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Overload that forwards an int array of user indexes in one call instead of a single id; the
     * array is passed as given, empty or not.
     */
    public static Observable<BaseRespBean> postFollow(int[] userIndexes) {
        return getNewService().postFollow(userIndexes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Has only a single-id form, unlike postFollow, so unfollowing several users takes one call
     * each.
     */
    public static Observable<BaseRespBean> postUnFollow(String toUserId) {
        return getNewService().postUnFollow(toUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 编辑自己信息
     * @return
     */
    public static Observable<BaseNewRespBean<EditUserData>> getModifyInfo(){
        // Takes no arguments and returns the editable profile wrapped in BaseNewRespBean, which
        // differs from the BaseRespBean used by follow and block calls.
        return getNewService().getModifyInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like the other profile setters below, this goes through setSetting with the value first and
     * the setting key second. The int is made a decimal string by concatenation, so 1 becomes "1"
     * and -1 becomes "-1". No range is checked here.
     */
    public static Observable<BaseNewRespBean> setDisturb(int disturb) {
        return getNewService().setSetting(disturb+"","is_disturb")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same conversion as setDisturb: status 2 is sent as "2" under the "contact_status" key.
     */
    public static Observable<BaseNewRespBean> setUserContactStatus(int status) {
        return getNewService().
                setSetting(status+"", "contact_status")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The parameter is the new WeChat value. It is sent unchanged under the
     * "wechat" key.
     */
    public static Observable<BaseNewRespBean> modifyWeChat(String value) {
        return getNewService().
                setSetting(value, "wechat")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same pattern as modifyWeChat: the value is sent as given under "qq", with no trimming or
     * format check here.
     */
    public static Observable<BaseNewRespBean> modifyQQ(String value) {
        return getNewService().
                setSetting(value, "qq")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }



    /**
     * 昵称
     * @param nickname
     * @return
     */
    public static Observable<BaseNewRespBean> updateModifyNickname(String nickname) {
        // The nickname is sent under the "nickname" key exactly as passed; any length or character
        // rule is left to the service side.
        return getNewService().setSetting(nickname,"nickname")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 心情
     * @param value
     * @return
     */
    public static Observable<BaseNewRespBean> updateModifySign(String value) {
        // The argument is the signature text. It is stored under "per_sign".
        return getNewService().setSetting(value,"per_sign")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 身高
     * @param value
     * @return
     */
    public static Observable<BaseNewRespBean> updateModifyHeight(String value) {
        // Height travels as a string, so this method accepts any text, such as "170" or "170cm",
        // and does no numeric check.
        return getNewService().setSetting(value,"height")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 体重
     * @param value
     * @return
     */
    public static Observable<BaseNewRespBean> updateModifyWeight(String value) {
        // Same as height: the weight string is forwarded under "weight" with no parsing or unit
        // handling.
        return getNewService().setSetting(value,"weight")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 年龄
     * @param value
     * @return
     */
    public static Observable<BaseNewRespBean> updateModifyAge(String value) {
        // Despite the method name, the value is stored under the "birthday" key, so the string
        // passed here is what the setting call receives as the birthday.
        return getNewService().setSetting(value,"birthday")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public static Observable<BaseNewRespBean<List<Tags>>> getTagList(int type) {
        // The tag type int is forwarded unchanged; this class gives its values no meaning.
        return getNewService()
                .getTagList(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> setTag(List<MultipartBody.Part> parts) {
        // The caller builds every multipart part; this method only forwards the list.
        return getNewService()
                .setTag(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> setUserBlack(String toUserId) {
        // Blocks a user by sending the fixed value 1 with the target id; the cancel methods below
        // send 2 through the same service call.
        return getNewService().setUserBlack(toUserId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> setUserCancelBlack(String toUserId) {
        // Sends the same request as cancelBlack below, so either method gives the same result.
        return getNewService().setUserBlack(toUserId, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> cancelBlack(String toUserId) {
        // Identical to setUserCancelBlack: same service method, same id, same value 2.
        return getNewService().setUserBlack(toUserId, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> praiseDynamic(int dynamicId){
        // Praising takes an int id and answers with BaseRespBean, while cancelPraiseDynamic takes
        // an int but answers with BaseNewRespBean<Void>, so the two need different result
        // handlers.
        return getNewService().praiseDynamic(dynamicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> DelMyDynamic(String dynamicId){
        // Unlike praise and cancel-praise, deleting a dynamic takes its id as a String.
        return getNewService().delMyDynamic(dynamicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<Void>> cancelPraiseDynamic(int dynamicId){
        return getNewService().cancelPraiseDynamic(dynamicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> submitReport(String toUserId, String category,
                                                        String reason, String coverImg) {
        // Four String parameters go through in the order user id, category, reason, cover image,
        // so swapped arguments compile without error.
        return getNewService().submitReport(toUserId,category,reason,coverImg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> uploadAvatar(MultipartBody.Part avatarPart) {
        // The caller builds the avatar part. Compare uploadReportPhoto, which builds its part from
        // a file path.
        return getNewService().uploadAvatar(avatarPart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> setStatus(String status) {
        // The status string is forwarded as given; this class defines no allowed values.
        return getNewService().setStatus(status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<List<BlackListResBean.BlackListItemBean>>> getBlackList(int page) {
        // Page number forwarded unchanged. The same holds for the fans, follow, foot and visit
        // lists below; none of them checks whether paging starts at 0 or 1.
        return getNewService().getBlackList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetUserItemDataResp>> getFansList(int page) {
        // Shares GetUserItemDataResp with the follow, foot and visit lists, so one adapter type
        // can show all four.
        return getNewService().getFansList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetUserItemDataResp>> getFollowList(int page) {
        return getNewService().getFollowList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetUserItemDataResp>> getFootList(int page) {
        return getNewService().getFootList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetUserItemDataResp>> getVisitList(int page) {
        return getNewService().getVisitList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetAccountDataResp>> getrechargelog(int page) {
        // Recharge log page; the result type is GetAccountDataResp, not the GetBalanceDetailsResp
        // used by getBbtain and getConsume.
        return getNewService().getrechargelog(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<WalletData>> getMyWallet() {
        // Takes no arguments; the wallet belongs to whichever user the service request identifies.
        return getNewService().getMyWallet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<List<BackpackBean>>> getMyMedal() {
        // Returns the same List<BackpackBean> type as getBackpackByType, so one list model serves
        // both.
        return getNewService().getMyMedal()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<RiceInfo>> getRiceNoticeInfo() {
        return getNewService().getRiceNoticeInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The service takes type first, then status.
     */
    public static Observable<BaseRespBean> setRiceNoticeInfo(int state, int type) {
        // The two ints are swapped before forwarding. setRiceNoticeInfo(1, 3) calls the service
        // with (3, 1), so a caller who already passes type first would send the values the wrong
        // way round.
        return getNewService().setRiceNoticeInfo(type, state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetReportInfoRespBean>> getReportInfo() {
        return getNewService().getReportInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetAuthRealNameUserinfoRespBean>> getRealNameAuth() {
        return getNewService().getRealNameAuth()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The five strings go through in this order: name, ID number, ID-card back, ID-card front and
     * hand-held ID photo. Swapping two same-typed arguments compiles without error.
     */
    public static Observable<BaseNewRespBean<Void>> authRealName(String userName, String sfId, String backIdentPhoto, String idcard_front,String handIdentPhoto) {
        // Nothing is checked, trimmed or uploaded here; the photo arguments are strings passed
        // through as received.
        return getNewService().authRealName(userName, sfId,backIdentPhoto , idcard_front,handIdentPhoto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only the name and ID number are sent, in that order.
     */
    public static Observable<BaseNewRespBean<VerifyBean>> authBase(String name, String identNumber) {
        return getNewService().authBase(name, identNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<List<JsonAlbum>>> getAlbumInfo() {
        // Returns the signed-in user's album list; getUserAlbum below pages through any user's
        // album by uid.
        return getNewService().getAlbumInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<UserInfoIndexData>> getUserInfo() {
        // Returns UserInfoIndexData for the current user. homePageUserInfo fetches another user's
        // UserInfo by id.
        return getNewService().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<UserDataBean>> getSystemSettingResult() {
        // Takes no arguments; the result arrives as UserDataBean.
        return getNewService().getSystemSettingResult()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<FollowRecommendResult>> getRecommendFollows(int page) {
        // The page number is the only argument and is forwarded unchanged.
        return getNewService().getRecommendFollows(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<List<ImageInfo>>> getUserAlbum(int page, String uid) {
        // Parameter order is page then uid, the same as getMySmallVideo and getDynamic.
        return getNewService().getUserAlbum(page , uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<List<GetCommentTagListRespBean.TagBean>>> getPersonalCenterComment(String uid) {
        // Takes only the uid, with no page, so the service returns the tag list in one response.
        return getNewService().getPersonalCenterComment(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> updatealbum(List<MultipartBody.Part> parts) {
        // The caller supplies the album parts; the lower-case name differs from UserAlbumDel, but
        // both go through the same service.
        return getNewService().updatealbum(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The album id is forwarded unchanged. This method applies no format or separator.
     */
    public static Observable<BaseRespBean> UserAlbumDel(String albumId) {
        return getNewService().UserAlbumDel(albumId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<AboutDataResult>> getAboutUsInfo() {
        return getNewService().getAboutUsInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Turns the tab enum into the string code the service expects, then calls the service with the
     * arguments reordered to page, tab code, begin time.
     */
    public static Observable<BaseNewRespBean<MiLiIncomeDetailBean>> getMiLiIncomeDataList(MILITabType type, String getBeginTime, int page) {
        String tabType;
        // A switch on an enum throws NullPointerException when the value is null, so type must not
        // be null.
        switch (type) {
            // MakeFriend maps to "2". For example, getMiLiIncomeDataList(MakeFriend, t, 1) calls
            // the service with (1, "2", t).
            case MakeFriend:
                tabType = "2";
                break;
            // Every constant other than MakeFriend maps to "3", including any constant added to
            // MILITabType later.
            default:
                tabType = "3";
                break;
        }
        return getNewService().getMiLiIncomeDataList(page,tabType,getBeginTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Repeats the enum-to-code mapping of getMiLiIncomeDataList, so a change to the codes must be
     * made in both methods.
     */
    public static Observable<BaseNewRespBean<MiLiJSDetailBean>> getMiLiJSDataList(MILITabType type, String getBeginTime) {
        String tabType;
        switch (type) {
            case MakeFriend:
                tabType = "2";
                break;
            default:
                tabType = "3";
                break;
        }
        // Unlike the income list, this call has no page parameter: only the tab code and begin
        // time are sent, in that order.
        return getNewService().getMiLiJSDataList(tabType,getBeginTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public static Observable<BaseNewRespBean<List<GetCallListsItemResp.CallListsItem>>> getCallList(int pageIndex) {
        // The page index is forwarded unchanged; getUnCallList below has the same shape and item
        // type.
        return getNewService().getCallList(pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<List<GetCallListsItemResp.CallListsItem>>> getUnCallList(int pageIndex) {
        // Shares the CallListsItem type with getCallList, so both lists can use the same item
        // handling.
        return getNewService().getUnCallList(pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public static Observable<BaseNewRespBean<GetBalanceDetailsResp>> getBbtain(int page) {
        // Balance details, paged, with the same response type as getConsume, so one parser serves
        // both.
        return getNewService().getBbtain(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetBalanceDetailsResp>> getConsume(int page) {
        // Same shape as getBbtain; only the service method differs.
        return getNewService().getConsume(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The anchor type and union id are forwarded unchanged.
     */
    public static Observable<BaseNewRespBean<Void>> joinUnion(int anchorType, String unionId) {
        return getNewService().joinUnion(anchorType,unionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<Void>> inviteCall(int callType, String toUid) {
        // The call type int comes first and the target uid second; the int is forwarded as given.
        return getNewService().inviteCall(callType,toUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public static Observable<BaseNewRespBean<GetYoungPasswordRespBean>> getYoungPeoplePassword() {
        // Takes no arguments; the response bean carries the stored password data.
        return getNewService().getYoungPeoplePassword()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> setPassword(String psw){
        // The password string goes to the service as given; this method does no hashing or length
        // check.
        return getNewService().setPassword(psw)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> changePeoplePassword(String oldPsw,String newPsw){
        // Old password first, new second; both are Strings, so swapped arguments compile without
        // error.
        return getNewService().changePeoplePassword(oldPsw,newPsw)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public static Observable<BaseNewRespBean<List<RecommendVideo>>> getMySmallVideo(int page, String uid) {
        // Page first, uid second, as in getUserAlbum.
        return getNewService().getMySmallVideo(page,uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the multipart part here from a local path, unlike the other upload methods, which
     * take a ready part.
     */
    public static Observable<BaseNewRespBean<UploadReportPhotoResBean>> uploadReportPhoto(String path) {
        // Only wraps the path. Nothing here checks that the file exists; RequestBody reads the
        // file when the request body is written.
        File file = new File(path);
        // The raw name is kept as a fallback in case encoding fails.
        String imageName = file.getName();
        try {
            // URL-encode the file name for the multipart header
            imageName = URLEncoder.encode(file.getName(),"UTF-8");
        }catch (UnsupportedEncodingException e){
            // UTF-8 is a charset every Java platform must support, so this branch is not reached
            // in practice; if it were, the unencoded name from above would be used.
            e.printStackTrace();
        }
        // The encoded name becomes the part's filename under the form field "images". For example,
        // "my photo.jpg" is sent as "my+photo.jpg", because URLEncoder turns a space into "+".
        MultipartBody.Part part = MultipartBody.Part.createFormData("images", imageName, RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return getNewService()
                .uploadReportPhoto(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<Void>> useMedal(String medalId) {
        // The medal id is a String, while backPackUsing takes an int id for backpack items.
        return getNewService().useMedal(medalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetAuthenInfoRespBean>> getGoddnessAuthInfo() {
        // Takes no arguments and returns the authentication info bean.
        return getNewService().getGoddnessAuthInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetAuthLiveInfoRespBean>> getAuthLiveInfo() {
        // Takes no arguments and returns the live-authentication info bean.
        return getNewService().getAuthLiveInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetVideoFileNameFromAuthRespBean>> uploadVideo(MultipartBody.Part tourist) {
        // The caller builds the video part; the response carries data in
        // GetVideoFileNameFromAuthRespBean.
        return getNewService().uploadVideo(tourist)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Takes no arguments, so this request carries only what the service method and HTTP manager
     * add.
     */
    public static Observable<BaseNewRespBean<Void>> submitGoddessAuth( ) {
        return getNewService()
                .submitGoddessAuth()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same as submitGoddessAuth: no caller data is attached here.
     */
    public static Observable<BaseNewRespBean<Void>> submitAuthLive( ) {
        return getNewService()
                .submitAuthLive()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both arguments are video URLs. The first is sent as media[0], the second as media[1].
     */
    public static Observable<BaseNewRespBean<Void>> publishVideo(String firstVideoUrl,String secondVideoUrl) {
        return getNewService()
                .publishVideo(firstVideoUrl,secondVideoUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<Void>> publishImage(List<MultipartBody.Part> images) {
        // The list of image parts is forwarded as given; this method checks neither its size nor
        // its order.
        return getNewService()
                .publishImage(images)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public static Observable<BaseNewRespBean<List<GetYoungVideoListRespBean.VideoList>>> getVideoList() {
        // Takes no arguments; the result is a list of VideoList items.
        return getNewService()
                .getVideoList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean> updateCallImage(MultipartBody.Part tourist) {
        // Forwards a single caller-built part. updateCallVideo below has the same shape.
        return getNewService()
                .updateCallImage(tourist)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean> updateCallVideo(MultipartBody.Part tourist) {
        // Same as updateCallImage, except for the service method called.
        return getNewService()
                .updateCallVideo(tourist)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> delCallItem(String id) {
        // Deletes one call item by its String id.
        return getNewService()
                .delCallItem(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean> deleteFootByID(int id) {
        // Deletes one footprint by its int id; deleteFootList below calls a separate service
        // method with a fixed argument.
        return getNewService()
                .deleteFootByID(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean> deleteFootList() {
        // Always passes the fixed value 0, so callers cannot choose the argument.
        return getNewService()
                .deleteFootList(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> bindWeChat(String code) {
        // The code string is forwarded unchanged to the WeChat bind call.
        return getNewService()
                .bindWeChat(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> bindQQ(String openId) {
        // For QQ the caller passes an openId, not a code as bindWeChat takes.
        return getNewService()
                .bindQQ(openId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> feedback(String mobile, String otherReason,String images) {
        // Images travel as one String, not as multipart parts as in publishImage, so any files
        // must be uploaded and referenced by the caller first.
        return getNewService()
                .feedback(mobile,otherReason,images)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> guardGoddess(String userId) {
        // Takes only the target user id; the response is a plain BaseRespBean.
        return getNewService()
                .guardGoddess(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<List<GetUserDynamicDataRespBean.UserDynamicData>>> getDynamic(int page, String uid) {
        // Page first, uid second, as in the album and small-video calls.
        return getNewService()
                .getDynamic(page,uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<List<BackpackBean>>> getBackpackByType(int type) {
        // The backpack type int is forwarded unchanged; the result type matches getMyMedal.
        return getNewService()
                .getBackpackByType(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<Void>> backPackUsing(int id) {
        // Uses an item by int id; the response carries no data (Void).
        return getNewService()
                .backPackUsing(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetFirstChargeListRespBean>> getFirstChargeList() {
        // Always passes the fixed value 4; callers cannot choose another.
        return getNewService()
                .getFirstChargeList(4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<UserInfo>> homePageUserInfo(String userId) {
        // Fetches the UserInfo for the given user id.
        return getNewService().homePageUserInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetUpdateImageRespBean>> uploadHandPhoto(MultipartBody.Part stringMap) {
        // Despite the parameter name, a single multipart part is forwarded; the response reuses
        // GetUpdateImageRespBean from the base module.
        return getNewService()
                .uploadHandPhoto(stringMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The only method returning a Flowable instead of an Observable, so callers subscribe with
     * Flowable subscribers; the scheduler handling is the same.
     */
    public static Flowable<BaseNewRespBean<ContributionListRespBean>> getContributionList(int page, String anchorId, String type) {
        return getNewService()
                .getContributionList( page,  anchorId,  type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<UserLevelInfo>> getUserLevelInfo() {
        // Takes no arguments and returns UserLevelInfo.
        return getNewService()
                .getUserLevelInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<List<BackPackPropItemBean>>> getBackpackPropList() {
        // Takes no arguments and returns the list of backpack prop items.
        return getNewService()
                .getBackpackPropList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetGuardListRespBean>> getGuardList(String id) {
        // The guard list is fetched by a String id forwarded unchanged.
        return getNewService()
                .getGuardList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetAvchatGiftListResp>> getUserBagGiftLists() {
        // Takes no arguments and returns the avchat gift list type.
        return getNewService()
                .getUserBagGiftLists()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<EmptyBean>> mobileBind(String mobile, String code) {
        // Mobile first, code second. This class keeps no record that sendCode was called, so any
        // ordering is up to the caller.
        return getNewService()
                .mobileBind(mobile, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<EmptyBean>> sendCode(String mobile) {
        // Sends only the mobile number; the result is an EmptyBean wrapper, as with mobileBind.
        return getNewService()
                .sendCode(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The caller passes seven values and the service receives eight. The literal "android" is
     * inserted between productId and uid, so a reordering in the service signature shifts every
     * later argument.
     */
    public static Observable<BaseNewRespBean<PayInfoResp>> payByUrl(String url, int scene, String origin,
                                                                    String originId, String productId, String uid,
                                                                    String paymentType) {
        // scene is the only non-string argument. The rest, including paymentType, go through as
        // given, without checks or defaults.
        return getNewService()
                .PayRechargeByUrl(url, scene, origin, originId, productId, "android", uid, paymentType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Opens and replaces the live room's dialogs, pop-ups and web pages for one host activity, using
 * that activity's fragment manager and context. Two lifetimes are used. The user list, user info,
 * banner, back-recommend, PK list and PK settings dialogs are closed through closeCurrPage and
 * rebuilt on every call, so each shows fresh arguments. The beauty, game, close-PK action sheet,
 * input and animation-setting dialogs are built once and then reused. Web pages go through
 * NavigatorHelper, with room values appended as query parameters. The PK settings dialog's
 * callbacks lead back into this class's own show methods and into finishPKById.
 */
package com.yr.agora.business.live.liveroom;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.business.live.liveroom.pk.view.dialog.AnchorSettingsPkDialog;
import com.yr.agora.business.live.liveroom.pk.view.dialog.GameDialog;
import com.yr.agora.business.live.liveroom.pk.view.dialog.PkFightingListDialog;
import com.yr.agora.business.p2p.game.GameTreasure.GameTreasureBoxActivity;
import com.yr.agora.dialog.InputTextMsgDialog;
import com.yr.agora.dialog.LiveAnimationSettingDialogPop;
import com.yr.agora.dialog.beauty.BeautyFragmentDialog;
import com.yr.agora.dialog.liveuserinfo.LiveRoomUserInfoDialog;
import com.yr.agora.dialog.liveuserinfo.LiveRoomUserListDialog;
import com.yr.agora.dialog.liveuserinfo.LiveRoomWebviewDialog;
import com.yr.agora.dialog.liveuserinfo.backrecommend.LiveBackRecommendDialog;
import com.yr.agora.dialog.liveuserinfo.bannerdialog.LiveRoomBannerDialog;
import com.yr.base.YRBaseBizAppLike;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.messagecenter.common.gift.send.SendRequestGiftDialog;
import com.yr.uikit.dialog.YRActionSheetDialog;
import com.yr.usermanager.model.LotteryDrawConfig;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DialogUIControl {

    /**
     * Host activity, set once by the constructor; every dialog here is shown through it.
     */
    YRBaseActivity mActivity;

    YRActionSheetDialog actionSheetDialog;
    /**
     * These fields keep the last instance shown, so the next call of the matching show method can
     * close it before putting up a replacement.
     */
    LiveRoomUserInfoDialog userInfoDialog;
    LiveRoomUserListDialog userListDialog;

    LiveRoomBannerDialog bannerDialog;
    LiveAnimationSettingDialogPop animationSettingDialog;
    BeautyFragmentDialog beautyDialog;
    AnchorSettingsPkDialog anchorSettingsPkDialog;

    LiveBackRecommendDialog backRecommendDialog;

    LiveRoomWebviewDialog webviewDialog;

    /**
     * Cached between calls; resetShowInputTextMsgDialogStatus drops it so the next
     * showInputTextMsgDialog builds a new one.
     */
    private InputTextMsgDialog mInputTextMsgDialog;
    private LiveRoomContract.Presenter mLiveRoomPresenter;
    private LiveRoomContract.View mLiveRoomView;
    GameDialog gameDialog;

    PkFightingListDialog pkFightingListDialog;

    public DialogUIControl(YRBaseActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Sends the finish-PK request and maps the response through RxUtil.handleResponseEx. Both
     * subscriber callbacks are empty, so nothing appears on screen after the call.
     */
    public void finishPKById(int pk_id) {
        Disposable subscribe = AgoraModuleApi.finishPKById(pk_id)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<Void>(null) {
                    @Override
                    public void handleException(Throwable e, String errorCode, String msg) {

                    }

                    @Override
                    public void handleResult(Void data) {

                    }
                });
    }

    /**
     * Only clears the reference and does not dismiss the dialog, so a new input dialog is built on
     * the next show.
     */
    public void resetShowInputTextMsgDialogStatus() {
        mInputTextMsgDialog = null;
    }


    /**
     * Closes any earlier recommend dialog, then builds one for roomId and sets the close callback
     * before it is shown.
     */
    public void showBackRecommendDialog(LiveBackRecommendDialog.CallClose call, String roomId) {
        if (backRecommendDialog != null) backRecommendDialog.closeCurrPage();
        backRecommendDialog = LiveBackRecommendDialog.getInstance(roomId);
        backRecommendDialog.setCloseCall(call);
        backRecommendDialog.show(mActivity.getSupportFragmentManager(),
                LiveBackRecommendDialog.class.getSimpleName());
    }

    public void showBannerDialog(String bannerUrl, String url) {
        if (bannerDialog != null) bannerDialog.closeCurrPage();
        bannerDialog = LiveRoomBannerDialog.getInstance(bannerUrl, url);
        bannerDialog.show(mActivity.getSupportFragmentManager(),
                LiveRoomBannerDialog.class.getSimpleName());
    }

    /**
     * The beauty dialog is created on the first call only, so later calls show that same instance
     * again.
     */
    public void showBeautyDialog() {
        if (beautyDialog == null) {
            beautyDialog = BeautyFragmentDialog.getInstance();
        }
        beautyDialog.show(mActivity.getSupportFragmentManager(),
                BeautyFragmentDialog.class.getSimpleName());
    }

    /**
     * The one-item action sheet ("关闭PK", close PK) is built on the first call, and later calls
     * reuse it as built then.
     */
    public void showClosePk() {
        if (actionSheetDialog == null) {
            List<String> actionSheetList = new ArrayList<>();
            actionSheetList.add("关闭PK");
            actionSheetDialog = new YRActionSheetDialog.Builder(mActivity)
                    .setActionSheetList(actionSheetList)
                    .create();
        }
        actionSheetDialog.show();
    }

    /**
     * The game dialog instance is reused, but its item listener is replaced on every call, so the
     * callbacks always use the room_id and live_scene of the latest call.
     */
    public void showGameDialog(String room_id, int live_scene) {
        if (gameDialog == null) {
            gameDialog = new GameDialog();
        }
        gameDialog.setItemClick(new GameDialog.ItemClick() {
            @Override
            public void toLotteryGame(String gameUrl, String ratio) {
                // The lottery game opens its URL in a web-view dialog at the ratio the game dialog
                // supplies.
                NavigatorHelper.toWebViewDialog(mActivity,gameUrl,ratio);
            }

            @Override
            public void toMiZanBoxGame() {
                // The treasure-box screen receives room_id under the extra key "anchor_id", plus
                // live_scene.
                Intent intent = new Intent(mActivity, GameTreasureBoxActivity.class);
                intent.putExtra("anchor_id", room_id);
                intent.putExtra("live_scene",live_scene);
                mActivity.startActivity(intent);
            }
        });
        gameDialog.show(mActivity.getSupportFragmentManager(),
                GameDialog.class.getSimpleName());
    }

    /**
     * A new gift dialog is built on each call and is not kept in a field, so this class never
     * closes it.
     */
    public void showGiftDialog(String room_id, boolean isAnchor) {
        SendRequestGiftDialog dialog = SendRequestGiftDialog.getInstance(room_id, isAnchor);
        dialog.show(mActivity.getSupportFragmentManager(), SendRequestGiftDialog.class.getSimpleName());
    }

    /**
     * The reused input dialog gets its three setters and the send listener again on every call
     * before show(), so it always targets the latest arguments.
     */
    public void showInputTextMsgDialog(String targetNIMAccount, String targetNickname, String
            targetPortrait, InputTextMsgDialog.OnTextSendListener listener) {
        if (mInputTextMsgDialog == null) {
            mInputTextMsgDialog = new InputTextMsgDialog(mActivity, R.style
                    .AgoraInputTextMsgDialogStyle);
        }
        mInputTextMsgDialog.setUsername(targetNIMAccount);
        mInputTextMsgDialog.setUserId(targetNickname);
        mInputTextMsgDialog.setAnchorId(targetPortrait);
        mInputTextMsgDialog.setOnTextSendListener(listener);
        mInputTextMsgDialog.show();
    }

    /**
     * Replaces any open audience list with one built from the current room, account and role
     * values.
     */
    public void showListDialog(String room_id, String anchor_nim, boolean startChat, String
            my_nim, boolean is_anchor) {
        if (userListDialog != null) userListDialog.closeCurrPage();
        userListDialog = LiveRoomUserListDialog.getInstance(room_id, anchor_nim, startChat, my_nim,
                is_anchor);

        userListDialog.show(mActivity.getSupportFragmentManager(),
                LiveRoomUserListDialog.class.getSimpleName());
    }

    /**
     * Closes the previous PK list, then opens a new one for this pk_id, scene and PK type.
     */
    public void showPkFightingDialog(int pk_id, int live_scene, int pk_type) {
        if (pkFightingListDialog != null) {
            pkFightingListDialog.closeCurrPage();
        }
        pkFightingListDialog = PkFightingListDialog.getInstance(pk_id, live_scene, pk_type);
        pkFightingListDialog.show(mActivity.getSupportFragmentManager(), PkFightingListDialog
                .class.getSimpleName());
    }

    /**
     * Builds the PK settings dialog for the given role and routes its four callbacks. Room
     * settings open the animation-setting pop-up, PK settings offer to close the PK, beauty opens
     * the beauty dialog, and the anchor-wish entry opens the lottery web page.
     */
    public void showPkMoreButtonDialog(int pk_id, String room_id, String anchorId, boolean
            isAnchor) {
        if (anchorSettingsPkDialog != null) anchorSettingsPkDialog.closeCurrPage();
        anchorSettingsPkDialog = AnchorSettingsPkDialog.getInstance(isAnchor);

        anchorSettingsPkDialog.setItemClick(new AnchorSettingsPkDialog.ItemClick() {
            @Override
            public void roomSettingCallback() {
                showmLiveAnimationSettingDialog(isAnchor);
            }

            @Override
            public void pkSettingCallback() {
                // A pk_id of 0 means no PK is running, so only a toast ("当前未在PK") is shown.
                // Otherwise a new one-item action sheet is built, with a listener, on every tap.
                if (pk_id == 0) {
                    mActivity.toastMessage("当前未在PK");
                } else {
                    List<String> actionSheetList = new ArrayList<>();
                    actionSheetList.add("关闭PK");
                    YRActionSheetDialog dialog = new YRActionSheetDialog.Builder(mActivity)
                            .setActionSheetList(actionSheetList)
                            .setOnItemClickListener(new YRActionSheetDialog.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, String item) {
                                    // The item is matched by its text, so this string must stay
                                    // identical to the label added above, or the tap does nothing.
                                    if ("关闭PK".equals(item)) {
                                        finishPKById(pk_id);
                                    }
                                }
                            }).create();
                    dialog.show();
                }
            }

            @Override
            public void beautyCallback() {
                showBeautyDialog();
            }

            @Override
            public void anchorWishCallback() {
                showRoomWebviewLotteryDialog(room_id, anchorId);
            }

        });
        anchorSettingsPkDialog.show(mActivity.getSupportFragmentManager(),
                AnchorSettingsPkDialog.class.getSimpleName());
    }

    /**
     * Appends anchor_id=keySet to call_url through Uri.Builder, which URL-encodes the value. A URL
     * that already has a query therefore ends in "&anchor_id=" followed by the value, and one
     * without a query gains "?anchor_id=".
     */
    public void showRoomWebviewDialog(String call_url, String keySet) {
        if (webviewDialog != null) webviewDialog.closeCurrPage();

        Uri.Builder build = Uri.parse(call_url).buildUpon();
        build.appendQueryParameter("anchor_id", keySet);

        Uri uri = build.build();

        NavigatorHelper.toWebViewDialog(mActivity,uri.toString());
    }

    /**
     * Does nothing if the app's init data has no lottery config or its H5 URL is empty. Otherwise
     * it appends anchor_id=room_id and record_id=anchorId, and opens the page in a web-view dialog
     * at ratio "0.75".
     */
    public void showRoomWebviewLotteryDialog(String room_id, String anchorId) {
        LotteryDrawConfig lotteryConfig = YRBaseBizAppLike.getInstance().getAppInitDataBean()
                .getLottery_draw_config();
        if (lotteryConfig != null && !TextUtils.isEmpty(lotteryConfig.getH5_url())) {
            Uri.Builder build = Uri.parse(lotteryConfig.getH5_url()).buildUpon();
            build.appendQueryParameter("anchor_id",room_id);
            build.appendQueryParameter("record_id",anchorId);
            Uri uri = build.build();

            NavigatorHelper.toWebViewDialog(mActivity,uri.toString(),"0.75");
        }
    }

    /**
     * Replaces any open user card with one for userId, built with the viewer's anchor and manager
     * flags.
     */
    public void showUserInfoDialog(String userId, String roomId, String anchorId, boolean
            isAnchor, boolean isManager) {
        if (userInfoDialog != null) userInfoDialog.closeCurrPage();
        userInfoDialog = LiveRoomUserInfoDialog.getInstance(userId, roomId, anchorId, isAnchor,
                isManager);

        userInfoDialog.show(mActivity.getSupportFragmentManager(),
                LiveRoomUserInfoDialog.class.getSimpleName());
    }

    /**
     * The pop-up is created once; on each call it is shown first, and then the anchor flag is
     * applied.
     */
    public void showmLiveAnimationSettingDialog(boolean isAnchor) {
        if (animationSettingDialog == null) {
            animationSettingDialog = new LiveAnimationSettingDialogPop(mActivity);
        }
        animationSettingDialog.show();
        animationSettingDialog.setIsAnchor(isAnchor);
    }

    /**
     * Opens the URL unchanged; unlike the two-argument overload, it adds no anchor_id.
     */
    public void showRoomWebviewDialog(String call_url) {
        NavigatorHelper.toWebViewDialog(mActivity,call_url);
    }

    public void onDestroy() {
    }
}

/*
 * Runs a prize-wheel screen. It loads eight gifts for the live scene, draws them onto the wheel,
 * and lets the user buy draws or send a gift that adds free draws. loadData fills respBean,
 * positions, titles and bitmaps, then showTurntable sets up the labels, buttons and wheel. A draw
 * request in startRotate stores the returned prize records, and startTurn spins the wheel once per
 * record. rotateEnd calls startTurn again until the queue is empty, then shows the results. The
 * raffle label text "抽奖中" is the busy flag: it blocks new draws, and it stops sendGift and
 * rotateEnd from rewriting the labels while the wheel is spinning.
 */
package com.yr.agora.business.p2p.game;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.GameGiftsResp;
import com.yr.agora.bean.GiftInfo;
import com.yr.agora.bean.RewardGiftResp;
import com.yr.agora.dialog.ProtocolDialogPop;
import com.yr.agora.dialog.RewardResultDialog;
import com.yr.agora.widget.wheel.listener.RotateListener;
import com.yr.agora.widget.wheel.view.WheelSurfView;
import com.yr.base.dict.NetworkErrorCodeMsgType;
import com.yr.base.interfaces.IAllowCallVideoChat;
import com.yr.base.interfaces.IAllowShowBayWindow;
import com.yr.base.interfaces.IAllowShowLiveInviteWindow;
import com.yr.base.interfaces.IAllowShowNotification;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.base.util.AppStringUtil;
import com.yr.messagecenter.common.ShowBalanceOutPop;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.usermanager.enums.RechargeOriginType;
import com.yr.usermanager.model.BaseNewRespBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class GameLotteryActivity extends YRBaseActivity implements IAllowCallVideoChat, IAllowShowNotification, IAllowShowBayWindow, IAllowShowLiveInviteWindow {
    private WheelSurfView wheelSurfView;
    private YRCircleImageView tipsHeadImage;
    private TextView tipsTitleText;
    private TextView balanceText;
    private TextView draw1Text;
    private TextView draw1FreeText;
    private TextView draw10Text;
    private TextView draw10FreeText;
    private TextView sendTitleText;
    private TextView sendPriceText;
    private TextView sendFreeText;
    private TextView freeNumText;
    private TextView raffleText;
    private LoadingView mLoadingInitView;
    public static final String ANCHOR_ID = "anchor_id";
    public static final String LIVE_SCENE = "live_scene";

    /**
     * Wheel icons, kept index-aligned with titles and positions: entry i in each belongs to gift i
     * of the loaded list.
     */
    private List<Bitmap> bitmaps;
    private String[] titles;
    /**
     * Index into last_prize_record of the tip currently shown, advanced by the two-second ticker.
     */
    private int position = 0;

    /**
     * Wheel configuration from loadData, later mutated in place. Sending a gift adds free draws,
     * and each draw response overwrites free_num and balance.
     */
    private GameGiftsResp respBean;
    /**
     * Queue of spins still to play for the current draw; startTurn removes one record per spin.
     */
    private List<GiftInfo> prize_record_list;
    /**
     * Prize summary shown in a dialog once the spin queue is empty. It is cleared after showing so
     * it appears only once per draw.
     */
    private List<GiftInfo> prize_list;
    /**
     * Subscription of the tip ticker, disposed by cancel().
     */
    private Disposable mDisposable;

    /**
     * Defaults to 1 when the intent omits it. It is passed to both the gift-list and the draw
     * requests, and scene 3 hides the send-gift row.
     */
    private int mLiveScene=1;

    /**
     * Sent with every gift and draw request.
     */
    private String anchorYunXinID;

    /**
     * 发送礼物
     */
    private LinearLayout mLlSendGift;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_avitivty_lottery_game;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Both extras use the public key constants declared on this class.
        anchorYunXinID = getIntent().getStringExtra(ANCHOR_ID);
        mLiveScene = getIntent().getIntExtra(LIVE_SCENE,1);

        balanceText = findViewById(R.id.tv_money);
        draw1Text = findViewById(R.id.tv_draw1);
        draw10Text = findViewById(R.id.tv_draw10);
        draw1FreeText = findViewById(R.id.tv_draw1_free);
        draw10FreeText = findViewById(R.id.tv_draw10_free);
        mLoadingInitView = findViewById(R.id.loading_init);
        sendTitleText = findViewById(R.id.tv_send_title);
        sendPriceText = findViewById(R.id.tv_send_price);
        sendFreeText = findViewById(R.id.tv_send_free);
        wheelSurfView = findViewById(R.id.wheelSurfView);
        raffleText = findViewById(R.id.tv_raffle);
        freeNumText = findViewById(R.id.tv_free_num);

        tipsHeadImage = findViewById(R.id.iv_tips_head);
        tipsTitleText = findViewById(R.id.tv_tips_title);

        // The listener removes itself on the first layout pass, so the loading view is shown once,
        // only after the wheel has been measured.
        wheelSurfView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                wheelSurfView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                showInitLoading();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ProtocolDialogPop(mContext).show();
            }
        });
        mLlSendGift = findViewById(R.id.ll_send_gift);
        mLlSendGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift();
            }
        });
        if(mLiveScene == 3){
            mLlSendGift.setVisibility(View.GONE);
        }
        loadData();
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        // No presenter is used; every request goes straight through AgoraModuleApi.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tip ticker, which otherwise keeps calling showTips on this destroyed screen.
        cancel();
    }

    private void loadData() {
        // The map step turns a failed response into handleException, so handleResult only receives
        // successful payloads.
        AgoraModuleApi.fetchGameGifts(mLiveScene).map(RxUtil.<GameGiftsResp>handleResponseEx()).subscribeWith(new CommObservableSubscriber<GameGiftsResp>(this) {
            @Override
            public void handleException(Throwable e, String code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The failure view offers a retry that calls loadData again.
                        showInitFailed(msg);
                    }
                });
            }

            @Override
            public void handleResult(GameGiftsResp respBean) {
                GameLotteryActivity.this.respBean = respBean;
                if (null == GameLotteryActivity.this.respBean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showInitFailed("");
                        }
                    });
                    return;
                }

                List<GiftInfo> list = GameLotteryActivity.this.respBean.getList();
                // positions is cleared before validation, so a rejected list leaves it empty
                // rather than holding ids from an earlier load.
                positions.clear();
                // The wheel is built with exactly eight sectors, so any other count is treated as
                // a load failure.
                if (isEmptyList(list) || list.size() != 8) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showInitFailed("");
                        }
                    });
                } else {
                    bitmaps = new ArrayList<>();
                    titles = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        positions.add(list.get(i).getId());

                        // Glide's submit().get() blocks the current thread until each bitmap
                        // arrives. On any failure the bundled placeholder is added instead, so
                        // bitmaps keeps one entry per gift and stays aligned with titles and
                        // positions.
                        try {
                            titles[i] = list.get(i).getTitle();
                            String url = list.get(i).getImage();
                            Bitmap bitmap = Glide.with(GameLotteryActivity.this.mContext).asBitmap().load(YRGlideUtil.getGlideUrlByUrl(url)).submit().get();
                            bitmaps.add(bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.agora_ic_zhuanpan));
                        }
                    }

                    // The wheel is set up only after every image has been fetched.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideInitLoading();
                            showTurntable();
                        }
                    });
                }
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public boolean isToastCommError() {
                return false;
            }
        });
    }
    /**
     * Created once with the first low-balance message and reused afterwards.
     */
    private ShowBalanceOutPop mSShowBalanceOutPop;
    /**发送礼物**/
    private void sendGift() {
        // Does nothing until the gift list has loaded with a give entry.
        if(respBean!=null&&respBean.getGive()!=null) {
            showLoadingView();
            AgoraModuleApi.sendGameGift(respBean.getGive().getGift_id(), anchorYunXinID, "1").subscribe(new Observer<BaseNewRespBean>() {

                @Override
                public void onSubscribe(@NotNull Disposable d) {

                }

                @Override
                public void onNext(@NotNull BaseNewRespBean baseNewRespBean) {
                    hideLoadingView();
                    // On success the gift's bonus draws are added to the local count; for example,
                    // free_num 2 plus give_free_num 3 gives "(剩余5次)".
                    if (baseNewRespBean.getCode() == 200) {
                        int freeNum = respBean.getGive().getGive_free_num();
                        if (freeNum > 0) {
                            respBean.setFree_num(respBean.getFree_num() + freeNum);
                            // Labels are left alone while the wheel is spinning; rotateEnd
                            // rewrites them from free_num when the queue finishes.
                            if (!raffleText.getText().equals("抽奖中")) {
                                if (respBean.getFree_num() > 0) {
                                    raffleText.setText("免费抽奖");
                                    freeNumText.setVisibility(View.VISIBLE);
                                    freeNumText.setText("(剩余" + respBean.getFree_num() + "次)");
                                } else {
                                    freeNumText.setVisibility(View.GONE);
                                    raffleText.setText("立即抽奖");
                                }
                            }
                        }
                    } else if (NetworkErrorCodeMsgType.NETWORK_ERROR_BALANCE_NOT_ENOUGH.getType().equals("" + baseNewRespBean.getCode())) {
                        if(!TextUtils.isEmpty(baseNewRespBean.getMessage())){
                            if(mSShowBalanceOutPop == null){
                                mSShowBalanceOutPop = new ShowBalanceOutPop(mContext,baseNewRespBean.getMessage(), 6,0);
                            }
                            mSShowBalanceOutPop.show();
                        }
                    } else if (NetworkErrorCodeMsgType.NETWORK_ERROR_FIRST_RECHARGE.getType().equals("" + baseNewRespBean.getCode())) {
                        NavigatorHelper.toFirstRechargePage(mContext);
                    }
                }

                @Override
                public void onError(@NotNull Throwable e) {
                    hideLoadingView();
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    private void showInitLoading() {
        mLoadingInitView.setVisibility(View.VISIBLE);
        mLoadingInitView.showDataLoading();
    }

    private void hideInitLoading() {
        mLoadingInitView.setVisibility(View.GONE);
        mLoadingInitView.stopLoadingAnim();
    }

    private void showInitFailed(String msg) {
        mLoadingInitView.setVisibility(View.VISIBLE);
        // Tapping the failure view retries the whole load.
        mLoadingInitView.showDataFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private void showTips(GameGiftsResp.TipsInfo info) {

        YRGlideUtil.displayImage(mContext, info.getImage(), tipsHeadImage, R.mipmap.agora_default_user, R.mipmap.agora_default_user);
        tipsTitleText.setText(info.getText());
    }

    private void showTurntable() {
        List<GameGiftsResp.TipsInfo> lastPrizeList = respBean.getLast_prize_record();
        if (!isEmptyList(lastPrizeList)) {
            position = 0;
            showTips(lastPrizeList.get(position));
            // Every two seconds the next recent-winner tip is shown, wrapping after the last one.
            // With three tips the order is 0, 1, 2, 0 and so on. The ticker is only started when
            // there is at least one tip.
            Observable.interval(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(@NotNull Disposable d) {
                    // The disposable is kept so cancel() can stop the ticker from onDestroy.
                    mDisposable = d;
                }

                @Override
                public void onNext(@NotNull Long aLong) {
                    position++;

                    if (position >= lastPrizeList.size()) {
                        position = 0;
                    }

                    showTips(lastPrizeList.get(position));
                }

                @Override
                public void onError(@NotNull Throwable e) {
                    e.printStackTrace();
                    cancel();
                }

                @Override
                public void onComplete() {
                    cancel();
                }
            });
        }

        // The balance label is refreshed only here and at the end of each draw's spin queue.
        balanceText.setText(respBean.getBalance() + "");
        findViewById(R.id.tv_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigatorHelper.toRechargePage(mContext, RechargeOriginType.ORIGIN_BY_MESSAGE.getType(), 0);
            }
        });

        final int freeNum = respBean.getFree_num();
        if (freeNum > 0) {
            raffleText.setText("免费抽奖");
            freeNumText.setText("(剩余" + freeNum + "次)");
        } else {
            freeNumText.setVisibility(View.GONE);
            raffleText.setText("立即抽奖");
        }

        final GameGiftsResp.GiveInfo give = respBean.getGive();
        if (null != give) {
            sendTitleText.setText(give.getGift_name());
            sendPriceText.setText(give.getGift_price() + AppStringUtil.getInstance().getAppUserUnit());
            sendFreeText.setText("（额外获得" + give.getGive_free_num() + "次抽奖数)");
        }

        final GameGiftsResp.DrawInfo draw1 = respBean.getDraw1();
        if (null != draw1) {
            draw1Text.setText("点击抽" + draw1.getDraw_num() + "次");
            draw1FreeText.setText(draw1.getPrice_text());
            findViewById(R.id.ll_draw1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts a paid draw with the server-given count for this button.
                    startRotate(draw1.getDraw_num());
                }
            });
        }

        final GameGiftsResp.DrawInfo draw10 = respBean.getDraw10();
        if (null != draw10) {
            draw10Text.setText("点击抽" + draw10.getDraw_num() + "次");
            draw10FreeText.setText(draw10.getPrice_text());
            findViewById(R.id.ll_draw10).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startRotate(draw10.getDraw_num());
                }
            });
        }

        // Eight sector colors alternating between two shades, one per gift, matching the
        // eight-entry check in loadData.
        Integer[] color = new Integer[]{Color.parseColor("#ff728c"), Color.parseColor("#febe7e"), Color.parseColor("#ff728c"), Color.parseColor("#febe7e"),
                Color.parseColor("#ff728c"), Color.parseColor("#febe7e"), Color.parseColor("#ff728c"), Color.parseColor("#febe7e")};
        WheelSurfView.Builder builder = new WheelSurfView.Builder();
        // Titles and icons are in gift-list order, the same order used for positions when a prize
        // id is mapped to a spin.
        builder.setmDeses(titles)
                .setmColors(color)
                .setmIcons(WheelSurfView.rotateBitmaps(bitmaps))
                .setmType(1)
                .setmHuanImgRes(R.mipmap.agora_zp_bigbg)
                .setmTypeNum(8)
                .setmTextSize(DeviceUtils.dp2px(mContext, 12));
        wheelSurfView.setConfig(builder.build());
        wheelSurfView.setRotateListener(new RotateListener() {
            @Override
            public void rotateBefore(final ImageView goImg) {
                // Tapping the wheel's own go button requests a single draw.
                startRotate(1);
            }

            @Override
            public void rotateEnd(int position, String des) {
                // Skips the UI work when the screen is already finishing, so no dialog is opened
                // on a closing activity.
                if (null != mContext && !mContext.isFinishing()) {
                    // Each spin end starts the next queued record. Only when startTurn finds
                    // nothing left are the labels restored, the prize dialog shown and the balance
                    // updated.
                    if (!startTurn()) {
                        int freeNum = respBean.getFree_num();
                        if (freeNum > 0) {
                            raffleText.setText("免费抽奖");
                            freeNumText.setVisibility(View.VISIBLE);
                            freeNumText.setText("(剩余" + freeNum + "次)");
                        } else {
                            freeNumText.setVisibility(View.GONE);
                            raffleText.setText("立即抽奖");
                        }

                        if (null != prize_list) {
                            new RewardResultDialog(mContext, prize_list).show();
                        }

                        balanceText.setText(respBean.getBalance() + "");

                        prize_list = null;
                    }
                }
            }

            @Override
            public void rotating(ValueAnimator valueAnimator) {
            }
        });
    }

    private boolean startTurn() {
        // A null or empty queue returns false, which is how rotateEnd knows the draw is finished.
        if (null != prize_record_list && prize_record_list.size() > 0) {
            // The record is removed before lookup, so every call consumes exactly one entry.
            GiftInfo giftInfo = prize_record_list.remove(0);
            int find = giftInfo.getId();

            // If the id is not among positions, num stays 0 and the wheel does not turn. The
            // record is still consumed, and the next record is tried instead.
            int num = 0;
            // With duplicate ids the first matching index wins because of the break.
            for (int i = 0; i < positions.size(); i++) {
                if (positions.get(i) == find) {
                    // Maps sector index i to a spin count for the wheel: i=0 gives 9%8=1, i=1
                    // gives 8%8=0 which becomes 8, i=2 gives 7, i=7 gives 2. The result is always
                    // in 1..8.
                    num = (9 - i) % 8;
                    if(num == 0){
                        num =8;
                    }
                    break;
                }
            }

            if (num > 0) {
                // Setting this text marks the wheel busy for startRotate and sendGift until
                // rotateEnd replaces it.
                raffleText.setText("抽奖中");
                freeNumText.setVisibility(View.GONE);
                wheelSurfView.startRotate(num);
            } else {
                return startTurn();
            }

            // True means a spin was started and rotateEnd will call startTurn again.
            return true;
        }

        return false;
    }

    /**
     * Gift ids in wheel-sector order, filled by loadData and searched by startTurn to turn a prize
     * id into a sector index.
     */
    private List<Integer> positions = new ArrayList<>();

    public void startRotate(final int num) {
        // A spin in progress rejects new draw requests, including a tap on the wheel's own button.
        if (raffleText.getText().equals("抽奖中"))
            return;

        showLoadingView();
        // Multi-draws pass 20 to setTime and single draws pass 125.
        if (num > 1) {
            wheelSurfView.setTime(20);
        } else {
            wheelSurfView.setTime(125);
        }
        AgoraModuleApi.drawGifts(mLiveScene, num, anchorYunXinID).map(RxUtil.<RewardGiftResp>handleResponseEx()).subscribeWith(new CommObservableSubscriber<RewardGiftResp>(this) {
            @Override
            public void handleException(Throwable e, String code, String msg) {
                hideLoadingView();
                // A low balance shows the reusable top-up popup, but only when the server sent a
                // message. A first-recharge code opens that page instead. Other errors only hide
                // the loading view.
                if (NetworkErrorCodeMsgType.NETWORK_ERROR_BALANCE_NOT_ENOUGH.getType().equals(code)) {
                    if(!TextUtils.isEmpty(msg)){
                        if(mSShowBalanceOutPop == null){
                            mSShowBalanceOutPop = new ShowBalanceOutPop(mContext,msg, 6,0);
                        }
                        mSShowBalanceOutPop.show();
                    }
                } else if (NetworkErrorCodeMsgType.NETWORK_ERROR_FIRST_RECHARGE.getType().equals(code)) {
                    NavigatorHelper.toFirstRechargePage(mContext);
                }
            }

            @Override
            public void handleResult(RewardGiftResp respBean) {
                hideLoadingView();
                prize_record_list = null;
                prize_list = null;
                // The new draw's records replace any left from the previous one before spinning
                // starts.
                prize_record_list = respBean.getPrize_record_list();
                prize_list = respBean.getPrize_list();
                // The local free count and balance take the server's values here. They are shown
                // only once the spin queue ends in rotateEnd.
                GameLotteryActivity.this.respBean.setFree_num(respBean.getFree_num());
                GameLotteryActivity.this.respBean.setBalance(respBean.getBalance());
                // Starts the first spin; the remaining records are chained through rotateEnd.
                startTurn();
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public boolean isToastCommError() {
                return false;
            }
        });

    }

    public void cancel() {
        // Does nothing if the ticker was never started or is already disposed.
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }


    /**
     * Of the four permission answers, only the bay window returns true; video-chat calls, message
     * notifications and live invites all return false while this screen is shown.
     */
    @Override
    public boolean isAllowCallVideoChat (HashMap<String, String> hashMap) {
        return false;
    }

    @Override
    public boolean isAllowShowMsgNotification (HashMap<String, String> hashMap) {
        return false;
    }

    @Override
    public boolean isAllowShowBayWindow (HashMap<String, String> hashMap) {
        return true;
    }

    @Override
    public boolean isAllowShowLiveInvite (HashMap<String, String> hashMap) {
        return false;
    }
}

/*
 * Shows the waiting screen after a PK invite: the anchor's own avatar on the left, the opponent's
 * on the right, and a VS animation between them. setDate supplies mPkId and the opponent details.
 * show replays the slide-in animations and, one second later, reveals the SVGA VS animation and
 * the button. The back button calls responsePK with status 4. That sends the answer to the server
 * when a PK id is known. Whether the request succeeds, fails or is skipped for lack of an id, it
 * closes all dialogs and shows the invite-failed view.
 */
package com.yr.agora.business.live.liveroom.pk.view.viewhelper;

import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.business.live.liveroom.pk.view.PKArenaActivity;
import com.yr.base.mvp.YRBaseViewHelper;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.tool.YRGlideUtil;
import com.yr.usermanager.UserManager;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

public class AnchorWaitingPKHelper extends YRBaseViewHelper<PKArenaActivity> {
    ImageView backImage;
    private ImageView mCivPkWaitingLeftImage;
    private ImageView mCivPkWaitingRightImage;
    private SVGAImageView mPkWaitingCenterImage;
    private Button btn_waiting_pk;
    private TextView mTvWaitingTitle;
    /**
     * PK id from setDate; 0 means none has been set, and responsePK then skips the request.
     */
    private int mPkId;
    private int mType = 0; //1 排位赛，其他为随机pk
    private String mAvatar;
    private String mNickname;

    public AnchorWaitingPKHelper(PKArenaActivity activity, ViewGroup rootView, String pkAvatar, String pkNickname,int pkType) {
        super(activity, rootView);
        mAvatar = pkAvatar;
        mNickname = pkNickname;
        mType = pkType;
    }

    @Override
    protected void initView() {
        backImage = rootView.findViewById(R.id.iv_back);
        mCivPkWaitingLeftImage = rootView.findViewById(R.id.civ_pk_waiting_left_image);
        mCivPkWaitingRightImage = rootView.findViewById(R.id.civ_pk_waiting_right_image);
        mPkWaitingCenterImage = rootView.findViewById(R.id.pk_waiting_center_image);
        btn_waiting_pk = rootView.findViewById(R.id.btn_waiting_pk);
        mTvWaitingTitle = rootView.findViewById(R.id.tv_waiting_title);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                responsePK(4);
            }
        });
    }

    /**
     * Sends status for mPkId. The outcome does not change what the user sees: every path hides the
     * dialogs and shows the invite-failed view.
     */
    public void responsePK(int status) {
        if (mPkId==0) {
            activity.hideAllDialog();
            activity.showPKInviteFail();
            return;
        }

        // The loading view is hidden again in both callbacks.
        activity.showLoadingView();
        Disposable disposable = AgoraModuleApi.responsePKInvite(mPkId, status)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<Void>(activity) {
                    @Override
                    public void handleResult(Void result) {
                        activity.hideLoadingView();
                        activity.hideAllDialog();
                        activity.showPKInviteFail();
                    }

                    @Override
                    public void handleException(Throwable throwable, String errorCode, String message) {
                        activity.hideLoadingView();
                        activity.hideAllDialog();
                        activity.showPKInviteFail();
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
     * Decodes an SVGA file from assets asynchronously and plays it on animationView; loops is
     * passed straight to setLoops.
     */
    public void setAnimationView(final SVGAImageView animationView, String fileName, final int loops) {
        SVGAParser parser = new SVGAParser(activity);
        parser.decodeFromAssets(fileName, new SVGAParser.ParseCompletion() {
            @RequiresApi(api = Build.VERSION_CODES.P)
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                if (animationView != null) {
                    animationView.setVideoItem(svgaVideoEntity);
                    animationView.setLoops(loops);
                    // Keeping frames after detach and after stop, with forward fill, leaves the
                    // last frame on screen when playback ends.
                    animationView.setClearsAfterDetached(false);
                    animationView.setClearsAfterStop(false);
                    animationView.setFillMode(SVGAImageView.FillMode.Forward);
                    animationView.startAnimation();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Sets the title, the right avatar, the type and the PK id for a new invite; responsePK sends
     * nothing until this has supplied a non-zero id.
     */
    public void setDate(String pkAvatar, String pkNickname,int pkId,int pkType){
        if (pkType == 1){
            mTvWaitingTitle.setText("pk排位赛");
        }else{
            mTvWaitingTitle.setText("随机pk");
            // For random PK the title ends up as pkNickname, because this replaces the text set on
            // the line above.
            mTvWaitingTitle.setText(pkNickname);
        }
        YRGlideUtil.displayImage(activity,pkAvatar,mCivPkWaitingRightImage);
        mType = pkType;
        mPkId = pkId;
    }


    @Override
    public void show() {
        super.show();
        // Resets the VS view and any running entry animations, so every show replays the sequence
        // from the start.
        mPkWaitingCenterImage.setVisibility(View.INVISIBLE);
        mCivPkWaitingLeftImage.clearAnimation();
        mCivPkWaitingRightImage.clearAnimation();

        UserManager userManager = UserManager.getInstance(activity);
        YRGlideUtil.displayImage(activity, userManager.getUserInfo().getAvatar(),mCivPkWaitingLeftImage);
        Animation leftAnimation = AnimationUtils.loadAnimation(activity, R.anim.agora_pk_left_goin_animation);
        mCivPkWaitingLeftImage.startAnimation(leftAnimation);
        Animation rightAnimation = AnimationUtils.loadAnimation(activity, R.anim.agora_pk_right_goin_animation);
        mCivPkWaitingRightImage.startAnimation(rightAnimation);

        // Reveals the VS animation and the button one second after the slide-ins start.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPkWaitingCenterImage.setVisibility(View.VISIBLE);
                setAnimationView(mPkWaitingCenterImage, "agora_pk_center_vs_animation.svga", 0);
                btn_waiting_pk.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_pk_waiting;
    }

}

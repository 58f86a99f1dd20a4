/*
 * Runs a two-stage quick-match screen: a looping search animation plays, and two seconds later a
 * match request is sent to the server. A successful response is stored in matchData and rendered
 * by setData, which then schedules showMatchSuccess 1.5 seconds later to reveal the detail panel,
 * buttons and heart animation. A failed response leaves the search area visible with an idle
 * animation and the error text. The single WeakReferenceHandler carries both delayed steps, so
 * initHandler must run before doMatch, and the message, call and retry buttons act on whatever
 * matchData currently holds.
 */
package com.yr.makefriend.business.quickmatch;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.makefriend.NavigationHelper;
import com.yr.makefriend.R;
import com.yr.makefriend.api.MakeFriendApi;
import com.yr.makefriend.bean.MatchDataRespBean;
import com.yr.router.Router;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.handler.WeakReferenceHandler;
import com.yr.usermanager.UserManager;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Passes no presenter from initPresenter, so all network and view logic lives in this activity,
 * and it listens to its own buttons through onClick.
 */
public class QuickMatchActivity extends YRBaseActivity implements View.OnClickListener {

    private LinearLayout rl_match_info_bg;
    private ImageView user_woman_avator;
    private ImageView user_man_avator;
    private SVGAImageView svga_love_image;
    private TextView tv_matching_tag;
    private LinearLayout ll_button_bg;
    private LinearLayout ll_godness_info;
    private ImageView im_btn_again_error;
    private ImageView im_btn_again;
    private ImageView svg_center_man_avator;
    private TextView tv_godness_nickname;
    private TextView tx_match_godness_age;
    private TextView tx_match_godness_profession;
    private TextView tx_match_godness_city;
    private TextView tx_match_godness_tags1;
    private TextView tx_match_godness_tags2;
    private TextView tx_match_godness_tags3;
    /**
     * Delivers the two delayed steps of a match; it holds the activity weakly, so a step posted
     * after the activity is gone finds null and does nothing.
     */
    public WeakReferenceHandler mHandler;
    /**
     * Set only by a successful response; doMatch does not clear it, so a retry keeps the previous
     * match here until a new result arrives.
     */
    private MatchDataRespBean matchData;
    private SVGAImageView svga_image;
    /**
     * Message codes for mHandler: QUICK_INIT_DATA starts the network request and
     * QUICK_LOAD_SVGA_LOVE reveals the success panel.
     */
    private static final int QUICK_INIT_DATA = 0x01;

    private static final int QUICK_LOAD_SVGA_LOVE = 0x02;

    @Override
    protected int getLayoutId() {
        return R.layout.makefriend_activity_quickmatch;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initView();
    }

    /**
     * Binds every view field, wires the click handlers and starts the first match, so all fields
     * are non-null before any later step touches them.
     */
    private void initView() {
        svga_image = findViewById(R.id.svga_image);
        user_woman_avator = findViewById(R.id.user_woman_avator);
        user_man_avator = findViewById(R.id.user_man_avator);
        svga_love_image = findViewById(R.id.svga_love_image);
        tv_matching_tag = findViewById(R.id.tv_matching_tag);
        svg_center_man_avator = findViewById(R.id.svg_center_man_avator);
        ll_button_bg = findViewById(R.id.ll_button_bg);
        im_btn_again_error = findViewById(R.id.im_btn_again_error);
        im_btn_again = findViewById(R.id.im_btn_again);
        rl_match_info_bg = findViewById(R.id.rl_match_info_bg);
        ll_godness_info = findViewById(R.id.ll_godness_info);
        tv_godness_nickname = findViewById(R.id.tv_godness_nickname);
        tx_match_godness_age = findViewById(R.id.tx_match_godness_age);
        tx_match_godness_profession = findViewById(R.id.tx_match_godness_profession);
        tx_match_godness_city = findViewById(R.id.tx_match_godness_city);
        tx_match_godness_tags1 = findViewById(R.id.tx_match_godness_tags1);
        tx_match_godness_tags2 = findViewById(R.id.tx_match_godness_tags2);
        tx_match_godness_tags3 = findViewById(R.id.tx_match_godness_tags3);
        findViewById(R.id.bt_send_message).setOnClickListener(this);
        findViewById(R.id.bt_send_voide).setOnClickListener(this);
        im_btn_again.setOnClickListener(this);
        im_btn_again_error.setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        // Must precede doMatch, which posts to mHandler at once and would hit a null handler
        // otherwise.
        initHandler();
        doMatch();
    }

    @SuppressLint("HandlerLeak")
    public void initHandler() {
        mHandler = new WeakReferenceHandler<QuickMatchActivity>(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case QUICK_INIT_DATA:
                        // The weak reference is read inside each case, so a collected activity is
                        // simply skipped.
                        QuickMatchActivity activity = mWeakReferenceObject.get();
                        if (activity != null) {
                            activity.getData();
                        }
                        break;
                    case QUICK_LOAD_SVGA_LOVE:
                        QuickMatchActivity successActvity = mWeakReferenceObject.get();
                        if(successActvity!=null){
                            successActvity.showMatchSuccess();
                        }
                        break;
                }
            }
        };

    }


    @Override
    public void onClick(View v) {
        // Both retry images restart the whole flow through doMatch, while close finishes the
        // activity without a result.
        int id = v.getId();
        if (id == R.id.im_btn_again || id == R.id.im_btn_again_error) {
            doMatch();
        } else if (id == R.id.close) {
            finish();
        } else if (id == R.id.bt_send_voide) {
            // Calling before any successful match has no peer to target, so the click is ignored.
            if (matchData == null) {
                return;
            }
            Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/p2p_av_chat")
                    .withInt("type", 1)
                    .withInt("remote_uid",
                            matchData.getId()).navigation(mContext);
        } else if (id == R.id.bt_send_message) {
            if (matchData == null) {
                return;
            }
            // Opens a chat with the matched user through the instant-messaging account id, not the
            // numeric id used for the video call.
            NavigationHelper.startP2PSession(mContext, matchData.getYunxin_accid());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resets every result and error view to the searching state, so it can be called repeatedly as
     * a retry without leftovers from the last attempt.
     */
    private void doMatch() {
        rl_match_info_bg.setVisibility(View.GONE);
        ll_button_bg.setVisibility(View.GONE);
        im_btn_again_error.setVisibility(View.GONE);
        im_btn_again.setVisibility(View.GONE);
        ll_godness_info.setVisibility(View.GONE);
        svga_love_image.setVisibility(View.GONE);
        svga_image.setVisibility(View.VISIBLE);
        tv_matching_tag.setVisibility(View.VISIBLE);
        svg_center_man_avator.setVisibility(View.GONE);
        tv_matching_tag.setText("正在寻找适合您的女神...");

        // Decoding is asynchronous, and the animation appears only when onComplete runs; a decode
        // failure leaves svga_image showing nothing new.
        SVGAParser parser = new SVGAParser(mContext);
        parser.decodeFromAssets("make_friend_quick_matching.svga", new SVGAParser.ParseCompletion() {
            @RequiresApi(api = Build.VERSION_CODES.P)
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                if (svga_image != null) {
                    svga_image.setVideoItem(svgaVideoEntity);
                    // Restarts from frame 0 and plays, repeating 99 times, so the search animation
                    // keeps running through the network wait.
                    svga_image.stepToFrame(0, true);
                    svga_image.setLoops(99);

                }
            }

            @Override
            public void onError() {

            }
        });
        // Delays the request by 2000 ms (2 × 1000), so the search animation is always seen for at
        // least two seconds before any result can appear.
        mHandler.sendEmptyMessageDelayed(QUICK_INIT_DATA, 2 * 1000);

    }

    //无女神
    private void doMatchError(String tag, boolean showAgainBtn) {
        // Keeps the search area visible but swaps its looping animation for the idle one, and puts
        // the user's own avatar in the centre beside the error text; the retry image is shown only
        // when showAgainBtn is true.
        if (showAgainBtn) {
            im_btn_again_error.setVisibility(View.VISIBLE);

        } else {
            im_btn_again_error.setVisibility(View.GONE);
        }
        tv_matching_tag.setText(tag);
        svg_center_man_avator.setVisibility(View.VISIBLE);
        // Loads the current user's avatar on each failure, so a retry after a profile change shows
        // the new picture.
        YRGlideUtil.displayImage(mContext, UserManager.getInstance(mContext).getUserInfo().getAvatar(), svg_center_man_avator);

        SVGAParser parser = new SVGAParser(mContext);
        // Uses svga_image, the same view as the search animation, so the idle loop replaces the
        // search loop rather than layering over it.
        parser.decodeFromAssets("make_friend_quick_match_home.svga", new SVGAParser.ParseCompletion() {
            @RequiresApi(api = Build.VERSION_CODES.P)
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                if (svga_image != null) {
                    svga_image.setVideoItem(svgaVideoEntity);
                    svga_image.stepToFrame(0, true);
                    svga_image.setLoops(99);

                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void getData() {
        // Maps the raw response through RxUtil.handleResponseEx, so server-side failures reach
        // handleException with a code and message instead of handleResult.
        MakeFriendApi.doMatchGoddess().map(RxUtil.<MatchDataRespBean>handleResponseEx()).subscribeWith(new CommObservableSubscriber<MatchDataRespBean>(QuickMatchActivity.this) {

            @Override
            public void handleException(Throwable e, String code, String msg) {
                // Code "0" shows the message without a retry button, code "1" shows it with one,
                // and any other code shows a toast and the message with a retry button.
                if ("0".equals(code)) {
                    doMatchError(msg, false);
                } else if ("1".equals(code)) {
                    doMatchError(msg, true);
                } else {
                    toastMessage(msg);
                    doMatchError(msg, true);
                }
            }

            @Override
            public void handleResult(MatchDataRespBean bean) {
                // Stores the match before rendering, since setData and the click handlers read it
                // from the field rather than from the callback argument.
                matchData = bean;
                setData();
            }

            // Both toast hooks return false, leaving the toastMessage call in handleException's
            // last branch as the only toast this subscriber issues.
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
     * Renders a successful match in two timed phases: this method swaps the search views for the
     * two avatars with enter animations and fills the detail fields, then queues showMatchSuccess.
     */
    public void setData() {
        if (matchData == null) {
            return;
        }
        // Stops here if the activity is null or finishing, so a late network result never touches
        // views of a closing screen.
        if (mContext == null) {
            return;
        }
        if (mContext.isFinishing()) {
            return;
        }
        // Also hides the error retry image, which a failed earlier attempt may have left visible.
        svga_image.setVisibility(View.GONE);
        tv_matching_tag.setVisibility(View.GONE);
        im_btn_again_error.setVisibility(View.GONE);

        rl_match_info_bg.setVisibility(View.VISIBLE);
        // Clears any earlier animation on the avatars so a repeat match restarts the slide-in from
        // the start instead of continuing an old one.
        if (user_woman_avator.getAnimation() != null) {
            user_woman_avator.clearAnimation();
        }
        if (user_man_avator.getAnimation() != null) {
            user_man_avator.clearAnimation();
        }
        Animation womanEnterAnimation = AnimationUtils.loadAnimation(this, R.anim.makefriend_head_right_goin_animation);
        user_woman_avator.startAnimation(womanEnterAnimation);
        Animation manEnterAnimation = AnimationUtils.loadAnimation(this, R.anim.makefriend_head_left_goin_animation);
        user_man_avator.startAnimation(manEnterAnimation);

        YRGlideUtil.displayImage(mContext, UserManager.getInstance(mContext).getUserInfo().getAvatar(), user_man_avator);
        YRGlideUtil.displayImage(mContext, matchData.getAvatar(), user_woman_avator);
        // The listener reads matchData when tapped, so after a newer match it opens that user's
        // profile; the id is turned into a string by concatenating it with an empty string.
        user_woman_avator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/user_info/personal_center").
                        withString("uid",
                                "" + matchData.getId())
                        .navigation(mContext);
            }
        });

        // Each text field follows the same rule: a non-empty value is shown, while a null or empty
        // value hides that view so no blank label stays visible.
        String baseAge = matchData.getAge();
        if (!TextUtils.isEmpty(baseAge)) {
            tx_match_godness_age.setText(baseAge);
            tx_match_godness_age.setVisibility(View.VISIBLE);
        } else {
            tx_match_godness_age.setVisibility(View.GONE);
        }

        String nickname = matchData.getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            tv_godness_nickname.setText(nickname);
            tv_godness_nickname.setVisibility(View.VISIBLE);
        } else {
            tv_godness_nickname.setVisibility(View.GONE);

        }

        String proTags = matchData.getProfession_tags();
        if (!TextUtils.isEmpty(proTags)) {
            tx_match_godness_profession.setText(proTags);
            tx_match_godness_profession.setVisibility(View.VISIBLE);
        } else {
            tx_match_godness_profession.setVisibility(View.GONE);
        }
        String city = matchData.getCity();
        if (!TextUtils.isEmpty(city)) {
            tx_match_godness_city.setText(city);
            tx_match_godness_city.setVisibility(View.VISIBLE);
        } else {
            tx_match_godness_city.setVisibility(View.GONE);
        }
        List<String> tags = matchData.getTags();
        // Only the first three tags are shown, and each slot is hidden when the list is too short
        // or the entry is empty. If tags is null, all tag views are hidden.
        if (null != tags) {
             if (tags.size() > 0 && !TextUtils.isEmpty(tags.get(0))) {
                tx_match_godness_tags1.setText(tags.get(0));
                tx_match_godness_tags1.setVisibility(View.VISIBLE);
            } else {
                tx_match_godness_tags1.setVisibility(View.GONE);

            }
             if (tags.size() > 1 && !TextUtils.isEmpty(tags.get(1))) {
                tx_match_godness_tags2.setText(tags.get(1));
                tx_match_godness_tags2.setVisibility(View.VISIBLE);
            } else {
                tx_match_godness_tags2.setVisibility(View.GONE);

            }
            if (tags.size() > 2 && !TextUtils.isEmpty(tags.get(2))) {
                tx_match_godness_tags3.setText(tags.get(2));
                tx_match_godness_tags3.setVisibility(View.VISIBLE);
            } else {
                tx_match_godness_tags3.setVisibility(View.GONE);

            }
        } else {
            // With no tag list, all three tag views are hidden, so tags from an earlier match
            // never linger on screen.
            tx_match_godness_tags1.setVisibility(View.GONE);
            tx_match_godness_tags2.setVisibility(View.GONE);
            tx_match_godness_tags3.setVisibility(View.GONE);
        }
        //1.5秒后显示爱心SVGA及其它数据
        mHandler.sendEmptyMessageDelayed(QUICK_LOAD_SVGA_LOVE,1500);

    }

    /**
     * Second phase of a success, run by mHandler about 1.5 seconds after setData; with the initial
     * two-second delay, the heart appears at least 3.5 seconds after doMatch, plus network time.
     */
    public void showMatchSuccess() {
        ll_godness_info.setVisibility(View.VISIBLE);
        im_btn_again.setVisibility(View.VISIBLE);
        ll_button_bg.setVisibility(View.VISIBLE);

        svga_love_image.setVisibility(View.VISIBLE);

        SVGAParser parser = new SVGAParser(mContext);
        // Plays on svga_love_image, a separate view from svga_image, so the heart animation and
        // the search animation never replace each other.
        parser.decodeFromAssets("make_friend_quick_match_success.svga", new SVGAParser.ParseCompletion() {
            @RequiresApi(api = Build.VERSION_CODES.P)
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                if (svga_love_image != null) {
                    svga_love_image.setVideoItem(svgaVideoEntity);
                    svga_love_image.stepToFrame(0, true);
                    svga_love_image.setLoops(99);

                }
            }

            @Override
            public void onError() {

            }
        });

    }

}

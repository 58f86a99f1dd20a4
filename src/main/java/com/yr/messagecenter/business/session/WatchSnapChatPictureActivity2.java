/*
 * Shows a "view-once" picture from an IM message. A blurred copy covers the clear image until the
 * user presses and holds. The first press starts a 10-second timer, and when it fires both images
 * are hidden and the destroyed indicator is shown. `initView` must run before `initData` because
 * the loading code writes into the views it looks up.
 */
package com.yr.messagecenter.business.session;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.messagecenter.R;
import com.yr.tool.YRGlideUtil;

import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class WatchSnapChatPictureActivity2 extends YRBaseActivity {
    private LinearLayout photo_destroy;
    private ImageView show_mh_photo, show_photo;
    private FrameLayout show_mh_photo_layout;

    @Override
    protected int getLayoutId() {
        return R.layout.msgcenter_glx_watch_snapchat_activity;
    }

    /**
     * 私信-可见图片
     */

    private IMMessage message;
    private Timer timer = null;
    private static final String INTENT_EXTRA_IMAGE = "INTENT_EXTRA_IMAGE";

    /**
     * The message travels as a Serializable extra, so the IMMessage implementation passed here
     * must be serializable.
     */
    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_EXTRA_IMAGE, message);
        intent.setClass(context, WatchSnapChatPictureActivity2.class);
        context.startActivity(intent);
    }

    public void initData() {
        // The attachment is cast to FileAttachment without a check, so only messages with a
        // file-type attachment can open this screen.
        message = (IMMessage) getIntent().getSerializableExtra(INTENT_EXTRA_IMAGE);
        FileAttachment attachment = (FileAttachment) message.getAttachment();

        String path;
        // The blurred preview prefers the local thumbnail, then the local file, and falls back to
        // the remote URL.
        if (!TextUtils.isEmpty(attachment.getThumbPath())) {
            path = attachment.getThumbPath();
        } else if (!TextUtils.isEmpty(attachment.getPath())) {
            path = attachment.getPath();
        } else {
            path = attachment.getUrl();
        }

        //模糊背景
        RequestOptions mRequestOptions = new RequestOptions()
                .transform(new BlurTransformation(30))
                .placeholder(R.drawable.nim_image_default)
                .error(R.drawable.nim_image_default);
        // BlurTransformation(30) blurs with radius 30, and the default image covers both loading
        // and failure.
        YRGlideUtil.displayImage(this, path, show_mh_photo, mRequestOptions);

        // The clear image always loads from the remote URL, not the local paths.
        String url = attachment.getUrl();
        YRGlideUtil.displayImage(mContext, url, show_photo);
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initView();
        initData();
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    public void initView() {
        show_photo = findViewById(R.id.show_photo);
        show_mh_photo = findViewById(R.id.show_mh_photo);
        photo_destroy = findViewById(R.id.photo_destroy);
        show_mh_photo_layout = findViewById(R.id.show_mh_photo_layout);
        show_mh_photo_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Pressing hides the blur overlay to reveal the clear photo, and releasing or
                // cancelling brings the overlay back. Returning true consumes the DOWN event so
                // that UP and CANCEL are delivered here.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //按下
                        show_mh_photo_layout.setVisibility(View.GONE);
                        time_free_tostop();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        //抬起
                        show_mh_photo_layout.setVisibility(View.VISIBLE);
                        break;
                }

                return true;
            }
        });
    }

    /**
     * Creates the timer only on the first press, because a non-null timer returns early. Repeated
     * presses therefore do not extend the 10 seconds.
     */
    private void time_free_tostop() {
        if (timer != null) {
            return;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread, so the view changes are posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show_mh_photo_layout.setVisibility(View.GONE);
                        show_photo.setVisibility(View.GONE);
                        photo_destroy.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 10 * 1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling on destroy stops a pending task from touching views of a finished activity.
        if (timer != null) {
            //取消计时器
            timer.cancel();
            timer = null;
        }
    }
}

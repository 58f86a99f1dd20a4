/* Stand-in for the NetEase IM UIKit (com.netease.nim.uikit) over the in-process NIM stand-in. */
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/** 看消息里的图片：全屏显示，点一下关闭 */
public class WatchMessagePictureActivity extends Activity {
    public static final String EXTRA_MESSAGE = "message";

    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent(context, WatchMessagePictureActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 本地文件还在时用本地文件，否则用下载地址 */
    static String source(IMMessage message) {
        FileAttachment a = message == null ? null : (FileAttachment) message.getAttachment();
        if (a == null) {
            return null;
        }
        return !TextUtils.isEmpty(a.getPath()) && new File(a.getPath()).exists() ? a.getPath() : a.getUrl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(0xFF000000);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> finish());
        setContentView(image);
        String src = source((IMMessage) getIntent().getSerializableExtra(EXTRA_MESSAGE));
        if (src != null) {
            Glide.with(this).load(src).into(image);
        }
    }
}

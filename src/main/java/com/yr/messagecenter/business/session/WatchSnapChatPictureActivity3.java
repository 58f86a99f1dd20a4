/*
 * Shows a fixed "content destroyed" notice. The `type` intent extra chooses the wording: 1, the
 * default, means an image and 2 means a video.
 */
package com.yr.messagecenter.business.session;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.messagecenter.R;

public class WatchSnapChatPictureActivity3 extends YRBaseActivity {
    private TextView tip_text;
    private int mType;

    @Override
    protected int getLayoutId() {
        return R.layout.msgcenter_glx_watch_snapchat_activity_destory;
    }

    /**
     * Callers pass 1 for an image or 2 for a video. Other values leave the tip text as the layout
     * defines it.
     */
    public static void actionStart(Context context, int type) {
        Intent intent = new Intent(context, WatchSnapChatPictureActivity3.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        tip_text = findViewById(R.id.tip_text);
        initData();
    }

    public void initData() {
        // A missing extra defaults to 1, so the image message is shown.
        mType = getIntent().getIntExtra("type", 1);
        switch (mType) {
            case 1:
                tip_text.setText("图片已销毁");
                break;
            case 2:
                tip_text.setText("视频已销毁");
                break;
        }


    }
}

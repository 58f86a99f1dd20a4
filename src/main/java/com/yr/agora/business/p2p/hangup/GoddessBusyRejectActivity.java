/*
 * Shows the other party's avatar and nickname from the intent extras with a one-line tip, and
 * finishes when the close text is tapped.
 */
package com.yr.agora.business.p2p.hangup;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.agora.R;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.tool.YRGlideUtil;

/**
 * 拨打中被对方拒绝后的页面，路由 av_chat/goddess_busy_reject
 * 参数 avatar、nickname、yunxin_id（对方）、is_goddess（本人是否女神，1 是）
 */
public class GoddessBusyRejectActivity extends YRBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_goddess_busy_reject;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        ImageView avatar = findViewById(R.id.iv_avatar);
        TextView nickname = findViewById(R.id.tv_nickname);
        TextView tip = findViewById(R.id.tv_tip);
        YRGlideUtil.displayImage(this, getIntent().getStringExtra("avatar"), avatar);
        nickname.setText(getIntent().getStringExtra("nickname"));
        // is_goddess defaults to 0, so only an explicit 1 shows the hung-up text; a missing extra
        // or any other value shows the busy, call-again text.
        tip.setText(getIntent().getIntExtra("is_goddess", 0) == 1 ? "对方已挂断" : "对方正忙，请稍后再拨");
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

/*
 * Shows a call-end page whose title comes from getPageTitle, which subclasses override, and whose
 * body is the data extra turned into readable lines by readData.
 */
package com.yr.agora.business.p2p.hangup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yr.agora.R;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 通话结束页（拨打方）：展示通话结算通知带来的 data（JSON）中的各项
 * 路由 av_chat/hang_up_by_call_out，参数 data
 */
public class HangUpCallOutInfoActivity extends YRBaseActivity {

    public static final String EXTRA_KEY_DATA = "data";

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_call_end;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    protected String getPageTitle() {
        return "通话结束";
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        TextView title = findViewById(R.id.tv_title);
        TextView info = findViewById(R.id.tv_info);
        title.setText(getPageTitle());
        info.setText(readData(getIntent().getStringExtra(EXTRA_KEY_DATA)));
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * JSON 对象逐项显示为 "key: value"，不是 JSON 时原样显示
     */
    private static String readData(String data) {
        // Null or empty data gives an empty body without attempting to parse it.
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject object = new JSONObject(data);
            StringBuilder builder = new StringBuilder();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A newline goes only between entries, so {"a":1,"b":"x"} becomes the two lines
                // "a: 1" and "b: x" with no trailing newline.
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                // opt returns the stored value, and nested objects or arrays are appended in their
                // string form.
                builder.append(key).append(": ").append(object.opt(key));
            }
            return builder.toString();
        } catch (JSONException e) {
            return data;
        }
    }
}

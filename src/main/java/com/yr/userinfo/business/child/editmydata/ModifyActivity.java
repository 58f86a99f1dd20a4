/*
 * Collects one piece of text from the user and hands it back to the calling screen. The title is
 * chosen by the requestCode extra. On submit, empty input is refused with a toast; otherwise the
 * text is set as the RESULT_OK result and the screen finishes.
 */
package com.yr.userinfo.business.child.editmydata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.uikit.TopBarView;
import com.yr.userinfo.R;

/**
 * 填一项文字：extra "requestCode" 1 姓名，2 身份证号，3 公会ID（实名认证），4 昵称，5 签名，6 身高，7 体重，8 生日（编辑资料）；提交后把输入放在 "content" 里返回
 */
public class ModifyActivity extends YRBaseActivity {

    /**
     * Slot 0 is an empty placeholder, so each requestCode indexes its own title directly, e.g. 4
     * maps to "昵称".
     */
    private static final String[] TITLES = {"", "真实姓名", "身份证号", "公会ID", "昵称", "签名", "身高", "体重", "生日"};

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_modify;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // A missing extra falls back to 1, the name title.
        int type = getIntent().getIntExtra("requestCode", 1);
        TopBarView titleLayout = findViewById(R.id.title_layout);
        // A code outside 1..8 leaves the title that the layout supplies.
        if (type > 0 && type < TITLES.length) {
            titleLayout.setTitle(TITLES[type]);
        }
        final EditText etContent = findViewById(R.id.et_content);
        findViewById(R.id.iv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only zero-length input is refused; input made only of spaces passes and is
                // returned as is.
                if (TextUtils.isEmpty(etContent.getText())) {
                    toastMessage("数据不能为空");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("content", etContent.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}

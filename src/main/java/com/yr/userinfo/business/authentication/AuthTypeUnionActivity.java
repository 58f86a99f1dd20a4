/*
 * Collects a non-empty text value from the input field and hands it back to the calling activity
 * under the "content" extra with RESULT_OK, then closes; empty input only shows a toast and keeps
 * the screen open.
 */
package com.yr.userinfo.business.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.userinfo.R;

public class AuthTypeUnionActivity extends YRBaseActivity {

    private EditText et_content;

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_authentication_type_union;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        et_content = findViewById(R.id.et_content);
        findViewById(R.id.iv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_content.getText().toString();
                // TextUtils.isEmpty rejects only null or "", so input made only of spaces still
                // passes and is returned as typed.
                if (TextUtils.isEmpty(content)) {
                    toastMessage("公会ID不能为空");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("content",content);
                // The result is set before finish so the caller's onActivityResult receives the
                // extra.
                setResult(Activity.RESULT_OK,intent);
                AuthTypeUnionActivity.this.finish();
            }
        });
    }
}

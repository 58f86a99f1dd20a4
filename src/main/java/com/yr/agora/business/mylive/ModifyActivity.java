/*
 * Lets the user edit one text value and submit it through AgoraModuleApi.updateFansName, which is
 * sent from the top bar's text menu. The response decides the outcome. The server message is
 * always toasted, but the page closes only on code 200, so a rejected value stays in the field for
 * another try. At setup the field is focused and the soft keyboard is requested, so typing can
 * start at once.
 */
package com.yr.agora.business.mylive;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;

import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.uikit.TopBarView;
import com.yr.usermanager.model.BaseNewRespBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

public class ModifyActivity extends YRBaseActivity {

    private TopBarView title_layout;
    private EditText et_content;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_modify;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        title_layout = findViewById(R.id.title_layout);
        et_content = findViewById(R.id.et_content);

        title_layout.setOnMenuClickListener(new TopBarView.OnTopBarMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                // An empty field sends no request.
                if (!TextUtils.isEmpty(et_content.getText().toString())) {
                    AgoraModuleApi.updateFansName(et_content.getText().toString()).
                            subscribe(new Observer<BaseNewRespBean<Void>>() {
                                @Override
                                public void onSubscribe(@NotNull Disposable d) {

                                }

                                @Override
                                public void onNext(@NotNull BaseNewRespBean<Void> respBean) {
                                    // Shown for every response, success or not, so the user sees
                                    // the server's own wording.
                                    toastMessage(respBean.getMessage());
                                    // Any code other than 200 keeps the page open with the typed
                                    // text intact.
                                    if(respBean.getCode() == 200){
                                        finish();
                                    }
                                }

                                @Override
                                public void onError(@NotNull Throwable throwable) {
                                    // Network or parsing failures only toast a fixed message and
                                    // the page stays open.
                                    throwable.printStackTrace();
                                    toastMessage("请检查网络是否正常");
                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                } else {
                    // Blank input sends no request and just closes the page.
                    finish();
                }
            }

            @Override
            public void onClickImageMenu() {

            }
        });

        // Focus alone does not raise the keyboard. The soft-input mode on the next line asks the
        // window to show it when the page appears.
        et_content.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }
}

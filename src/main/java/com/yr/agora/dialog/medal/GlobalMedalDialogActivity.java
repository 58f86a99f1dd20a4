/*
 * Displays the medals from an intent extra in a dialog-styled activity. The CustomMedalListBean
 * stored under "data" supplies its list to GlobalMedalAdapter in a vertical RecyclerView. The ok
 * button is the only click target wired up, and it finishes the activity.
 */
package com.yr.agora.dialog.medal;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.agora.R;
import com.yr.agora.dialog.medal.adapter.GlobalMedalAdapter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.usermanager.model.CustomMedalListBean;

/**
 * 获得新勋章的弹窗：展示 IM 通知带来的勋章（"data"），点"知道了"关闭。
 */
public class GlobalMedalDialogActivity extends YRBaseActivity implements View.OnClickListener {

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_global_medal;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The extra is read as Serializable and cast. If it is absent, bean is null and the list
        // stays empty; if it has another type, the cast throws.
        CustomMedalListBean bean = (CustomMedalListBean) getIntent().getSerializableExtra("data");
        RecyclerView rvMedalList = findViewById(R.id.rv_medal_list);
        GlobalMedalAdapter adapter = new GlobalMedalAdapter();
        if (bean != null) {
            adapter.setNewData(bean.getLists());
        }
        rvMedalList.setLayoutManager(new LinearLayoutManager(mContext));
        rvMedalList.setAdapter(adapter);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only tv_ok is registered with this listener, so the id check guards against other views
        // being wired to it later.
        if (view.getId() == R.id.tv_ok) {
            finish();
        }
    }
}

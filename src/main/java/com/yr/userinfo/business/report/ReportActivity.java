/*
 * Reports the user given in the uid extra. The server's reasons are loaded into a list where each
 * tap toggles a reason id in mSelectedIds. The adapter draws each row's selected state from that
 * set. Submit requires at least one reason, joins the ids with commas, sends them together with
 * the typed text, then shows the server message and closes.
 */
package com.yr.userinfo.business.report;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.GetReportInfoRespBean;
import com.yr.usermanager.model.BaseRespBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报某人（extra "uid"）：选服务端给的原因（getReportInfo），可补充说明，提交（submitReport）
 */
public class ReportActivity extends YRBaseActivity {

    /**
     * Ids in the order they were picked. A second tap removes an id instead of adding it again, so
     * an id is never listed twice.
     */
    private final List<Integer> mSelectedIds = new ArrayList<>();
    private BaseQuickAdapter<GetReportInfoRespBean.Reason, BaseViewHolder> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_report;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        final String uid = getIntent().getStringExtra("uid");
        final EditText etReason = findViewById(R.id.et_report_reason);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<GetReportInfoRespBean.Reason, BaseViewHolder>(R.layout.userinfo_item_report_reason) {
            @Override
            protected void convert(BaseViewHolder helper, GetReportInfoRespBean.Reason item) {
                TextView view = helper.getView(R.id.tv_title);
                view.setText(item.getTitle());
                // The selection look is taken from mSelectedIds on every bind, so redrawing rows
                // keeps it correct.
                view.setSelected(mSelectedIds.contains(item.getId()));
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Kept as a boxed Integer so that remove(Object) below removes by value; an int
                // would call remove(int) and remove by index instead.
                Integer id = mAdapter.getItem(position).getId();
                // remove returns false when the id was not selected, and only then is it added, so
                // each tap flips the state.
                if (!mSelectedIds.remove(id)) {
                    mSelectedIds.add(id);
                }
                // Redraws every row so the tapped row picks up its new selected state.
                mAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(mAdapter);
        UserInfoModuleApi.getReportInfo().map(RxUtil.<GetReportInfoRespBean>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<GetReportInfoRespBean>(this) {
                    @Override
                    public void handleResult(GetReportInfoRespBean bean) {
                        mAdapter.setNewData(bean.getReason_lists());
                    }
                });
        findViewById(R.id.tv_report_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one reason is required; the free-text field may stay empty.
                if (mSelectedIds.isEmpty()) {
                    toastMessage("请选择举报原因");
                    return;
                }
                // Example: picking reason 3 and then reason 1 sends "3,1". The last argument is
                // always an empty string.
                UserInfoModuleApi.submitReport(uid, TextUtils.join(",", mSelectedIds), etReason.getText().toString(), "")
                        .map(RxUtil.<BaseRespBean>handleResponse())
                        .subscribeWith(new CommObservableSubscriber<BaseRespBean>(ReportActivity.this) {
                            @Override
                            public void handleResult(BaseRespBean bean) {
                                // The screen closes only on success; on failure it stays open with
                                // the selection kept.
                                toastMessage(bean.getMessage());
                                finish();
                            }
                        });
            }
        });
    }
}

/*
 * Loads one page of call records and lists them with the other person's nickname, call type with
 * duration, and time. The adapter is built inline, and its click listener reads the tapped item
 * back from the adapter to open that user's page. There is no presenter: the request is made
 * directly and its result replaces the list contents.
 */
package com.yr.userinfo.business.call;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.uikit.TopBarView;
import com.yr.userinfo.NavigatorHelper;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.GetCallListsItemResp;

import java.util.List;

/**
 * 通话记录（getCallList）：对方昵称、视频 / 语音、时长、时间；点一行进对方主页
 */
public class CallRecordActivity extends YRBaseActivity {

    /**
     * Kept as a field so the click listener can look up the tapped record by position.
     */
    private BaseQuickAdapter<GetCallListsItemResp.CallListsItem, BaseViewHolder> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_simple_list;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        // No presenter; the request is made directly in initEventAndData.
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        TopBarView topBarView = findViewById(R.id.topBarView);
        topBarView.setTitle(getString(R.string.mine_call_record));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<GetCallListsItemResp.CallListsItem, BaseViewHolder>(R.layout.userinfo_item_record) {
            @Override
            protected void convert(BaseViewHolder helper, GetCallListsItemResp.CallListsItem item) {
                // call_type 1 is shown as a video call and any other value as a voice call. The
                // trailing space separates the label from the duration text, so type 1 with
                // duration "03:12" reads "视频通话 03:12".
                helper.setText(R.id.tv_title, item.getNickname())
                        .setText(R.id.tv_amount, (item.getCall_type() == 1 ? "视频通话 " : "语音通话 ") + item.getDuration_text())
                        .setText(R.id.tv_time, item.getCreate_time());
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The user id is turned into a string for the navigator, whatever its numeric
                // type.
                NavigatorHelper.toUserCenterHome(mContext, String.valueOf(mAdapter.getItem(position).getUser_id()));
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Only page 1 is requested and no load-more listener is set, so the list holds that single
        // page. handleResponseEx unwraps the response into the list handed to handleResult.
        UserInfoModuleApi.getCallList(1).map(RxUtil.<List<GetCallListsItemResp.CallListsItem>>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<GetCallListsItemResp.CallListsItem>>(this) {
                    @Override
                    public void handleResult(List<GetCallListsItemResp.CallListsItem> list) {
                        // Replaces the adapter's data with the returned list.
                        mAdapter.setNewData(list);
                    }
                });
    }
}

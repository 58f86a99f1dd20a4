/*
 * Shows a list of reward records through DetailListAdapter. setData only stores the list and the
 * isAdd flag, and initEventAndData reads both when it builds the adapter. Data must therefore be
 * supplied before the view is created, because later calls do not reach an adapter that already
 * exists.
 */
package com.yr.agora.business.task;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.agora.R;
import com.yr.agora.bean.RewardInfo;
import com.yr.agora.business.task.adapter.DetailListAdapter;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;

import java.util.List;

public class DetailFragment extends YRBaseFragment {
    private RecyclerView rv_task_list;
    private List<RewardInfo.RecordInfo> recordInfos;
    private DetailListAdapter taskListAdapter;
    private boolean isAdd;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_fragment_list_task;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        rv_task_list = (RecyclerView) getView().findViewById(R.id.rv_task_list);
        rv_task_list.setLayoutManager(new LinearLayoutManager(mActivity));
        taskListAdapter = new DetailListAdapter(recordInfos);
        // The flag is copied onto the adapter before it is attached, so the very first bind
        // already sees it.
        taskListAdapter.isAdd = isAdd;
        rv_task_list.setAdapter(taskListAdapter);
    }

    public void setData(List<RewardInfo.RecordInfo> data,boolean isAdd) {
        recordInfos = data;
        this.isAdd = isAdd;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }
}

package com.yr.agora.business.task;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.agora.R;
import com.yr.agora.bean.ReceiveInfo;
import com.yr.agora.business.task.adapter.TaskListAdapter;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;

import java.util.List;

public class ListTaskFragment extends YRBaseFragment {
    private RecyclerView rv_task_list;
    private TaskListAdapter taskListAdapter;
    /**
     * Kept from setData, so a list given before the view exists is shown once it is created.
     */
    private List<ReceiveInfo> data;
    /**
     * Passed to TaskListAdapter only at view creation, so setP2p must be called before that.
     */
    private boolean isP2p;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_fragment_list_task;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        rv_task_list = (RecyclerView) getView().findViewById(R.id.rv_task_list);
        rv_task_list.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts with the list kept from setData, or none, so the empty layout shows until a list
        // is supplied.
        taskListAdapter = new TaskListAdapter(data,isP2p);
        taskListAdapter.setEmptyView(R.layout.agora_item_task_empty,rv_task_list);
        rv_task_list.setAdapter(taskListAdapter);
    }

    /**
     * Null data is ignored. A call made before initEventAndData has created the adapter keeps the
     * list for it.
     */
    public void setData(List<ReceiveInfo> data) {
        if (data!=null){
            this.data = data;
            if (taskListAdapter!=null){
                taskListAdapter.setNewData(data);
            }
        }
    }

    public void setP2p(boolean p2p) {
        isP2p = p2p;
    }

    public boolean isP2p() {
        return isP2p;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }
}

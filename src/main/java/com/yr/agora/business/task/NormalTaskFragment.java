/*
 * Shows one list of tasks fetched with getTaskInfo, grouped under section headers by
 * TaskInfoAdapter; the request type is 1 when isWelfare is set and 2 otherwise.
 * getTaskMultiItemBean flattens the response into header and task rows. showTaskList puts that
 * flat list into both mTaskMultiItemBean and the adapter, and the click handler relies on this to
 * map positions back to tasks. Tapping a task's status button either opens its jump page or claims
 * its reward. After a claim, the list is refreshed and the live-task countdown is restarted
 * through the adapter and a ReStartTimerEvent on EventBus. The adapter's timer is cancelled in
 * onDestroy.
 */
package com.yr.agora.business.task;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.LiveTaskBean;
import com.yr.agora.bean.TaskInfoRespBean;
import com.yr.agora.business.task.adapter.TaskInfoAdapter;
import com.yr.agora.event.ReStartTimerEvent;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.util.RouterUtil;
import com.yr.usermanager.model.BaseNewRespBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class NormalTaskFragment extends YRBaseFragment {
    /**
     * Replaced together with the adapter data in showTaskList, so the click handler's
     * get(position) indexes the same rows that are shown.
     */
    private List<TaskMultiItemBean> mTaskMultiItemBean = new ArrayList<>();
    private RecyclerView mRvTaskList;
    private TaskInfoAdapter mTaskInfoAdapter;
    public boolean isWelfare;
    private View ll_root;
    /**
     * Handed to TaskInfoAdapter together with mTaskId; both are read from the arguments and
     * default to 0.
     */
    private int mLiveTaskTime;
    private int mTaskId;
    public static final String IS_WELFARE = "isWelfare";
    public static final String TASK_TIME_NUMBER = "task_time_number";
    public static final String TASK_ID = "task_id";

    @Override
    protected int getLayoutId() {
        return R.layout.agora_fragment_normal_task;
    }

    /**
     * Header rows use type 1 and carry a title string; live tasks become type 2 rows, while daily
     * and newcomer tasks become type 3. A null section is left out together with its header, but
     * an empty section still adds its header. Example: 2 live tasks, no daily and 1 newcomer task
     * give 5 rows: the live header, 2 live rows, the newcomer header and 1 newcomer row.
     */
    public List<TaskMultiItemBean> getTaskMultiItemBean(TaskInfoRespBean taskInfoRespBean) {
        List<TaskMultiItemBean> taskListBean = new ArrayList<>();
        String directLiveShow = "每日观看领奖励";
        if (taskInfoRespBean.getLive() != null) {
            TaskMultiItemBean item = new TaskMultiItemBean(directLiveShow, 1);
            taskListBean.add(item);
            for (TaskInfoRespBean.TaskEntity taskEntity : taskInfoRespBean.getLive()) {
                TaskMultiItemBean taskSecondData = new TaskMultiItemBean(taskEntity, 2);
                taskListBean.add(taskSecondData);
            }
        }
        if (taskInfoRespBean.getDaily() != null) {
            TaskMultiItemBean item1 = new TaskMultiItemBean("日常任务", 1);
            taskListBean.add(item1);
            for (TaskInfoRespBean.TaskEntity taskEntity : taskInfoRespBean.getDaily()) {
                TaskMultiItemBean taskSecondData = new TaskMultiItemBean(taskEntity, 3);
                taskListBean.add(taskSecondData);
            }
        }
        if (taskInfoRespBean.getNewcomer() != null) {
            TaskMultiItemBean item2 = new TaskMultiItemBean("新人任务", 1);
            taskListBean.add(item2);
            for (TaskInfoRespBean.TaskEntity taskEntity : taskInfoRespBean.getNewcomer()) {
                TaskMultiItemBean taskSecondData = new TaskMultiItemBean(taskEntity, 3);
                taskListBean.add(taskSecondData);
            }
        }
        return taskListBean;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().containsKey(IS_WELFARE)) {
            isWelfare = getArguments().getBoolean(IS_WELFARE);
        }
        // These reads require arguments to be set; a missing key yields 0.
        mLiveTaskTime = getArguments().getInt(TASK_TIME_NUMBER, 0);
        mTaskId = getArguments().getInt(TASK_ID, 0);
        mRvTaskList = (RecyclerView) getView().findViewById(R.id.rv_task_list);
        ll_root = getView().findViewById(R.id.ll_root);
        if (isWelfare) {
            ll_root.setBackgroundResource(R.drawable.agora_white_corner_10);
        }
        mTaskInfoAdapter = new TaskInfoAdapter(mActivity, mTaskMultiItemBean, mLiveTaskTime, mTaskId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRvTaskList.setLayoutManager(layoutManager);
        mRvTaskList.setAdapter(mTaskInfoAdapter);

        // Only tv_record_status clicks are handled; the cast assumes the tapped position is a task
        // row rather than a header.
        mTaskInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_record_status) {
                    TextView tv_record = (TextView) view;
                    TaskInfoRespBean.TaskEntity taskEntity = (TaskInfoRespBean.TaskEntity) mTaskMultiItemBean.get(position).getData();
                    // A task with btn_type 1, record_status 2 and a jump page is routed through
                    // RouterUtil. Otherwise, a record_status of 1 or a button labelled "领取" sends
                    // the claim request.
                    if (taskEntity.getBtn_type() == 1 && taskEntity.getRecord_status() == 2 && taskEntity.getJump_page() != null) {
                        RouterUtil.clickMenuLink(mActivity, taskEntity.getJump_page());
                    } else if (taskEntity.getRecord_status() == 1 || "领取".equals(tv_record.getText())) {
                        showLoadingView();
                        // The claim uses the same 1 or 2 type as the initial load, together with
                        // the tapped task's id.
                        AgoraModuleApi.rewardTaskInfo(isWelfare ? 1 : 2, taskEntity.getTask_id())
                                .subscribe(new Observer<BaseNewRespBean<TaskInfoRespBean>>() {
                                    @Override
                                    public void onSubscribe(@NotNull Disposable d) {
                                    }

                                    @Override
                                    public void onNext(@NotNull BaseNewRespBean<TaskInfoRespBean> taskInfoRespBeanBaseNewRespBean) {
                                        hideLoadingView();
                                        TaskInfoRespBean data = taskInfoRespBeanBaseNewRespBean.getData();
                                        // A null body keeps the current list, but still shows the
                                        // success toast and runs the timer logic below.
                                        if (data != null) {
                                            showTaskList(data);
                                        }
                                        hideLoadingView();
                                        toastMessage("领取成功");
                                        // For a btn_type 2 task, the first live task still at
                                        // record_status 2 with btn_type 2 gets its countdown
                                        // started, and the callback returns. If there is none, a
                                        // ReStartTimerEvent carrying null is posted. The loop
                                        // falls back to an empty list when data or its live list
                                        // is null, so that case also posts the null event.
                                        if (taskEntity.getBtn_type() == 2) {
                                            for (TaskInfoRespBean.TaskEntity entity : data != null && data.getLive() != null ? data.getLive() : new ArrayList<TaskInfoRespBean.TaskEntity>()) {
                                                if (entity.getRecord_status() == 2 && entity.getBtn_type() == 2) {
                                                    checkStartNextTimeTask(entity);
                                                    return;
                                                }
                                            }
                                            EventBus.getDefault().post(new ReStartTimerEvent(null));
                                        }
                                    }

                                    @Override
                                    public void onError(@NotNull Throwable e) {
                                        e.printStackTrace();
                                        hideLoadingView();
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });


                    }
                }
            }
        });

        int taskType = isWelfare ? 1 : 2;
        AgoraModuleApi.getTaskInfo(taskType).subscribe(new Observer<BaseNewRespBean<TaskInfoRespBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseNewRespBean<TaskInfoRespBean> taskInfoRespBeanBaseNewRespBean) {
                TaskInfoRespBean data = taskInfoRespBeanBaseNewRespBean.getData();
                showTaskList(data);
            }

            // A failed load is ignored, leaving the list as it was, which is empty on the first
            // load.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super runs first; the adapter's timer is then cancelled so it stops running after the
        // fragment is destroyed.
        mTaskInfoAdapter.cancelTimer();
    }

    /**
     * 进行顺延任务倒计时
     */
    public void checkStartNextTimeTask(TaskInfoRespBean.TaskEntity taskEntity) {
        // The adapter's timer and the ReStartTimerEvent listeners receive the same task id and
        // condition_num, so both work from the same values.
        mTaskInfoAdapter.changeTimer(taskEntity.getTask_id(), taskEntity.getCondition_num());
        LiveTaskBean liveTaskBean = new LiveTaskBean(taskEntity.getCondition_num(), taskEntity.getTask_id()
                , taskEntity.getRecord_status(), taskEntity.getBtn_type());
        EventBus.getDefault().post(new ReStartTimerEvent(liveTaskBean));
    }

    /**
     * 根据后台数据刷新对应的任务
     */
    public void showTaskList(TaskInfoRespBean taskInfoRespBean) {
        // The new flat list is assigned to the field and then given to the adapter, so click
        // positions and displayed rows come from the same list.
        mTaskMultiItemBean = getTaskMultiItemBean(taskInfoRespBean);
        mTaskInfoAdapter.setNewData(mTaskMultiItemBean);
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }
}

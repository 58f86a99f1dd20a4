/*
 * Hosts the interaction-message list. It wires pull-to-refresh, a paging adapter and a top-bar
 * clear menu to the presenter, then calls init once the adapter is attached. The presenter answers
 * through the View methods: the initial load uses a full-screen loading view, first pages replace
 * the adapter data, later pages append, and the load-more methods end, fail or complete paging. A
 * tap on a row's details marks it read and opens the related post or short video. A nickname tap
 * may open the sender's profile, and the clear dialog is built once and reused.
 */
package com.yr.messagecenter.business.interaction.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.messagecenter.R;
import com.yr.messagecenter.bean.resp.GetInteractionMessageItemResp;
import com.yr.messagecenter.business.interaction.InteractionMessageAdapter;
import com.yr.router.Router;
import com.yr.uikit.TopBarView;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.usermanager.UserManager;

import java.util.ArrayList;

public class InteractionMessagesActivity extends YRBaseActivity<InteractionMesagesContract.Presenter> implements InteractionMesagesContract.View {

    private LoadingView mLoadingInit;


    private YRRefreshLayout mRefreshView;

    private RecyclerView mRvVideoList;


    private InteractionMessageAdapter mInteractionMessageAdapter;

    private TopBarView title_layout;

    /**
     * Created on the first menu tap and kept, so its window layout is set only once.
     */
    private CleanSelectPop pop;

    @Override
    protected int getLayoutId() {
        return R.layout.msgcenter_activity_interaction_message;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        mLoadingInit = findViewById(R.id.loading_init);
        mRefreshView = findViewById(R.id.refresh_view);
        mRvVideoList = findViewById(R.id.rv_video_list);
        title_layout = findViewById(R.id.title_layout);


//给删除按钮注册点击事件，弹出对话框
        title_layout.setOnMenuClickListener(new TopBarView.OnTopBarMenuClickListener() {
            @Override
            public void onClickTextMenu() {

            }

            @Override
            public void onClickImageMenu() {
                showCleanSelectPop();
            }
        });


        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                mPresenter.refreshData();
            }
        });


        // The adapter must exist before its listeners are set and before init runs, since the
        // presenter's callbacks write into it.
        mInteractionMessageAdapter = new InteractionMessageAdapter(this);



        //设置适配器加载更多的点击事件回调
        mInteractionMessageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();
            }
        }, mRvVideoList);

        mInteractionMessageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (view.getId() == R.id.inter_message_details) {
                    // Read is requested with the same position that updateReadStatusByPostion
                    // later uses; post types other than 1 and 2 are only marked read.
                    mPresenter.readInteractionById(mInteractionMessageAdapter.getItem(position).getId(),position);
                    switch (mInteractionMessageAdapter.getItem(position).getPost_type()) {
                        case 1://1-帖子
                            mPresenter.toDynamic(mInteractionMessageAdapter.getItem(position).getPost_id());
                            break;
                        case 2://2-短视频
                            mPresenter.toVoide(mInteractionMessageAdapter.getItem(position).getPost_id());
                            break;
                    }

                }else if(view.getId() == R.id.inter_user_nickname){
                    // A from_goddess_status of 2 marks the sender as a goddess account.
                    boolean isGoddessId;
                    if (mInteractionMessageAdapter.getItem(position).getFrom_goddess_status() == 2 ){
                        isGoddessId = true;
                    }else {
                        isGoddessId = false;
                    }

                    boolean isGoddess = UserManager.getInstance(mContext).getIsGoddess();
                    // The profile opens only when sender and current user differ in goddess
                    // status, an exclusive-or; e.g. a sender with status 2 and a current user who
                    // is not a goddess opens it, while two of the same kind do nothing.
                    if((isGoddessId && !isGoddess) || (!isGoddessId && isGoddess)) {
                        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/user_info/personal_center")
                                .withString("uid", mInteractionMessageAdapter.getItem(position).getFrom_uid() + "")
                                .navigation(mContext);
                    }
                }
            }
        });

        mRvVideoList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvVideoList.setAdapter(mInteractionMessageAdapter);

        // The first page is requested last, after the listeners and adapter are in place.
        mPresenter.init();
    }

    @Override
    protected InteractionMesagesContract.Presenter initPresenter() {
        return new InteractionMessagesPresenter(this, this);
    }

    @Override
    public void showInitLoadingView() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
    }

    @Override
    public void hideInitLoadingView() {
        mLoadingInit.setVisibility(View.GONE);
    }

    @Override
    public void showList(ArrayList<GetInteractionMessageItemResp.InteractionMessageItem> arrayList) {
        // Replaces the whole list, as used for the first page and for refreshes.
        mInteractionMessageAdapter.setNewData(arrayList);
    }

    @Override
    public void showByAddMoreList(ArrayList<GetInteractionMessageItemResp.InteractionMessageItem> arrayList) {
        mInteractionMessageAdapter.addData(arrayList);
    }

    @Override
    public void showInitFailedView(String msg) {
        // Retry reruns the full initial load rather than a pull refresh.
        mLoadingInit.showDataFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    @Override
    public void showLoadMoreEnd() {
        mInteractionMessageAdapter.loadMoreEnd();
    }

    @Override
    public void showLoadMoreFailed() {
        mInteractionMessageAdapter.loadMoreFail();
    }

    @Override
    public void showLoadMoreComplete() {
        mInteractionMessageAdapter.loadMoreComplete();

    }

    @Override
    public void showDataEmpty() {
        mLoadingInit.showDataEmpty();
    }

    @Override
    public void finishRefresh() {
        mRefreshView.finishRefresh();
    }

    @Override
    public void updateReadStatusByPostion(int position) {
        // Marks the item read locally as 1 and rebinds every row, so the unread marker disappears
        // without a reload.
        mInteractionMessageAdapter.getItem(position).setRead_status(1);
        mInteractionMessageAdapter.notifyDataSetChanged();
    }

    /**
     * Dialog that offers to clear all interaction messages; as an inner class it reaches the
     * activity's presenter directly.
     */
    public class CleanSelectPop extends Dialog {
        Context context;
        public CleanSelectPop(Context context) {
            super(context, R.style.UikitAlertDialogStyle);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Window features must be requested before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setCanceledOnTouchOutside(true);
            setContentView(R.layout.msgcenter_dialog_interaction_clean_select);

            findViewById(R.id.ll_clear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing is delegated; the list changes only through the presenter's later
                    // view callbacks.
                    mPresenter.clenInteractionList();
                    dismiss();
                }
            });

        }

    }

    private void showCleanSelectPop(){


        if (pop== null) {
            pop = new CleanSelectPop(mContext);
            // The window exists once the dialog is built, so its size and position are set before
            // the first show.
            WindowManager.LayoutParams params = pop.getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // With TOP|RIGHT gravity, x and y are pixel offsets from the right and top edges.
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            params.y = 100;
            params.x= 50;
            pop.getWindow().setAttributes(params);

        }

        // Each menu tap shows the same dialog instance again.
        pop.show();
    }
}

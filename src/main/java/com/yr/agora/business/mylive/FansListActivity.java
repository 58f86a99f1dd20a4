/*
 * Shows the fans of the anchor whose id comes in the intent, loading them page by page from
 * AgoraModuleApi.getFansList into an AllFollowAdapter. The page field is shared: the load-more
 * listener increments it, getData requests it, and failure paths decrement it so the same page is
 * asked for again. When the signed-in user is that anchor, a top-bar menu toggles edit mode. Edit
 * mode exposes select-all and a remove action, which sends the adapter's selects list and then
 * prunes the matching local rows. Each row's follow button flips follow state through the API.
 * Every subscription is added to mDisposables, which is disposed in onDestroy.
 */
package com.yr.agora.business.mylive;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.FansInfo;
import com.yr.agora.bean.FansResult;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.uikit.TopBarView;
import com.yr.uikit.loading.LoadingView;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 粉丝列表
 */
public class FansListActivity extends YRBaseActivity {

    /**
     * Intent extra key under which the caller passes the anchor id whose fans are listed.
     */
    public static final String EXTRA_KEY_ANCHOR_ID = "anchor_id";
    /**
     * Page 1 replaces the adapter's data, and any higher page appends to it.
     */
    private int page = 1;
    private String mAnchorId;
    private LoadingView mLoadingInit;
    private RecyclerView rcv_items;
    private AllFollowAdapter allFollowAdapter;
    private ImageView iv_select_all;
    private LinearLayout ll_bottom_show;
    /**
     * Collects the subscriptions of every request made here, so onDestroy can dispose them all at
     * once.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_fans_list;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        mDisposables.dispose();
        super.onDestroy();
    }

    /**
     * Requests the page currently in the page field. Only a 200 response with a non-empty fans
     * list counts as data; everything else falls to the empty or failure handling below.
     */
    private void getData() {
        AgoraModuleApi.getFansList(mAnchorId, page).subscribe(new Observer<BaseNewRespBean<FansResult>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(@NotNull BaseNewRespBean<FansResult> followResultBaseRespBean) {
                if (followResultBaseRespBean.getCode() == 200 && followResultBaseRespBean.getData() != null
                        && !isEmptyList(followResultBaseRespBean.getData().getFans_list())) {
                    List<FansInfo> fansInfos = followResultBaseRespBean.getData().getFans_list();
                    // A batch smaller than 20 is treated as the last page, and load-more is ended.
                    if (page == 1) {
                        mLoadingInit.setVisibility(View.GONE);
                        allFollowAdapter.setNewData(fansInfos);
                        if (fansInfos.size() < 20) {
                            allFollowAdapter.loadMoreEnd();
                        }
                    } else {
                        allFollowAdapter.addData(fansInfos);
                        if (fansInfos.size() < 20) {
                            allFollowAdapter.loadMoreEnd();
                        } else {
                            allFollowAdapter.loadMoreComplete();
                        }
                    }
                    return;
                }

                // Reached when the code is not 200, the data is null, or the list is empty. On
                // page 1 a 200 shows the empty view, and any other code shows a retry that
                // refetches page 1.
                if (page == 1) {
                    if (followResultBaseRespBean.getCode() == 200) {
                        mLoadingInit.showDataEmpty();
                    } else {
                        mLoadingInit.showDataFail(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    }
                } else {
                    if (followResultBaseRespBean.getCode() == 200) {
                        allFollowAdapter.loadMoreEnd();
                    } else {
                        // Rolls the page back so the next load-more asks for the same page again.
                        // For example, a failed page 3 sets page to 2, and the next request
                        // increments it back to 3.
                        page--;
                        allFollowAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                e.printStackTrace();
                // A thrown error is handled like a non-200 response: a retry view on page 1,
                // otherwise rollback and loadMoreFail.
                if (page == 1) {
                    mLoadingInit.showDataFail(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                } else {
                    page--;
                    allFollowAdapter.loadMoreFail();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initView() {
        mAnchorId = getIntent().getStringExtra(EXTRA_KEY_ANCHOR_ID);

        mLoadingInit = findViewById(R.id.loading_init);
        rcv_items = findViewById(R.id.rcv_items);
        iv_select_all = findViewById(R.id.iv_select_all);
        ll_bottom_show = findViewById(R.id.ll_bottom_show);

        TopBarView topBarView = findViewById(R.id.topBarView);
        // Management is allowed only when the current user's id equals the anchor id from the
        // intent.
        boolean is_manager = UserManager.getInstance(mContext).getUserId().equals(mAnchorId);
        if (!is_manager) {
            // Clearing the right text leaves non-managers without the manage menu, so edit mode
            // cannot be entered.
            topBarView.setRightText("");
        } else {
            topBarView.setOnMenuClickListener(new TopBarView.OnTopBarMenuClickListener() {
                @Override
                public void onClickTextMenu() {
                    // Toggles edit mode, switching the bottom bar and the menu label between
                    // manage and done.
                    if (allFollowAdapter.isEditStatus()) {
                        ll_bottom_show.setVisibility(View.GONE);
                        topBarView.setRightText("管理");
                        allFollowAdapter.setEditStatus(false);
                    } else {
                        ll_bottom_show.setVisibility(View.VISIBLE);
                        topBarView.setRightText("完成");
                        allFollowAdapter.setEditStatus(true);
                    }
                    // A full refresh is needed because setEditStatus does not redraw the rows that
                    // show or hide checkboxes.
                    allFollowAdapter.notifyDataSetChanged();
                }

                @Override
                public void onClickImageMenu() {

                }
            });
        }
        findViewById(R.id.tv_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, the remove tap does nothing and makes no request.
                if (isEmptyList(allFollowAdapter.selects)) {
                    return;
                }
                showLoadingView();
                AgoraModuleApi.removeFans(allFollowAdapter.selects).subscribe(new Observer<BaseNewRespBean<Void>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(@NotNull BaseNewRespBean<Void> respBean) {
                        hideLoadingView();
                        // On success, rows whose ids are in selects are removed with the iterator,
                        // which avoids a concurrent modification error during the loop. The
                        // selection is then cleared and edit mode is left. The rows are removed
                        // from the list getData returns, and the adapter is then refreshed.
                        if (respBean.getCode() == 200) {
                            List<FansInfo> datas = allFollowAdapter.getData();
                            Iterator<FansInfo> it = datas.iterator();
                            while (it.hasNext()) {
                                FansInfo newInfo = it.next();
                                if (allFollowAdapter.selects.contains(newInfo.getUser_id())) {
                                    it.remove();
                                }
                            }
                            allFollowAdapter.selects.clear();
                            iv_select_all.setImageResource(R.drawable.agora_icon_choose_un);
                            ll_bottom_show.setVisibility(View.GONE);
                            topBarView.setRightText("管理");
                            allFollowAdapter.setEditStatus(false);
                            allFollowAdapter.notifyDataSetChanged();
                            // If every loaded row was removed, the list restarts from page 1 so
                            // remaining fans on later pages appear.
                            if (isEmptyList(allFollowAdapter.getData())) {
                                page = 1;
                                getData();
                            }
                        }
                        // The server message is shown whether or not the removal succeeded.
                        toastMessage(respBean.getMessage());
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        e.printStackTrace();
                        hideLoadingView();
                        toastMessage("请检查网络是否正常");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });

        iv_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEmptyList(allFollowAdapter.getData())) {
                    return;
                }
                // Compares only the counts. When every loaded row is selected, a tap clears the
                // selection; otherwise it selects every loaded row's id.
                if (allFollowAdapter.getData().size() == allFollowAdapter.selects.size()) {
                    allFollowAdapter.selects.clear();
                    iv_select_all.setImageResource(R.drawable.agora_icon_choose_un);
                } else {
                    allFollowAdapter.selects.clear();
                    List<FansInfo> followInfos = allFollowAdapter.getData();
                    for (FansInfo followInfo : followInfos) {
                        allFollowAdapter.selects.add(followInfo.getUser_id());
                    }
                    iv_select_all.setImageResource(R.drawable.agora_icon_choose);
                }
                allFollowAdapter.notifyDataSetChanged();
            }
        });

        // The loading view covers the list until the first getData response arrives.
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();

        // The manager flag passed here uses the same id comparison as is_manager. The listeners
        // above read allFollowAdapter only when tapped, after this assignment.
        allFollowAdapter = new AllFollowAdapter(this, UserManager.getInstance(mContext).getUserId().equals(mAnchorId));
        rcv_items.setLayoutManager(new LinearLayoutManager(mContext));
        rcv_items.setAdapter(allFollowAdapter);
        allFollowAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the page before fetching. The failure paths in getData undo this
                // increment.
                page++;
                getData();
            }
        }, rcv_items);
        allFollowAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_select) {
                    FansInfo followInfo = (FansInfo) adapter.getItem(position);
                    if (allFollowAdapter.selects.contains(followInfo.getUser_id())) {
                        // The cast to Integer makes this call remove(Object) and drop the id. A
                        // plain int would call remove(int) and remove by index.
                        allFollowAdapter.selects.remove((Integer) followInfo.getUser_id());
                    } else {
                        allFollowAdapter.selects.add(followInfo.getUser_id());
                    }
                    adapter.notifyItemChanged(position);
                } else if (view.getId() == R.id.tv_btn_message) {//去聊天
                    FansInfo followInfo = (FansInfo) adapter.getItem(position);
                    NavigatorHelper.startP2PSession(mContext, followInfo.getYunxin_accid());
                } else if (view.getId() == R.id.tv_btn_follow) {//关注或取消关注
                    FansInfo followInfo = (FansInfo) adapter.getItem(position);
                    Observable<BaseRespBean> mBaseObservable;
                    // The current follow state picks the call: followed rows are unfollowed, and
                    // any other state follows.
                    if (followInfo.getFollow() == 1) {
                        mBaseObservable = AgoraModuleApi.postUnFollow(followInfo.getUser_id());
                    } else {
                        mBaseObservable = AgoraModuleApi.postFollow(followInfo.getUser_id());
                    }

                    showLoadingView();
                    mBaseObservable.subscribe(new Observer<BaseRespBean>() {
                        @Override
                        public void onSubscribe(@NotNull Disposable d) {
                            mDisposables.add(d);
                        }

                        @Override
                        public void onNext(@NotNull BaseRespBean baseRespBean) {
                            hideLoadingView();
                            toastMessage(baseRespBean.getMessage());
                            // The local follow state is flipped only after the server confirms
                            // with 200. The row captured at tap time is then redrawn.
                            if (baseRespBean.getCode() == 200) {
                                if (followInfo.getFollow() == 1) {
                                    followInfo.setFollow(0);
                                } else {
                                    followInfo.setFollow(1);
                                }
                                adapter.notifyItemChanged(position);
                            }
                        }

                        @Override
                        public void onError(@NotNull Throwable e) {
                            hideLoadingView();
                            toastMessage("接口错误");
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            }
        });

        // Starts the first load with page at 1.
        getData();
    }
}

/*
 * Shows the users the signed-in user follows. When that list is empty, it shows a four-column grid
 * of recommended users with a button that follows them all. onStart reloads page 1 each time the
 * screen becomes visible. getData either fills AllFollowAdapter or passes the response's
 * recommendations to setRecommend. One page counter is shared by load-more, the recommendation
 * swap and getData, and getData resets it to 1. postFollow sends the recommended ids and then
 * calls onStart, which reruns the whole load.
 */
package com.yr.userinfo.business.child.checkfriend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.router.Router;
import com.yr.uikit.TopBarView;
import com.yr.uikit.loading.LoadingView;
import com.yr.userinfo.NavigatorHelper;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.GetUserItemDataResp;
import com.yr.userinfo.bean.LiveInfoBean;
import com.yr.userinfo.bean.UserItemData;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 我的关注列表
 */
public class AttentionListActivity extends YRBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_attentions;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initView();

    }

    private RelativeLayout rl_recommend;
    private RecyclerView rcv_recommend;
    private AllFollowAdapter allFollowAdapter;
    private LoadingView mLoadingInit;
    private AttentionsAdapter attentionsAdapter;
    /**
     * Holds the rows from the last first-page response; item clicks read from this list by
     * position.
     */
    private List<UserItemData> lists;
    /**
     * Shared page counter: getData sets it to 1, while load-more and the exchange button advance
     * it before they request.
     */
    private int page = 1;

    /**
     * Holds the recommended users currently in the grid; the follow-all button sends their ids.
     */
    private List<LiveInfoBean> recommand_list;

    /**
     * Runs on every return to the screen, not only on creation, so the list is refreshed after
     * visiting a profile. It relies on initView having already found mLoadingInit.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
        getData();
    }


    private void getData() {
        // Reloading always starts from page 1, so any load-more position is discarded.
        page = 1;
        UserInfoModuleApi.getFollowList(page)
                .subscribe(new Observer<BaseNewRespBean<GetUserItemDataResp>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseNewRespBean<GetUserItemDataResp> response) {
                        hideLoadingView();
                        // Only code 200 with non-null data leads to content. Anything else falls
                        // through to the retry screen below.
                        if (response.getCode() == 200) {
                            GetUserItemDataResp resp = response.getData();
                            if (resp != null) {
                                lists = resp.getUser_lists();
                                // An empty follow list switches to recommendations. setRecommend
                                // shows the retry screen itself if those are empty too.
                                if (isEmptyList(lists)) {
                                    setRecommend(resp.getRecommend_lists());
                                } else {
                                    mLoadingInit.setVisibility(View.GONE);
                                    rl_recommend.setVisibility(View.GONE);
                                    allFollowAdapter.setNewData(lists);
                                }
                                // Both content paths return here, so the fail screen below is
                                // skipped.
                                return;
                            }
                        }


                        // Tapping retry reruns getData from page 1.
                        mLoadingInit.showDataFail(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        hideLoadingView();
                        mLoadingInit.showDataFail(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initView() {
        mLoadingInit = findViewById(R.id.loading_init);

        RecyclerView rcv_items = findViewById(R.id.rcv_items);
        rl_recommend = findViewById(R.id.rl_recommend);
        rcv_recommend = findViewById(R.id.rcv_recommend);
        View iv_follow = findViewById(R.id.iv_follow);//一键关注
        TopBarView topBarView = findViewById(R.id.topBarView);

        // Goddess accounts get no follow-all button. Other accounts follow every recommended user
        // in a single request.
        if (UserManager.getInstance(this).getIsGoddess()) {
            //女神隐藏一键关注功能
            iv_follow.setVisibility(View.GONE);
        } else {
            findViewById(R.id.iv_follow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (isEmptyList(recommand_list)) return;

                        // User ids arrive as strings. A non-numeric id throws
                        // NumberFormatException, which is caught below; that shows an error toast
                        // and sends nothing.
                        int[] ids = new int[recommand_list.size()];
                        for (int i = 0; i < recommand_list.size(); i++) {
                            ids[i] = Integer.parseInt(recommand_list.get(i).getUser_id());
                        }
                        postFollow(ids);
                    } catch (Exception e) {
                        e.printStackTrace();
                        toastMessage("接口数据错误");
                        hideLoadingView();
                    }


                }
            });
        }

        //查找好友
        topBarView.setOnMenuClickListener(new TopBarView.OnTopBarMenuClickListener() {

            @Override
            public void onClickImageMenu() {
                // Opens the friend search screen through the router, passing type 1.
                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/make_friend/search")
                        .withInt("type", 1)
                        .navigation(mContext);
            }

            @Override
            public void onClickTextMenu() {

            }
        });

        findViewById(R.id.tv_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances the shared page and fetches recommendations for that page, replacing
                // the grid's contents.
                page++;
                loadRecommendData();
            }
        });

        allFollowAdapter = new AllFollowAdapter();
        rcv_items.setLayoutManager(new LinearLayoutManager(mContext));
        allFollowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row uses the field list, not the adapter's data.
                if (isEmptyList(lists)) return;
                UserItemData data = lists.get(position);
                // A row with status 4 opens the live room by record_id, with CLEAR_TOP so
                // activities above an existing room instance are cleared. Every other row opens
                // the user's home page.
                if (data.getOnline_status() == 4) {
                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/live_room")
                            .withString("record_id", String.valueOf(data.getRecord_id()))
                            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(mContext);
                    return;
                }
                NavigatorHelper.toUserCenterHome(mContext, "" + data.getUser_id());
            }
        });
        rcv_items.setAdapter(allFollowAdapter);
        // Load-more advances page before requesting, which is why loadMoreData steps it back on
        // failure.
        allFollowAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadMoreData();
            }
        }, rcv_items);
    }


    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        // There is no presenter; this screen calls UserInfoModuleApi directly.
        return null;
    }

    /**
     * Appends the next page of followed users. A 200 response with rows keeps load-more open; one
     * without rows ends it. Other codes and errors mark the load as failed and step page back, so
     * a retry asks for the same page.
     */
    private void loadMoreData() {
        UserInfoModuleApi.getFollowList(page)
                .subscribe(new Observer<BaseNewRespBean<GetUserItemDataResp>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseNewRespBean<GetUserItemDataResp> respBean) {
                        if (respBean.getCode() == 200) {
                            GetUserItemDataResp resp = respBean.getData();
                            if (resp != null) {
                                // This local list is only added to the adapter; the lists field
                                // still holds the first page.
                                List<UserItemData> lists = resp.getUser_lists();
                                if (!isEmptyList(lists)) {
                                    allFollowAdapter.addData(lists);
                                    allFollowAdapter.loadMoreComplete();
                                    return;
                                }
                            }
                            allFollowAdapter.loadMoreEnd();
                        } else {
                            page--;
                            allFollowAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        page--;
                        allFollowAdapter.loadMoreFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 加载另一页的推荐数据
     */
    private void loadRecommendData() {
        // Sends the same follow-list request as getData, with the advanced page, and keeps only
        // its recommend_lists.
        UserInfoModuleApi.getFollowList(page)
                .subscribe(new Observer<BaseNewRespBean<GetUserItemDataResp>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseNewRespBean<GetUserItemDataResp> respBean) {
                        if (respBean.getCode() == 200) {
                            GetUserItemDataResp data = respBean.getData();
                            if (data != null) {
                                recommand_list = data.getRecommend_lists();
                                // attentionsAdapter is created only in setRecommend, so this
                                // relies on the grid having been shown before.
                                attentionsAdapter.setNewData(recommand_list);
                            }
                        } else {
                            toastMessage(respBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        // Errors are only logged, and the grid keeps its current users.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 一键关注
     */

    public void postFollow(int[] recommend_lists) {
        showLoadingView();
        UserInfoModuleApi.postFollow(recommend_lists)
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean respBean) {
                        hideLoadingView();
                        // Codes 200 and 400 both count as done and trigger a full reload. Any
                        // other code shows the server message and stops.
                        if (respBean.getCode() != 200 && respBean.getCode() != 400) {
                            toastMessage(respBean.getMessage());
                            return;
                        }
                        // Calling onStart directly reloads page 1; if the follow list is still
                        // empty, the new recommendations come with it.
                        onStart();
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        // On error, the loader is hidden and nothing else changes.
                        hideLoadingView();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 无人关注时展示推荐列表
     */
    public void setRecommend(List<LiveInfoBean> recommend_lists) {
        // A non-empty list rebuilds the grid: it gets a new four-column layout manager and a new
        // adapter on every call.
        if (!isEmptyList(recommend_lists)) {
            recommand_list = recommend_lists;

            mLoadingInit.setVisibility(View.GONE);
            rl_recommend.setVisibility(View.VISIBLE);
            rcv_recommend.setLayoutManager(new GridLayoutManager(mContext, 4));
            attentionsAdapter = new AttentionsAdapter();
            rcv_recommend.setAdapter(attentionsAdapter);
            attentionsAdapter.setNewData(recommand_list);
        } else {
            // With no follows and no recommendations, the screen shows the retry state.
            mLoadingInit.showDataFail(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData();
                }
            });
        }
    }
}

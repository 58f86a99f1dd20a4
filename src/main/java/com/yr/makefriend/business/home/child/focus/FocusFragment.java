/*
 * Shows the Focus tab of the home screen: a refreshable, paged list of dynamics topped by header
 * views built from the followed users or, when there are none, from recommended users. The
 * presenter drives loading. The fragment wires pull-to-refresh to refreshData and load-more to
 * getMoreData, and calls init once the views exist. The presenter answers through the View
 * callbacks such as showList and showByAddMoreList. Item clicks open media, profiles or chats, or
 * toggle likes locally before the like request is sent. The recommended grid adapter and the page
 * counter are shared between showList, its header click handlers and getRecommendFollows.
 */
package com.yr.makefriend.business.home.child.focus;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.makefriend.NavigationHelper;
import com.yr.makefriend.R;
import com.yr.makefriend.api.MakeFriendApi;
import com.yr.makefriend.bean.FollowPageInfo;
import com.yr.makefriend.bean.FollowRecommendResult;
import com.yr.makefriend.bean.LiveInfoBean;
import com.yr.makefriend.business.home.child.BaseChildFragment;
import com.yr.makefriend.dict.SubTabTypeEnum;
import com.yr.router.Router;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FocusFragment extends BaseChildFragment<FocusContract.Presenter> implements FocusContract.View {

    private YRRefreshLayout mRefreshView;
    private RecyclerView mRvUserList;
    private DynamicListAdapter mUserListAdapter;

    private LoadingView mLoadingInit;
    /**
     * Set only when showList builds the recommend header. getRecommendFollows checks it for null,
     * and the one-tap follow handler reads its current data to collect ids.
     */
    private RecommendAdapter recommendAdapter;
    private RecyclerView rcv_recommend;

    /**
     * Page number for the recommendation swap. getRecommendFollows increments it before
     * requesting, so the first swap asks for page 2. showList does not reset it.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.makefriend_fragment_home_child_focus;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The views are looked up before init runs at the end of this method, because the
        // presenter's first callback, showInitLoadingView, uses mLoadingInit.
        mLoadingInit = mContentView.findViewById(R.id.loading_init);
        mRefreshView = mContentView.findViewById(R.id.refresh_view);
        mRvUserList = mContentView.findViewById(R.id.rv_user_list);

        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refreshData();
            }
        });


        mUserListAdapter = new DynamicListAdapter(mActivity);
        // Load-more is bound to the user list RecyclerView. The presenter answers with
        // showLoadMoreComplete, showLoadMoreEnd or showLoadMoreFailed.
        mUserListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();
            }
        }, mRvUserList);


        // Positions here index the adapter's data with headers already excluded, so they go
        // straight into getData(). They must be shifted back by the header count when notifying
        // the adapter.
        mUserListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.one_image) {
                    // detail_type 1 opens the video viewer and 2 opens the image viewer at this
                    // position. Other types do nothing on an image tap.
                    if (mUserListAdapter.getData().get(position).getDetail_type() == 1) {
                        NavigationHelper.toVideoShow(getActivity(), mUserListAdapter.getData().get(position), 0);
                    } else if (mUserListAdapter.getData().get(position).getDetail_type() == 2) {
                        NavigationHelper.toDynamicImageShow(getActivity(), position, 0, mUserListAdapter.getData().get(position).getDynamic_id());
                    }
                } else if (id == R.id.iv_btn_pop) {
                    GetUserDynamicDataRespBean.UserDynamicData dynamic = mUserListAdapter.getData().get(position);
                    if (dynamic.getDetail_type() == 1) {
                        NavigationHelper.toVideoShow(getActivity(), dynamic, 1);
                    } else if (dynamic.getDetail_type() == 2) {
                        NavigationHelper.toDynamicImageShow(getActivity(), 0, 1, mUserListAdapter.getData().get(position).getDynamic_id());
                    } else {
                        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/private_room/allcomment").withInt("type", 3).withInt("id", dynamic.getDynamic_id()).navigation(mActivity);
                    }
                } else if (id == R.id.follow_bt) {
                    GetUserDynamicDataRespBean.UserDynamicData dynamic = mUserListAdapter.getData().get(position);
                    // The numeric user id is turned into a string so it can be compared with the
                    // logged-in user id.
                    if (UserManager.getInstance(getContext()).getUserId().equals("" + dynamic.getUser_id())) {
                        toastMessage(String.format("不能对自己点赞"));
                        return;
                    }
                    // count stays -1 when praise_num does not parse, for example when it is null.
                    // The like flag is still toggled, but the shown number is left as it was.
                    int count = -1;
                    try {
                        count = Integer.parseInt(dynamic.getPraise_num());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // is_praise 1 means liked, and any other value is treated as not liked. For
                    // example, praise_num "7" while liked becomes is_praise 2 with "6", and a
                    // cancel request is sent. The local model changes at once, whatever the
                    // request later returns.
                    if (dynamic.getIs_praise() == 1) {
                        dynamic.setIs_praise(2);
                        if (count != -1) {
                            count--;
                        }
                        cancelPraise(dynamic.getDynamic_id());
                    } else {
                        dynamic.setIs_praise(1);
                        if (count != -1) {
                            count++;
                        }
                        praise(dynamic.getDynamic_id());
                    }
                    // This also covers the case where a liked item showing "0" would drop to -1.
                    // That value is skipped, so "0" stays.
                    if (count >= 0) {
                        dynamic.setPraise_num(String.valueOf(count));
                    }
                    // notifyItemChanged needs the adapter position, so the header count is added
                    // back. Passing a payload asks RecyclerView for a partial rebind of the same
                    // holder.
                    mUserListAdapter.notifyItemChanged(position + mUserListAdapter.getHeaderLayoutCount(), "payload info");
                } else if (id == R.id.ig_dynamic_avatar) {//主播头像点击
                    NavigationHelper.toUserCenterHome(getContext(), "" + mUserListAdapter.getData().get(position).getUser_id());
                } else if (id == R.id.iv_say_hi) {//去发消息
                    // is_show_tip shows its own toast and returns true when messaging is blocked.
                    // The chat opens only for another user's item and only when the current user
                    // is not flagged as goddess.
                    if (!is_show_tip(mUserListAdapter.getData().get(position), "发消息")) {
                        NavigationHelper.startP2PSession(getContext(), mUserListAdapter.getData().get(position).getYunxin_accid());
                    }
                }
            }
        });

        mRvUserList.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvUserList.setAdapter(mUserListAdapter);

        mPresenter.init();
    }

    @Override
    public String getTitle() {
        return SubTabTypeEnum.FOCUS.getName();
    }

    @Override
    protected FocusContract.Presenter initPresenter() {
        return new FocusPresenter(mActivity, this);
    }

    /**
     * Returns true, after a toast, when the action must be blocked: the item is null, it belongs
     * to the current user, or the current user is flagged as goddess. text is inserted into the
     * toast so the same check serves different actions.
     */
    private boolean is_show_tip(GetUserDynamicDataRespBean.UserDynamicData dynamic, String text) {
        if (dynamic == null) {
            toastMessage("数据加载失败");
            return true;
        }

        if (UserManager.getInstance(getContext()).getUserId().equals("" + dynamic.getUser_id())) {
            toastMessage(String.format("不能对自己%s", text));
            return true;
        } else if (UserManager.getInstance(getContext()).getIsGoddess()) {
            toastMessage(String.format("女神不能对女神%s", text));
            return true;
        }
        return false;
    }

    /**
     * These video callbacks are empty, since this list holds no player of its own.
     */
    @Override
    public void resumeVideoPlayer() {

    }

    @Override
    public void pauseVideoPlayer() {

    }

    @Override
    public void finishRefresh() {
        mRefreshView.finishRefresh();
    }

    /**
     * Rebuilds every header on each init or refresh, so removeAllHeaderView must run first or
     * headers would stack up. With no followed users, the order is: the empty-focus notice, then
     * the recommended grid if any, then the dynamics title. Otherwise the order is: the horizontal
     * followed-users strip, then the dynamics title, then, for goddess users, a spacer item.
     */
    @Override
    public void showList(FollowPageInfo pageInfo) {
        mUserListAdapter.removeAllHeaderView();
        mUserListAdapter.setNewData(pageInfo.getDynamic_list());
        List<LiveInfoBean> focusUsers = pageInfo.getFollow_lists();
        if (focusUsers == null || focusUsers.isEmpty()) {
            View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.makefriend_header_empty_focus, null);
            mUserListAdapter.addHeaderView(emptyView);
            // Recommended users are offered only when the user follows nobody.
            List<LiveInfoBean> recommandList = pageInfo.getRecommand_list();
            if (recommandList != null && !recommandList.isEmpty()) {
                View recommenHeader = LayoutInflater.from(mActivity).inflate(R.layout.makefriend_header_recommend_anchor, null);
                rcv_recommend = recommenHeader.findViewById(R.id.rcv_recommend);
                View exchangeView = recommenHeader.findViewById(R.id.tv_exchange);
                // Swaps the grid to the next page of recommendations without rebuilding the
                // headers.
                exchangeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getRecommendFollows();
                    }
                });
                View iv_follow = recommenHeader.findViewById(R.id.iv_follow);
                //女神用户隐藏一键关注按钮
                if (UserManager.getInstance(mActivity).getIsGoddess()) {
                    iv_follow.setVisibility(View.GONE);
                } else {
                    iv_follow.setVisibility(View.VISIBLE);
                    iv_follow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The ids come from the batch the recommended grid shows at click
                            // time.
                            try {
                                List<LiveInfoBean> shown = recommendAdapter.getData();
                                int[] ids = new int[shown.size()];
                                for (int i = 0; i < shown.size(); i++) {
                                    // Any id that fails to parse stops the whole follow: the catch
                                    // shows an error toast before postFollow is reached.
                                    ids[i] = Integer.parseInt(shown.get(i).getUser_id());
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

                // The recommended users are shown in a two-column grid.
                rcv_recommend.setLayoutManager(new GridLayoutManager(mActivity, 2));
                recommendAdapter = new RecommendAdapter();
                recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        LiveInfoBean liveInfoBean = (LiveInfoBean) adapter.getData().get(position);
                        // Online status 4 enters the live room by record id with
                        // FLAG_ACTIVITY_CLEAR_TOP. Any other status opens the user's profile.
                        if (liveInfoBean.getOnline_status() == 4) {//进入直播房间
                            Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/live_room").withString("record_id", String.valueOf(liveInfoBean.getRecord_id())).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(mActivity);
                        } else {//进入个人中心
                            NavigationHelper.toUserCenterHome(mActivity, liveInfoBean.getUser_id());
                        }
                    }
                });
                recommendAdapter.setNewData(recommandList);
                rcv_recommend.setAdapter(recommendAdapter);
                mUserListAdapter.addHeaderView(recommenHeader);
            }
            View headerDynamic = LayoutInflater.from(mActivity).inflate(R.layout.makefriend_header_recommend_dynamic, null);
            mUserListAdapter.addHeaderView(headerDynamic);
        } else {
            // When the user follows someone, their followed users replace the recommendation
            // headers in a horizontal strip.
            View header = LayoutInflater.from(mActivity).inflate(R.layout.makefriend_header_attentions, null);
            RecyclerView rcv_attentions = header.findViewById(R.id.rcv_attentions);
            rcv_attentions.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
            BaseQuickAdapter<LiveInfoBean, BaseViewHolder> attentionsAdapter = new AttentionsAdapter();
            rcv_attentions.setAdapter(attentionsAdapter);
            attentionsAdapter.setNewData(focusUsers);

            View headerRecommendDynamic = LayoutInflater.from(mActivity).inflate(R.layout.makefriend_header_recommend_dynamic, null);
            TextView tv_title = headerRecommendDynamic.findViewById(R.id.tv_title);
            View tv_close = headerRecommendDynamic.findViewById(R.id.tv_close);
            // The close action of the dynamics title is hidden in this branch.
            tv_close.setVisibility(View.GONE);

            mUserListAdapter.addHeaderView(header);
            mUserListAdapter.addHeaderView(headerRecommendDynamic);

            // Goddess users see different titles: the header's own tv_title is renamed, and the
            // dynamics title gets the user wording. A spacer item is also added below the headers.
            if (UserManager.getInstance(mActivity).getIsGoddess()) {
                TextView tv_tile = header.findViewById(R.id.tv_title);
                tv_title.setText("用户动态");
                tv_tile.setText("关注用户");

                View emptyItem = LayoutInflater.from(mActivity).inflate(R.layout.makefriend_layout_empty_item, null);
                mUserListAdapter.addHeaderView(emptyItem);
            } else {
                tv_title.setText("主播动态");
            }
        }

        List<GetUserDynamicDataRespBean.UserDynamicData> showLists = pageInfo.getDynamic_list();
        if (showLists != null && !showLists.isEmpty()) {
            mUserListAdapter.setNewData(showLists);
        }

    }

    @Override
    public void showInitLoadingView() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
        mLoadingInit.startLoadingAnim();
    }

    @Override
    public void hideInitLoadingView() {
        mLoadingInit.setVisibility(View.GONE);
        mLoadingInit.stopLoadingAnim();
    }

    @Override
    public void showDataEmpty() {
        mLoadingInit.showDataEmpty();
    }

    @Override
    public void showInitFailedView(String msg) {
        mLoadingInit.showDataFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    @Override
    public void showByAddMoreList(ArrayList<GetUserDynamicDataRespBean.UserDynamicData> showList) {
        // Appends after the existing items; the headers stay in place.
        mUserListAdapter.addData(showList);
    }

    @Override
    public void showLoadMoreFailed() {
        mUserListAdapter.loadMoreFail();
    }

    @Override
    public void showLoadMoreComplete() {
        mUserListAdapter.loadMoreComplete();
    }

    @Override
    public void showLoadMoreEnd() {
        mUserListAdapter.loadMoreEnd();
    }

    /**
     * @description 用户取消动态点赞
     */
    public void cancelPraise(int dynamicId) {
        // Runs on the io scheduler and delivers on the main thread so the toast can show. Failures
        // are only logged, and the locally toggled like state is kept.
        MakeFriendApi.cancelPraiseDynamic(dynamicId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseNewRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull BaseNewRespBean respBean) {
                toastMessage(respBean.getMessage());
            }

            @Override
            public void onError(@NotNull Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * @description 用户动态点赞
     */
    public void praise(int dynamicId) {
        // The server's message is toasted on success. Errors are only logged, and the local toggle
        // made before the call stays.
        MakeFriendApi.praiseDynamic(dynamicId).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull BaseRespBean respBean) {
                toastMessage(respBean.getMessage());
            }

            @Override
            public void onError(@NotNull Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Shows the loading view for the request. Codes 200 and 400 both trigger a presenter refresh,
     * which rebuilds the headers so the followed-users strip can appear. Other codes toast the
     * server message. The loading view is hidden in both onNext and onError.
     */
    public void postFollow(int[] ids) {
        showLoadingView();
        MakeFriendApi.postFollow(ids).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull BaseRespBean bean) {
                hideLoadingView();
                if (bean != null) {
                    if (bean.getCode() == 200 || bean.getCode() == 400) {
                        mPresenter.refreshData();
                    } else {
                        toastMessage(bean.getMessage());
                    }

                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                hideLoadingView();
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * page advances before the request whatever its outcome. For example, it goes from 1 to 2 on
     * the first tap, and the next tap asks for 3.
     */
    public void getRecommendFollows() {
        showLoadingView();
        page += 1;
        MakeFriendApi.getRecommendFollows(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseNewRespBean<FollowRecommendResult>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull BaseNewRespBean<FollowRecommendResult> recommendRespBean) {
                hideLoadingView();
                // Only code 200 with a non-null result replaces the grid data. A null lists value
                // is passed on as it is, and the adapter treats it as an empty list.
                if (recommendRespBean.getCode() == 200) {
                    if (recommendAdapter != null) {
                        FollowRecommendResult result = recommendRespBean.getData();
                        if (result == null)
                            return;
                        List<LiveInfoBean> lives = result.getLists();
                        recommendAdapter.setNewData(lives);
                    }
                } else {
                    toastMessage(recommendRespBean.getMessage());
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                hideLoadingView();
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

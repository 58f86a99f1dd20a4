/*
 * Screen listing the users who sent gifts, passed in through the "userList" intent extra, with
 * actions to chat with each user, follow or unfollow them, or open their homepage. Follow state is
 * toggled through AgoraModuleApi and, on a 200 response code, written into the shared list, which
 * is then rebound. A quick-send button reads the default message index and message list cached by
 * ThankArticleListActivity and posts that message. The title menu opens ThankArticleListActivity
 * to manage those messages, and quick-send requests are kept in one CompositeDisposable that
 * onDestroy clears.
 */
package com.yr.agora.business.live.liveroom.thankuser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.UserDonateBean;
import com.yr.agora.utils.LiveRoomCacheHelper;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.uikit.TopBarView;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ThankUserListActivity extends YRBaseActivity {

    /**
     * Same list instance the adapter displays; follow updates change its items and then rebind it.
     */
    private List<UserDonateBean> userDonateBeanList;
    private TextView mTvQuickSendMessage;
    private TopBarView title;
    private RecyclerView rl_user_list;
    private SendGiftUserListAdapter mSendGiftUserListAdapter;
    /**
     * Holds every quick-send subscription; onDestroy disposes them.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    private void quickSendMessage(String message) {
        // handleResponseMessage maps the response before the subscriber sees it. Passing
        // mDisposables to the subscriber ties the request to the set that onDestroy clears. Both
        // outcomes surface only as a toast of the server message or the error message.
        AgoraModuleApi.sendThankMessage(message).map(RxUtil.handleResponseMessage()).subscribeWith(new CommObservableSubscriber<BaseNewRespBean>(null, mDisposables) {
            @Override
            public void handleException(Throwable e, String errorCode, String errorMsg) {
                toastMessage(errorMsg);
            }

            @Override
            public void handleResult(BaseNewRespBean baseNewRespBean) {
                toastMessage(baseNewRespBean.getMessage());
            }
        });
    }

    /**
     * Picks the request from the row's current flag: 1 means already followed, so the click
     * unfollows, and any other value follows.
     */
    public void FollowByStatus(int position) {
        if (userDonateBeanList.get(position).getIs_follow() == 1) {
            //已关注  点击取关
            unFollow(position);
        } else {
            //点击关注
            follow(position);
        }
    }

    /**
     * 关注用户
     */
    public void follow(final int position) {
        // The uid string goes through Integer.parseInt, which throws NumberFormatException for a
        // non-numeric uid. The toast shows for every response, but the flag changes only when the
        // code is 200.
        AgoraModuleApi.postFollow(Integer.parseInt(userDonateBeanList.get(position).getUid()))
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean baseRespBean) {
                        toastMessage(baseRespBean.getMessage());
                        if (baseRespBean.getCode() == 200) {
                            userDonateBeanList.get(position).setIs_follow(1);
                            mSendGiftUserListAdapter.setNewData(userDonateBeanList);
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 取消关注
     */
    public void unFollow(final int position) {
        // Mirror of follow: on code 200 the flag is set to 0 and the list is rebound, so the
        // button shows the follow prompt again.
        AgoraModuleApi.postUnFollow(Integer.parseInt(userDonateBeanList.get(position).getUid()))
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean baseRespBean) {
                        toastMessage(baseRespBean.getMessage());
                        if (baseRespBean.getCode() == 200) {
                            userDonateBeanList.get(position).setIs_follow(0);
                            mSendGiftUserListAdapter.setNewData(userDonateBeanList);
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_thank_user_list;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Unchecked cast of the serialized extra; the adapter and every click handler index into
        // this list.
        userDonateBeanList = (List<UserDonateBean>) getIntent().getSerializableExtra("userList");
        mTvQuickSendMessage = findViewById(R.id.tv_quick_send_message);
        title = findViewById(R.id.title);
        rl_user_list = findViewById(R.id.rl_user_list);
        rl_user_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        mSendGiftUserListAdapter = new SendGiftUserListAdapter(userDonateBeanList);
        rl_user_list.setAdapter(mSendGiftUserListAdapter);

        mSendGiftUserListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                if (view.getId() == R.id.tv_chat_message) {
                    // Comparing the signed-in user id with the row's uid blocks chatting with
                    // oneself. Beyond that, a P2P session opens only when is_user is 1, using the
                    // row's yunxin_accid.
                    if (UserManager.getInstance(mContext).getUserId().equals(userDonateBeanList.get(i).getUid())) {
                        toastMessage("不能私聊自己");
                    } else {
                        if (userDonateBeanList.get(i).getIs_user() == 1) {
                            NavigatorHelper.startP2PSession(mContext, userDonateBeanList.get(i).getYunxin_accid());
                        } else {
                            toastMessage("女神之间不能私聊");
                        }
                    }
                } else if (view.getId() == R.id.tv_follow) {
                    // Same self check as chat, so following oneself never reaches FollowByStatus.
                    if (UserManager.getInstance(mContext).getUserId().equals(userDonateBeanList.get(i).getUid())) {
                        toastMessage("不能关注自己");
                    } else {
                        FollowByStatus(i);
                    }
                } else if (view.getId() == R.id.user_avatar) {
                    NavigatorHelper.toUserHomepageActivity(ThankUserListActivity.this.mContext, userDonateBeanList.get(i).getUid());
                }
            }
        });


        mTvQuickSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values come from the cache ThankArticleListActivity writes in its
                // onDestroy. Sending fails with a toast when the index is -1, no list is cached,
                // or the index is past the end, for example index 2 with a two-entry list.
                int defaultMessagePosition = LiveRoomCacheHelper.getDefaultQuickMessage(mContext);
                List<String> articleList = LiveRoomCacheHelper.getQuickMessageList(mContext);
                if (defaultMessagePosition == -1 || articleList == null || articleList.size() <= defaultMessagePosition) {
                    toastMessage("发送感谢失败，暂无感谢内容");
                } else {
                    quickSendMessage(articleList.get(defaultMessagePosition));
                }
            }
        });
        title.setOnMenuClickListener(new TopBarView.OnTopBarMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                // The text menu opens the message manager; the image menu does nothing.
                Intent intent = new Intent(mContext, ThankArticleListActivity.class);
                mContext.startActivity(intent);
            }

            @Override
            public void onClickImageMenu() {

            }
        });
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes the quick-send requests held in the set, so their callbacks no longer
        // run after the screen closes.
        mDisposables.clear();
        super.onDestroy();
    }
}

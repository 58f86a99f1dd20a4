/*
 * Screen that manages the cached list of thank-you messages and which one is the default. It loads
 * the list and the default index from LiveRoomCacheHelper. The user can pick a default, delete an
 * entry after confirming, or open AddThankArticleActivity to add or edit text, and returned text
 * is merged into the same in-memory list the adapter shows. Nothing is written back until
 * onDestroy, which stores the list as JSON plus the adapter's default index, the values
 * ThankUserListActivity later reads for quick sending.
 */
package com.yr.agora.business.live.liveroom.thankuser;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.yr.agora.R;
import com.yr.agora.utils.LiveRoomCacheHelper;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.uikit.dialog.YRAlertDialog;
import com.yr.uikit.loading.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: ThankArticleListActivity
 */
public class ThankArticleListActivity extends YRBaseActivity {
    private RecyclerView mRvArticleList;
    private TextView mTvAddArticleButton;
    private ArticleListAdapter mArticleListAdapter;
    /**
     * Shared with the adapter as its data list, so in-place changes here are what the rows show.
     * It is replaced by the cached list when one exists.
     */
    private List<String> mArticleList = new ArrayList<>();
    private LoadingView mLoadingInit;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_thank_article_list;
    }

    /**
     * 隐藏加载视图
     */
    public void hideInitLoadingView() {
        mLoadingInit.setVisibility(View.GONE);
        mLoadingInit.stopLoadingAnim();
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        if (LiveRoomCacheHelper.getQuickMessageList(mContext) != null) {
            mArticleList = LiveRoomCacheHelper.getQuickMessageList(mContext);
        }

        mLoadingInit = findViewById(R.id.loading_init);
        mRvArticleList = findViewById(R.id.rv_article_list);
        mRvArticleList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        mArticleListAdapter = new ArticleListAdapter(mArticleList);
        // An empty list shows the loading view's empty state, which onActivityResult hides once
        // the first entry comes back.
        if (mArticleList.size() < 1) {
            showInitLoadingView();
        }
        mRvArticleList.setAdapter(mArticleListAdapter);
        mArticleListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.iv_default_select) {
                    mArticleListAdapter.setDefaultPosition(position);
                } else if (view.getId() == R.id.tv_editor) {
                    Intent intent = new Intent(mContext, AddThankArticleActivity.class);
                    intent.putExtra(AddThankArticleActivity.ArticleContentCode, mArticleList.get(position));
                    intent.putExtra(AddThankArticleActivity.ArticlePositionCode, position);
                    // The result handler does not look at the request code; it relies on the
                    // position extra to overwrite this row.
                    startActivityForResult(intent, 1);
                } else if (view.getId() == R.id.tv_delete_button) {
                    new YRAlertDialog.Builder(mContext).setTitle("删除文案")
                            .setMessage("将删除该条文案，删除后，无法恢复")
                            .setPositiveButton("确认删除")
                            .setNegativeButton("取消")
                            .setMessageGravity(Gravity.CENTER)
                            .setOnClickListener(new YRAlertDialog.OnClickListener() {
                                @Override
                                public void onPosClick() {
                                    // The default index is read before removal so it can be
                                    // shifted. With default 3, deleting row 1 moves it to 2;
                                    // deleting the default row itself resets it to 0; deleting a
                                    // later row leaves it unchanged.
                                    int defaultPosition = mArticleListAdapter.getDefaultPosition();
                                    mArticleList.remove(position);
                                    if (defaultPosition > position) {
                                        mArticleListAdapter.setDefaultPosition(defaultPosition - 1);
                                    } else if (defaultPosition == position) {
                                        mArticleListAdapter.setDefaultPosition(0);
                                    }
                                    // Passing the same list instance back rebinds every row, so
                                    // positions and the default marker match after the removal.
                                    mArticleListAdapter.setNewData(mArticleList);
                                }

                                @Override
                                public void onNegClick() {

                                }
                            })
                            .setCanceledOnTouchOutside(false).create().show();
                }
            }
        });

        // Restores the default saved by the previous onDestroy; this call also refreshes every
        // row.
        mArticleListAdapter.setDefaultPosition(LiveRoomCacheHelper.getDefaultQuickMessage(mContext));

        mTvAddArticleButton = findViewById(R.id.tv_add_article_button);
        mTvAddArticleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddThankArticleActivity.class);
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            String content = data.getStringExtra(AddThankArticleActivity.ArticleContentCode);
            int position = data.getIntExtra(AddThankArticleActivity.ArticlePositionCode, -1);
            // Index -1 comes back from an editor started without a position, so the text is
            // appended. Otherwise it replaces that row, but only while the index is still inside
            // the list.
            if (position == -1) {
                mArticleList.add(content);
            } else {
                if (mArticleList.size() > position) {
                    mArticleList.set(position, content);
                }
            }
            mArticleListAdapter.setNewData(mArticleList);
            hideInitLoadingView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Gson turns the list into a JSON array string, the form handed to setQuickMessageList;
        // getQuickMessageList returns it as a List<String> on the next load.
        Gson gson = new Gson();
        String jsonListString = gson.toJson(mArticleList);
        LiveRoomCacheHelper.setQuickMessageList(mContext, jsonListString);
        LiveRoomCacheHelper.setDefaultQuickMessage(mContext, mArticleListAdapter.getDefaultPosition());
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    /**
     * 显示加载中、数据加载失败
     */
    public void showInitLoadingView() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
        mLoadingInit.startLoadingAnim();
        mLoadingInit.showDataEmpty(R.mipmap.agora_member_empty_bg, "暂无感谢文案哦～");
        mLoadingInit.setColorAndSize(Color.parseColor("#FFBEC3C9"), 13.0F);
    }
}

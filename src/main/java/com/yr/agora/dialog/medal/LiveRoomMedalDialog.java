/*
 * Shows, at the bottom of the screen, a three-column grid of the medals held by an anchor. The
 * anchor id comes from the arguments or saved state; initView builds the views; then the presenter
 * is asked to load. The presenter calls back the View methods to switch between loading, empty,
 * failed and filled states. Tapping a medal opens a details dialog keyed by the anchor id and the
 * medal's sub type. The "my achievement" entry is shown only when the signed-in user is that
 * anchor.
 */
package com.yr.agora.dialog.medal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.agora.R;
import com.yr.agora.dialog.medal.achievement.AchievementMedalListActivity;
import com.yr.agora.dialog.medal.adapter.LiveRoomMedalAdapter;
import com.yr.agora.dialog.medal.details.LiveRoomMedalDetailsDialogActivity;
import com.yr.base.mvp.YRBaseDialogFragment;
import com.yr.uikit.loading.LoadingView;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.MedalBean;

import java.util.List;

public class LiveRoomMedalDialog extends YRBaseDialogFragment<LiveRoomMedalContract.Presenter>
        implements LiveRoomMedalContract.View {

    /**
     * Holds the list last passed to updateListData. Item clicks index into it by adapter position,
     * so it must match the adapter's data.
     */
    private List<MedalBean> mMedalBeanList;

    /**
     * One key serves for both the arguments and saved state.
     */
    private static final String EXTRA_KEY_ANCHOR_ID = "live_room_anchor_id";

    private LoadingView mLoadingInit;

    private RecyclerView mRlMedalList;

    private LiveRoomMedalAdapter mLiveRoomMedalAdapter;

    private TextView mTvMyAchievement;

    private String mAnchorId;

    public static LiveRoomMedalDialog getInstance(String anchorId) {
        Bundle bundle = new Bundle();
        LiveRoomMedalDialog medalDialog = new LiveRoomMedalDialog();
        bundle.putString(EXTRA_KEY_ANCHOR_ID, anchorId);
        medalDialog.setArguments(bundle);
        return medalDialog;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_liveroom_medal;
    }

    @Override
    protected float getLayoutWidth() {
        return 1F;
    }

    @Override
    protected float getDimAmount() {
        return 0.5F;
    }

    /**
     * The presenter receives the host activity, and this dialog as its view.
     */
    @Override
    protected LiveRoomMedalContract.Presenter initPresenter() {
        return new LiveRoomMedalPresenter(mActivity, this);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAnchorId = bundle.getString(EXTRA_KEY_ANCHOR_ID);
        }
        if (savedInstanceState != null) {
            mAnchorId = savedInstanceState.getString(EXTRA_KEY_ANCHOR_ID);
        }

        initView();

        mPresenter.init(mAnchorId);
    }

    private void initView() {
        mRlMedalList = mRootView.findViewById(R.id.rl_medal_list);
        mLoadingInit = mRootView.findViewById(R.id.loading_init);
        mTvMyAchievement = mRootView.findViewById(R.id.tv_my_achievement);

        // The achievement entry appears only when the signed-in user's id equals the anchor id
        // being viewed.
        if (UserManager.getInstance(mActivity).getUserId().equals(mAnchorId)) {
            mTvMyAchievement.setVisibility(View.VISIBLE);
        } else {
            mTvMyAchievement.setVisibility(View.GONE);
        }

        mRootView.findViewById(R.id.iv_medal_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeCurrPage();
            }
        });

        mRootView.findViewById(R.id.tv_my_achievement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog before starting the achievement list activity.
                closeCurrPage();
                Intent intent = new Intent(mActivity, AchievementMedalListActivity.class);
                mActivity.startActivity(intent);
            }
        });

        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 3);
        mRlMedalList.setLayoutManager(mGridLayoutManager);

        mLiveRoomMedalAdapter = new LiveRoomMedalAdapter();
        mRlMedalList.setAdapter(mLiveRoomMedalAdapter);

        mLiveRoomMedalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The sub type is converted to a String for the details dialog; the host activity
                // is cast to FragmentActivity to get its fragment manager.
                LiveRoomMedalDetailsDialogActivity.getInstance(mAnchorId, String.valueOf(mMedalBeanList.get(position).getSub_type()))
                        .show(((FragmentActivity) mActivity).getSupportFragmentManager(), LiveRoomMedalDetailsDialogActivity.class.getSimpleName());

            }
        });
    }

    @Override
    public void hideInitLoadingView() {
        mLoadingInit.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        mLoadingInit.showDataEmpty(R.mipmap.agora_medal_popup_empty, "暂时没有获得任何勋章哦");
        mLoadingInit.setColorAndSize(Color.parseColor("#FF61534F"), 12F);
    }

    @Override
    public void showInitFailedView(String msg) {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.init(mAnchorId);
            }
        });
    }

    @Override
    public void showInitLoadingView() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
    }

    @Override
    public void updateListData(List<MedalBean> medalBeanList) {
        // Kept alongside the adapter data so item clicks can look up a medal by position.
        mMedalBeanList = medalBeanList;
        mLiveRoomMedalAdapter.setNewData(medalBeanList);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the anchor id; initEventAndData prefers it over the arguments.
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_KEY_ANCHOR_ID, mAnchorId);
    }

}

/*
 * Bottom sheet with four entries: beauty, PK settings, wish list and room control. Each tap closes
 * the dialog and then calls the matching ItemClick method. The anchor flag from getInstance, or
 * from saved state, decides whether the beauty and PK settings entries appear. The wish list entry
 * follows the app-wide lottery config. If no ItemClick is set, taps only close the dialog.
 */
package com.yr.agora.business.live.liveroom.pk.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.yr.agora.R;
import com.yr.base.YRBaseBizAppLike;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseDialogFragment;
import com.yr.usermanager.model.LotteryDrawConfig;

/**
 * @role PK弹框
 */

public class AnchorSettingsPkDialog extends YRBaseDialogFragment implements View.OnClickListener {
    /**
     * Key for the anchor flag, used both in the arguments and in the saved-instance bundle.
     */
    private final static String EXTRA_KEY_IS_ANCHOR = "live_room_is_anchor"; // 是否是主播


    private boolean isAnchor = false;// 判断是否是主播

    private LinearLayout mLlPkBeautyDialog;//美颜
    private LinearLayout mLlPkSetting;//设置
    private LinearLayout mLlAnchorWish;  // 心愿单
    private LinearLayout mLlLiveRoomSetting;//终端控制

    private ItemClick mItemClick;

    /**
     * Creates the dialog with the anchor flag in its arguments, so it survives recreation through
     * getArguments.
     */
    public static AnchorSettingsPkDialog getInstance(boolean isAnchor) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_KEY_IS_ANCHOR, isAnchor);
        AnchorSettingsPkDialog dialog = new AnchorSettingsPkDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * One callback per entry, called after the dialog has been closed.
     */
    public interface ItemClick {
        void beautyCallback();

        void pkSettingCallback();

        void anchorWishCallback();

        void roomSettingCallback();
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    private void initView() {
        mLlPkBeautyDialog = mRootView.findViewById(R.id.ll_pk_beauty_dialog);
        mLlAnchorWish = mRootView.findViewById(R.id.ll_anchor_wish);
        mLlPkSetting = mRootView.findViewById(R.id.ll_pk_setting);
        mLlLiveRoomSetting = mRootView.findViewById(R.id.ll_live_room_setting);

        // When the config is null, the wish list entry keeps its layout visibility. An open_draw
        // of 0 hides it, and any other value shows it.
        LotteryDrawConfig lottery_draw_config = YRBaseBizAppLike.getInstance().getAppInitDataBean().getLottery_draw_config();
        if (lottery_draw_config != null) {
            if (lottery_draw_config.getOpen_draw() == 0) { // 抽奖开关
                mLlAnchorWish.setVisibility(View.GONE);
            } else {
                mLlAnchorWish.setVisibility(View.VISIBLE);
            }
        }

        // Only the beauty and PK settings entries depend on the anchor flag; room control is
        // always shown.
        if (isAnchor) { //主播 和 非主播 控制体验

            mLlPkBeautyDialog.setVisibility(View.VISIBLE);
            mLlPkSetting.setVisibility(View.VISIBLE);
        } else {
            mLlPkBeautyDialog.setVisibility(View.GONE);
            mLlPkSetting.setVisibility(View.GONE);
        }
        // All entries route to onClick, which picks the action by view id.
        mLlPkBeautyDialog.setOnClickListener(this::onClick);
        mLlPkSetting.setOnClickListener(this::onClick);
        mLlAnchorWish.setOnClickListener(this::onClick);
        mLlAnchorWish.setOnClickListener(this::onClick);
        mLlLiveRoomSetting.setOnClickListener(this::onClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_settings;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isAnchor = bundle.getBoolean(EXTRA_KEY_IS_ANCHOR, false);

        }
        // Saved state overrides the arguments. initView has to run after this because it reads
        // isAnchor.
        if (savedInstanceState != null) {
            isAnchor = savedInstanceState.getBoolean(EXTRA_KEY_IS_ANCHOR, false);
        }
        initView();
    }

    /**
     * In every branch the dialog is closed before the callback runs.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_pk_beauty_dialog) {  // 美颜
            closeCurrPage();
            if (mItemClick != null) {
                mItemClick.beautyCallback();
            }
        } else if (id == R.id.ll_pk_setting) {  // 设置
            closeCurrPage();
            if (mItemClick != null) {
                mItemClick.pkSettingCallback();
            }
        } else if (id == R.id.ll_anchor_wish) {  // 心愿单
            closeCurrPage();
            if (mItemClick != null) {
                mItemClick.anchorWishCallback();
            }
        } else if (id == R.id.ll_live_room_setting) {//终端控制
            closeCurrPage();
            if (mItemClick != null) {
                mItemClick.roomSettingCallback();
            }
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the anchor flag across recreation, matching the read in initEventAndData.
        outState.putBoolean(EXTRA_KEY_IS_ANCHOR, isAnchor);
    }

    public void setItemClick(ItemClick itemClick) {
        mItemClick = itemClick;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * Full width, anchored to the bottom, with no dimming of the screen behind it.
     */
    @Override
    protected float getDimAmount() {
        return 0.0f;
    }

    @Override
    protected float getLayoutWidth() {
        return 1.0f;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}

/*
 * Builds a bottom beauty panel with one tab for each BeautyOptionTabItemEnum value and a seek bar
 * for the selected option's strength. select sets mSelected, highlights the matching tab and loads
 * that option's cached strength into the bar. Dragging the bar posts an UpdateBeautyOptionsEvent
 * for mSelected. Reset clears the cache through BeautyCacheHelper, sets the bar to zero and posts
 * a ResetBeautyOptionsEvent. The camera page receives these events through EventBus; this dialog
 * never talks to it directly.
 */
package com.yr.agora.dialog.beauty;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.yr.agora.R;
import com.yr.agora.bean.BeautyOptionsItem;
import com.yr.agora.dict.BeautyOptionTabItemEnum;
import com.yr.agora.event.ResetBeautyOptionsEvent;
import com.yr.agora.event.UpdateBeautyOptionsEvent;
import com.yr.agora.utils.BeautyCacheHelper;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseDialogFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 美颜面板：选一项美颜，拖动强度；“重置”恢复默认。改动以事件交给正在用摄像头的页面
 */
public class BeautyFragmentDialog extends YRBaseDialogFragment<YRBaseContract.BasePresenter> {

    /**
     * The labels are matched by position to the enum's declaration order. An enum value beyond
     * this array falls back to its constant name.
     */
    private static final String[] OPTION_NAMES = {"美白", "磨皮", "红润", "大眼", "瘦脸"};

    /**
     * The panel starts on WHITEN; the last step of initEventAndData calls select with it to sync
     * the tabs and the bar.
     */
    private BeautyOptionTabItemEnum mSelected = BeautyOptionTabItemEnum.WHITEN;
    private SeekBar mSeekBar;
    private LinearLayout mLlOptions;

    public static BeautyFragmentDialog getInstance() {
        return new BeautyFragmentDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_beauty;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected float getLayoutWidth() {
        return 1F;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mLlOptions = mRootView.findViewById(R.id.ll_beauty_options);
        mSeekBar = mRootView.findViewById(R.id.sb_beauty_progress);
        BeautyOptionTabItemEnum[] options = BeautyOptionTabItemEnum.values();
        for (int i = 0; i < options.length; i++) {
            final BeautyOptionTabItemEnum option = options[i];
            TextView tab = new TextView(mActivity);
            tab.setText(i < OPTION_NAMES.length ? OPTION_NAMES[i] : option.name());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 16, 24, 16);
            tab.setOnClickListener(v -> select(option));
            // A width of 0 with weight 1 splits the row equally among all the tabs.
            mLlOptions.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls from select and from reset arrive with fromUser false. Without
                // this check, switching tabs would post the cached value again as if it were a new
                // edit.
                if (!fromUser) {
                    return;
                }
                BeautyOptionsItem item = new BeautyOptionsItem();
                item.setBeautyOptionTabItem(mSelected);
                // The progress is scaled down by 100, so a progress of 45 is sent as 0.45.
                item.setProgress(progress / 100f);
                EventBus.getDefault().post(new UpdateBeautyOptionsEvent(item));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mRootView.findViewById(R.id.tv_beauty_reset).setOnClickListener(v -> {
            BeautyCacheHelper.resetBeautyParam(mActivity);
            mSeekBar.setProgress(0);
            EventBus.getDefault().post(new ResetBeautyOptionsEvent());
        });
        // This must run after both views are found and the tabs are added, because select reads
        // mLlOptions children and writes mSeekBar.
        select(mSelected);
    }

    private void select(BeautyOptionTabItemEnum option) {
        mSelected = option;
        for (int i = 0; i < mLlOptions.getChildCount(); i++) {
            // Child index i matches the ordinal because the tabs were added in values() order.
            mLlOptions.getChildAt(i).setSelected(i == option.ordinal());
        }
        // The cached strength is scaled back by 100 and truncated by the int cast, so 0.456 shows
        // as 45.
        mSeekBar.setProgress((int) (BeautyCacheHelper.getBeautyParam(mActivity, option) * 100));
    }
}

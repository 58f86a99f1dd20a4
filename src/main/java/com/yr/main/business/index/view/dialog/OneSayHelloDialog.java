/*
 * Shows a grid of profiles, three per row, from which the user picks at least three to greet in
 * one request. The adapter preselects the first three positions and records each selection as a
 * list position in the dialog's selectedPositions. The send button turns those positions into a
 * comma-separated id string for MainModuleApi.seedHelloGoddess. The caller's close listener is
 * called when the send button passes its check and when the back key is released, so the caller
 * can let its next popup through.
 */
package com.yr.main.business.index.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.R;
import com.yr.base.YRBaseBizAppLike;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.main.api.MainModuleApi;
import com.yr.main.bean.HelloGoddessRespBean;
import com.yr.tool.YRGlideUtil;
import com.yr.tool.YRToastUtil;
import com.yr.usermanager.model.AppImageInfoBean;
import com.yr.usermanager.model.BaseRespBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class OneSayHelloDialog extends Dialog {
    private OnCloseClickListener mOnCloseClick;
    /**
     * Grid positions chosen so far, in selection order. HelloAdapter adds and removes entries
     * here.
     */
    List<Integer> selectedPositions = new ArrayList<>();
    List<HelloGoddessRespBean.DataBean> goddessList;

    private ImageView mIvBackground;

    public OneSayHelloDialog(@NonNull Context context, List<HelloGoddessRespBean.DataBean> goddessList) {
        super(context, R.style.UikitAlertDialogStyle);
        this.goddessList = goddessList;
    }

    private void initView() {
        RecyclerView rcy_goddess = findViewById(R.id.rcy_goddess);
        mIvBackground = findViewById(R.id.iv_background);
        // The background image comes from app init data and is loaded only when the image info and
        // its getJy part are both non-null; otherwise the layout's own background stays.
        AppImageInfoBean appImageInfoBean = YRBaseBizAppLike.getInstance().getAppInitDataBean().getAppImageInfoBean();
        if (appImageInfoBean != null && appImageInfoBean.getJy() != null){
            YRGlideUtil.displayImage(getContext() , appImageInfoBean.getJy().getYjdzh() , mIvBackground);
        }
        rcy_goddess.setLayoutManager(new GridLayoutManager(getContext(), 3));
        HelloAdapter helloAdapter = new HelloAdapter(this, goddessList);
        rcy_goddess.setAdapter(helloAdapter);
        findViewById(R.id.iv_hit_them_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With fewer than three positions selected, the request is not sent and the dialog
                // stays open.
                if (selectedPositions.size() < 3) {
                    YRToastUtil.showMessage(getContext(), "最少选择三个哦~");
                    return;
                }
                String selectedIds = "";
                // Each id is put in front of the string, so ids come out in reverse selection
                // order. For example, positions 0, 1 and 2 with ids 5, 7 and 9 give "9,7,5,",
                // which becomes "9,7,5" once the trailing comma is cut.
                for (int selectPosition : selectedPositions) {
                    selectedIds = goddessList.get(selectPosition).getId() + "," + selectedIds;
                }
                if (selectedIds.endsWith(",")) {
                    selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
                }
                String needSayToUser = selectedIds;
                // The dialog closes before the request runs, and the next queued popup is let
                // through. Results appear only as toasts, and a success toast appears only when the
                // server message is non-empty.
                dismiss();
                if (mOnCloseClick != null) {
                    mOnCloseClick.onCloseClick();
                }
                Disposable disposable = MainModuleApi.seedHelloGoddess(needSayToUser)
                        .subscribeWith(new CommObservableSubscriber<BaseRespBean>(null) {
                            @Override
                            public void handleException(Throwable throwable, String errorCode, String errorMsg) {
                                YRToastUtil.showMessage(OneSayHelloDialog.this.getContext(), errorMsg);
                            }

                            @Override
                            public void handleResult(BaseRespBean bean) {
                                if (bean == null) {
                                    return;
                                }
                                String message = bean.getMessage();
                                if (TextUtils.isEmpty(message)) {
                                    return;
                                }
                                YRToastUtil.showMessage(OneSayHelloDialog.this.getContext(), message);
                            }
                        });
            }
        });
    }


    /**
     * Sets up the window before setContentView, which requestWindowFeature requires, and blocks
     * closing by a touch outside.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_dialog_one_say_hello);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Reports a close on back-key release but returns false, so the key still goes on
                // to the dialog's default back handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (mOnCloseClick != null) {
                        mOnCloseClick.onCloseClick();
                    }
                }
                return false;
            }
        });
        initView();

    }

    void setOnCloseClick(OnCloseClickListener onCloseClick) {
        this.mOnCloseClick = onCloseClick;
    }


    public interface OnCloseClickListener {
        void onCloseClick();
    }

    /**
     * Binds one profile cell and manages its selection tick.
     */
    public static class HelloAdapter extends BaseQuickAdapter<HelloGoddessRespBean.DataBean, BaseViewHolder> {
        OneSayHelloDialog dialog;
        /**
         * Positions already preselected once. This keeps a cell the user unticked from being
         * ticked again when it is rebound after scrolling.
         */
        private final List<Integer> mPreselectedPositions = new ArrayList<>();

        public HelloAdapter(OneSayHelloDialog dialog, List<HelloGoddessRespBean.DataBean> data) {
            super(R.layout.main_dialog_one_say_hello_list_item, data);
            this.dialog = dialog;
        }

        @Override
        protected void convert(BaseViewHolder helper, HelloGoddessRespBean.DataBean item) {
            // Positions 0 to 2 are added to the selection the first time they are bound. Selection is
            // tracked by position, not by item.
            int position = helper.getAdapterPosition();
            if (position <= 2 && !mPreselectedPositions.contains(position)) {
                mPreselectedPositions.add(position);
                helper.setVisible(R.id.iv_selected, true);
                dialog.selectedPositions.add(position);
            }
            if (item != null) {
                helper.setText(R.id.tv_name, item.getNickname());
                // Online status 1 shows the free icon and 3 shows the busy icon; any other value
                // hides the indicator.
                if (item.getOnline_status() == 1) {
                    helper.setVisible(R.id.iv_state, true);
                    helper.setImageResource(R.id.iv_state, R.mipmap.main_ic_state_free);

                } else if (item.getOnline_status() == 3) {
                    helper.setVisible(R.id.iv_state, true);
                    helper.setImageResource(R.id.iv_state, R.mipmap.main_ic_state_busy);
                } else {
                    helper.setVisible(R.id.iv_state, false);
                }
            }
            YRGlideUtil.displayImage(mContext,item.getAvator(), (ImageView) helper.getView(R.id.iv_icon),
                    R.mipmap.uikit_ic_default_user_header_01, R.mipmap.uikit_ic_default_user_header_01);
            // The listener keeps the position from this binding, toggles it in the shared
            // selection, and updates the tick at once.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (HelloAdapter.this.dialog.selectedPositions.contains(position)) {
                        HelloAdapter.this.dialog.selectedPositions.remove((Integer) position);
                        helper.setVisible(R.id.iv_selected, false);
                    } else {
                        HelloAdapter.this.dialog.selectedPositions.add(position);
                        helper.setVisible(R.id.iv_selected, true);
                    }
                }
            });
            // The tick is set from the shared selection on every bind, because a recycled cell may
            // still show another position's state.
            if (dialog.selectedPositions.contains(position)) {
                helper.setVisible(R.id.iv_selected, true);
            } else {
                helper.setVisible(R.id.iv_selected, false);
            }
        }
    }

}

/*
 * Dialog fragment that shows a tip text and, when users are recommended, a three-column grid of
 * them. getInstance stores the tip and list in the arguments, and initEventAndData reads them back
 * and builds the views. Tapping an avatar opens that user's personal center through Router. Both
 * an avatar tap and the cancel button dismiss the dialog and then call the listener set through
 * setOnClickListener. The preview activity finishes itself in that callback.
 */
package com.yr.agora.business.p2p.preview.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.agora.R;
import com.yr.agora.bean.CheckCanAvChatResBean;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseDialogFragment;
import com.yr.router.Router;

import java.util.ArrayList;

public class NoCanAVChatWithGoddessDialog extends YRBaseDialogFragment {

    private String mTip;
    private ArrayList<CheckCanAvChatResBean.GoddessInfo> mList;

    private static final String EXTRA_KEY_TIP = "tip";
    private static final String EXTRA_KEY_LIST = "list";

    /**
     * The list is stored as a Serializable in the argument Bundle. A null tip or null list is
     * accepted; a null or empty list just skips the grid setup.
     */
    public static NoCanAVChatWithGoddessDialog getInstance(String tip, ArrayList<CheckCanAvChatResBean.GoddessInfo> list) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_TIP, tip);
        bundle.putSerializable(EXTRA_KEY_LIST, list);
        NoCanAVChatWithGoddessDialog dialog = new NoCanAVChatWithGoddessDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getAnimationStyle() {
        return 0;
    }

    @Override
    protected boolean getCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_avchat_status_tips_dialog;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if(null != bundle) {
            mTip = bundle.getString(EXTRA_KEY_TIP);
            mList = (ArrayList<CheckCanAvChatResBean.GoddessInfo>) bundle.getSerializable(EXTRA_KEY_LIST);
        }
        // When a saved state holds the values, they replace those read from the arguments.
        if(null != savedInstanceState && savedInstanceState.containsKey(EXTRA_KEY_TIP) && savedInstanceState.containsKey(EXTRA_KEY_LIST)) {
            mTip = savedInstanceState.getString(EXTRA_KEY_TIP);
            mList = (ArrayList<CheckCanAvChatResBean.GoddessInfo>) savedInstanceState.getSerializable(EXTRA_KEY_LIST);
        }

        TextView mTextTip = mRootView.findViewById(R.id.tip_text);
        RecyclerView mRecyclerView = mRootView.findViewById(R.id.recycler_view);

        mTextTip.setText(mTip);

        // With three spans, for example, seven users fill three rows: 3, 3 and 1.
        if(null != mList && mList.size() > 0) {
            GridLayoutManager manager = new GridLayoutManager(mActivity, 3);
            mRecyclerView.setLayoutManager(manager);
            final GoddessItemAdapter goddessAdapter = new GoddessItemAdapter();
            goddessAdapter.setNewData(mList);
            mRecyclerView.setAdapter(goddessAdapter);
            mRecyclerView.setVisibility(View.VISIBLE);
            goddessAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only the avatar was registered as a child-click target in
                    // GoddessItemAdapter. The uid is taken from the adapter item at the tapped
                    // position and sent as a string.
                    if(R.id.avatar == view.getId()) {//头像事件 展示个人资料
                        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/user_info/personal_center")
                                .withString("uid", "" + goddessAdapter.getItem(position).getUser_id()).navigation(getContext());
                        // The dialog is dismissed before the listener runs. The avatar path and
                        // the cancel path both call the same callback, so the host cannot tell
                        // which one closed the dialog.
                        dismiss();
                        if(null != closeBtnListener) {
                            closeBtnListener.onCloseBtnClick();
                        }
                    }
                }
            });

        }

        mRootView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(null != closeBtnListener) {
                    closeBtnListener.onCloseBtnClick();
                }
            }
        });

    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    /**
     * Stays null until setOnClickListener is called. While it is null, the dialog still dismisses
     * but no one is told.
     */
    OnClickListener closeBtnListener;

    public void setOnClickListener(OnClickListener listener) {
        closeBtnListener = listener;
    }

    public interface OnClickListener{
        void onCloseBtnClick();
    }

}

/*
 * Shows a list of text items as a sheet pinned to the bottom of the screen, with an optional
 * cancel button under it. A Builder collects the items, the click listener and the flags. create()
 * builds the dialog with a bottom-anchored style and applies the two cancel flags at once. The
 * list, listener and cancel-button flag are read only later, in onCreate, because the dialog keeps
 * the Builder itself. Tapping an item reports its position and name, then dismisses the dialog;
 * the cancel button only dismisses.
 */
package com.yr.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.uikit.R;

import java.util.ArrayList;
import java.util.List;

public class YRActionSheetDialog extends Dialog {
    private RecyclerView mRvList;
    private Button mBtnBottomCancel;
    private SheetListAdapter mAdapter;

    private Builder mBuilder;

    /**
     * Runs after setContentView, because findViewById finds nothing before the layout is inflated.
     * The list, listener and button flag are read from the Builder at this point, so Builder
     * changes made after create() but before the dialog is first shown still take effect.
     */
    private void initContent() {
        mRvList = findViewById(R.id.rv_dialog_list);
        mBtnBottomCancel = findViewById(R.id.btn_bottom_cancel);
        if (mBuilder == null) return;
        mBtnBottomCancel.setVisibility(mBuilder.mIfShowBottomCancelBtn ? View.VISIBLE : View.GONE);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SheetListAdapter();
        mAdapter.setNewData(mBuilder.mDataList);
        // The name is read from the adapter's item at tap time. The dialog dismisses after every
        // item tap, whether or not a listener is set.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mBuilder.mListener != null) {
                    mBuilder.mListener.onItemClick(position, mAdapter.getItem(position).getItemName());
                }
                dismiss();
            }
        });
        mRvList.setAdapter(mAdapter);

        mBtnBottomCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Makes the window span the full width, wrap its content height and sit at the bottom edge.
     */
    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
    }

    /**
     * The layout is inflated before initContent so its views can be looked up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uikit_dialog_actionsheet_list);
        initWindow();
        initContent();
    }

    /**
     * Private, so dialogs come only from Builder.create(), which always passes itself as the
     * builder.
     */
    private YRActionSheetDialog(Builder builder, int themeResId) {
        super(builder.mContext, themeResId);
        mBuilder = builder;
    }

    public static final class Builder {
        private Context mContext;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private boolean mIfShowBottomCancelBtn = true;
        private List<IItemName> mDataList;
        private OnItemClickListener mListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * The cancel flags are copied into the dialog here, once, so later Builder calls to
         * setCancelable or setCanceledOnTouchOutside do not change a dialog already created.
         */
        public YRActionSheetDialog create() {
            YRActionSheetDialog dialog = new YRActionSheetDialog(this, R.style.UikitAlertDialogStyle_FromBottom);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            return dialog;
        }

        /**
         * Wraps each string in an IItemName that returns it, in a new list. For example,
         * ["Camera", "Album"] gives two rows at positions 0 and 1. Later edits to dataList are not
         * shown, and a null dataList throws in the loop.
         */
        public Builder setActionSheetList(final List<String> dataList) {
            mDataList = new ArrayList<>();
            for (final String itemName : dataList) {
                IItemName item = new IItemName() {
                    @Override
                    public String getItemName() {
                        return itemName;
                    }
                };
                mDataList.add(item);
            }
            return this;
        }

        /**
         * Stores the caller's list itself rather than a copy, so edits made before onCreate are
         * shown.
         */
        public Builder setActionSheetListEx(final List<IItemName> dataList) {
            mDataList = dataList;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.mCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setIfShowBottomCancelBtn(boolean ifShowBottomCancelBtn) {
            this.mIfShowBottomCancelBtn = ifShowBottomCancelBtn;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.mListener = listener;
            return this;
        }
    }

    /**
     * Binds each IItemName to one row by putting its name into tv_item_name.
     */
    static class SheetListAdapter extends BaseQuickAdapter<IItemName, BaseViewHolder> {

        public SheetListAdapter() {
            super(R.layout.uikit_layout_dialog_actionsheet_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, IItemName item) {
            helper.setText(R.id.tv_item_name, item.getItemName());
        }
    }

    /**
     * Receives the tapped row index and its shown name just before the dialog dismisses.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String itemName);
    }

    public interface IItemName {
        String getItemName();
    }
}

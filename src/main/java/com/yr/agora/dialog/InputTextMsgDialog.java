/*
 * Bottom-anchored dialog that collects a chat message and hands it to an OnTextSendListener. The
 * message may be addressed to a user through an "@name" prefix and may carry a selected trumpet
 * item. The layout is inflated in the constructor, so setters and show() can touch the views
 * before the first show. show() prefills or clears the text and may refresh the trumpet list; the
 * trumpet icon loads the list through updateCurrentSelectTrumpetData and then opens
 * SelectTrumpetPopWindow. Back, the IME "none" action or the soft keyboard disappearing closes the
 * dialog, and dismiss() tears down the popup, keyboard and any pending request.
 */
package com.yr.agora.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.SendMsgBean;
import com.yr.agora.bean.TrumpetBean;
import com.yr.agora.dialog.selecttrumpet.SelectTrumpetPopWindow;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.tool.YRDensityUtil;
import com.yr.tool.YRGlideUtil;
import com.yr.tool.YRKeyboardUtil;
import com.yr.tool.YRToastUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class InputTextMsgDialog extends AppCompatDialog {
    private String tips;
    private ImageView mIvTrumpet;
    private EditText mEtInputMessage;
    private Button mBtnSendMsg;
    private Context mContext;
    private String mAnchorId;
    /**
     * Invisible height below the visible frame from the previous layout pass; a positive value
     * means the keyboard was showing.
     */
    private int mLastDiff = 0;
    /**
     * Null until a fetch returns a non-empty list; once set, it always starts with the "普通发言"
     * entry at index 0.
     */
    private List<TrumpetBean> mTrumpetListData;
    private OnTextSendListener mOnTextSendListener;
    private String mUserId;
    private String mUsername;
    private int maxNumber = 100;
    /**
     * Non-null only while the popup is on screen; its dismiss listener sets it back to null.
     */
    private SelectTrumpetPopWindow mSelectTrumpetPop;
    /**
     * The single in-flight trumpet list request; a new request or dismiss() disposes it.
     */
    private Disposable mDisposable;
    /**
     * Null means no trumpet selected; it is put into every SendMsgBean as is.
     */
    private TrumpetBean mTrumpetBean = null;

    /**
     * onTextSend receives plain messages, onTextSendWh receives messages addressed to mUsername,
     * and dismiss is called on every dismiss() of this dialog.
     */
    public interface OnTextSendListener {
        void onTextSend(InputTextMsgDialog dialog, SendMsgBean bean);

        void onTextSendWh(InputTextMsgDialog dialog, SendMsgBean bean);

        void dismiss();
    }

    /**
     * init() must run before setLayout() because setLayout works on the window after the content
     * view is set.
     */
    public InputTextMsgDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.agora_dialog_input_text_msg);
        mIvTrumpet = findViewById(R.id.iv_trumpet);
        mEtInputMessage = findViewById(R.id.et_input_message);
        mBtnSendMsg = findViewById(R.id.btn_send_msg);
        if (!TextUtils.isEmpty(tips)){
            mEtInputMessage.setHint(tips);
        }
        LinearLayout linearLayout = findViewById(R.id.rl_inputdlg_view);
        mEtInputMessage.requestFocus();

        mBtnSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendMsg();
            }
        });
        mIvTrumpet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A popup already open ignores further taps, so a second popup is never stacked.
                if (mSelectTrumpetPop != null){
                    return;
                }
                // The list is fetched once and then reused; the popup only opens if the fetch
                // returns a non-empty list.
                if (mTrumpetListData != null){
                    showCurrentTrumpetSelectPopWindow();
                }else {
                    updateCurrentSelectTrumpetData(new OnGetTrumpetDataListener() {
                        @Override
                        public void onSuccess() {
                            showCurrentTrumpetSelectPopWindow();
                        }
                    });
                }

            }
        });

        mEtInputMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send and Done both send and consume the action; the dialog stays open, and the
                // listener decides what happens next.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                    sendMsg();
                    return true;
                }
                // IME_ACTION_NONE closes the dialog but is not consumed.
                if (actionId == EditorInfo.IME_ACTION_NONE) {
                    dismiss();
                    return false;
                }
                return false;
            }
        });

        //删除@用户名前缀时清空输入框
        mEtInputMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // The prefix "@name" has length name+1. With mUsername "Tom", "@Tom" is 4 chars
                // and is kept; deleting one char gives 3 < 4, so the addressing is dropped and the
                // field is cleared.
                if (!TextUtils.isEmpty(mUsername)&&text.length()<mUsername.length()+1){
                    // mUsername is cleared before setText(""). setText calls this watcher again,
                    // and with an empty name the check fails, so the calls do not recurse.
                    mUsername = "";
                    mEtInputMessage.setText("");
                }
            }
        });
        mEtInputMessage.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        linearLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // Root view height minus the bottom of the visible frame. For example, 2000 − 1200
                // = 800 while the keyboard is up, and 0 once it is gone.
                int rootInvisibleHeight = getWindow().getDecorView().getRootView().getHeight() - rect.bottom;
                // Dismisses only on a shift from keyboard shown to hidden, not on a first pass
                // where the keyboard has not appeared yet.
                if (rootInvisibleHeight <= 0 && mLastDiff > 0) {
                    //说明输入框下面的软键盘已经消失
                    dismiss();
                }
                mLastDiff = rootInvisibleHeight;
            }
        });
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //监听返回事件，当点击返回键就就取消掉dialog
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    // Only the first, non-repeated Back event triggers the dismiss.
                    dismiss();
                }
                // Returning false lets the dialog's default key handling still run after dismiss.
                return false;
            }

        });
    }

    /**
     * 发送消息
     */
    private void sendMsg() {

        // Text longer than 100 chars is rejected with a toast and nothing is sent.
        if (mEtInputMessage.getText().length()>maxNumber) {
            YRToastUtil.showMessage(mContext, "超过最大字数限制");
            return;
        }

        //点击发送按钮后，将当前的内容回调给外部的activity
        if (mEtInputMessage.getText().length()>(TextUtils.isEmpty(mUsername)?0:mUsername.length()+1)) {

            // Reaching this block means the text is longer than the prefix. With no name any
            // non-empty text passes; with "Tom", "@Tom" (4) is rejected and "@Tomhi" (6) passes. A
            // null listener makes the send a silent no-op.
            if (mOnTextSendListener != null) {
                SendMsgBean bean = new SendMsgBean();
                //添加喇叭
                bean.setTrumpetBean(mTrumpetBean);
                if (TextUtils.isEmpty(mUsername)){
                    bean.setSendMsg(mEtInputMessage.getText().toString());
                    mOnTextSendListener.onTextSend(this, bean);
                }else {
                    // Strips the "@name" prefix, so "@Tomhi" sends "hi" along with the user's id
                    // and name.
                    bean.setSendMsg(mEtInputMessage.getText().toString().substring(mUsername.length()+1));
                    bean.setUserId(mUserId);
                    bean.setUserName(mUsername);
                    mOnTextSendListener.onTextSendWh(this, bean);
                }
            }
        } else {
            //未输入文字时提示
            YRToastUtil.showMessage(mContext, "请输入文字");
        }
    }


    /**
     * 设置dialog外观属性
     */
    private void setLayout() {
        //软键盘未弹出的时候，位于底部。
        getWindow().setGravity(Gravity.BOTTOM);
        //宽度全屏
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full-width and content-height at the bottom, so the dialog sits right above the
        // keyboard.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        //点击外部区域隐藏Dialog
        setCancelable(true);
        //弹出软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }





    /**
     * Needs mTrumpetListData to be non-null; both callers only reach it after a successful,
     * non-empty fetch.
     */
    private void showCurrentTrumpetSelectPopWindow() {
        mSelectTrumpetPop = new SelectTrumpetPopWindow(mContext,mTrumpetListData);
        mSelectTrumpetPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mSelectTrumpetPop = null;
            }
        });
        mSelectTrumpetPop.setOnItemClickListener(new SelectTrumpetPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(TrumpetBean bean) {
                // The chosen item stays selected for later sends until another item is picked or a
                // refresh returns an empty list.
                mTrumpetBean = bean;
                // The "普通发言" entry is the item added by updateCurrentSelectTrumpetData; choosing
                // it restores the default icon and hint. Other items show their image and
                // remaining count.
                if ("普通发言".equals(bean.getName())) {
                    YRGlideUtil.displayImage(mContext,R.mipmap.agora_ic_trumpet_normal,mIvTrumpet);
                    mEtInputMessage.setHint("来说点啥...");
                }else {
                    YRGlideUtil.displayImage(mContext,bean.getImg_url(),mIvTrumpet);
                    mEtInputMessage.setHint("剩余"+bean.getName()+"数量："+bean.getNum());
                }

                mSelectTrumpetPop.dismiss();
            }
        });

        int xOffset = YRDensityUtil.dp2px(mContext,6);
        // Negative offset raises the popup above the icon by a base of 66dp plus 36dp per row.
        // With 3 entries this is −(66 + 108) = −174dp.
        int yOffset = -YRDensityUtil.dp2px(mContext,66 + 36 * mTrumpetListData.size());
        mSelectTrumpetPop.showAsDropDown(mIvTrumpet,xOffset,yOffset);

    }


    /**
     * 关闭时隐藏软键盘和喇叭选择弹窗，并取消未完成的请求
     */
    @Override
    public void dismiss() {
        YRKeyboardUtil.hideKeyboard(mEtInputMessage);
        // Casts mContext to Activity, so the dialog must be built with an Activity context or this
        // throws.
        YRKeyboardUtil.hideKeyboard((Activity) mContext);
        if (mSelectTrumpetPop != null){
            mSelectTrumpetPop.dismiss();
        }
        // Disposing stops a late response from updating views or calling a listener after the
        // dialog has closed.
        if (mDisposable != null&&!mDisposable.isDisposed()){
            mDisposable.dispose();
        }
        // Resets the keyboard tracker so a stale positive value cannot dismiss the dialog on the
        // first layout pass of the next show.
        mLastDiff = 0;
        if (mOnTextSendListener!=null) {
            mOnTextSendListener.dismiss();
        }
        super.dismiss();
    }

    public void setAnchorId(String anchorId) {
        this.mAnchorId = anchorId;
    }

    public void setOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }

    @Override
    public void show() {
        if (!TextUtils.isEmpty(mUsername)){
            // Setting "@name" does not trip the text watcher, because its length equals name+1;
            // the cursor is then placed after the prefix.
            mEtInputMessage.setText("@"+mUsername);
            mEtInputMessage.setSelection(mEtInputMessage.getText().length());
        }else {
            mEtInputMessage.setText("");
            // Only a real trumpet selection, not "普通发言", needs its remaining count refreshed on
            // each show.
            if (mTrumpetBean != null && !"普通发言".equals(mTrumpetBean.getName())) {
                //更新当前直播间可用喇叭
                updateCurrentSelectTrumpetData(new OnGetTrumpetDataListener() {
                    @Override
                    public void onSuccess() {
                        for (TrumpetBean mTrumpetBeanItem : mTrumpetListData) {
                            // Items are matched by id, and the fresh item replaces the stored one
                            // so the hint and later sends use the current count. If no id matches,
                            // the old item stays selected.
                            if (mTrumpetBean.getId()==mTrumpetBeanItem.getId()){
                                mTrumpetBean = mTrumpetBeanItem;
                                int num = mTrumpetBean.getNum();
                                mEtInputMessage.setHint("剩余"+mTrumpetBean.getName()+"数量："+num);
                                break;
                            }
                        }
                    }
                });
            }
        }

        super.show();
    }

    /**
     * 获取当前可用喇叭数据
     */
    public void updateCurrentSelectTrumpetData(OnGetTrumpetDataListener listener){
        // Cancels any earlier request so only the latest response updates the list.
        if (mDisposable != null&&!mDisposable.isDisposed()){
            mDisposable.dispose();
        }
        mDisposable = AgoraModuleApi.getTrumpetListData(mAnchorId)
                .map(RxUtil.<List<TrumpetBean>>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<TrumpetBean>>(null) {

                    @Override
                    public void handleResult(List<TrumpetBean> data) {
                        mTrumpetListData = data;
                        if(mTrumpetListData!=null&&!mTrumpetListData.isEmpty()){
                            //在列表头部加入普通发言
                            TrumpetBean trumpetBean = new TrumpetBean();
                            trumpetBean.setName("普通发言");
                            // Inserts the "普通发言" entry into the returned list itself at index 0,
                            // so the popup always offers it first.
                            mTrumpetListData.add(0,trumpetBean);
                            // The listener runs only on a non-empty result, so callers never see a
                            // null list.
                            listener.onSuccess();
                        }else {
                            // An empty or null result clears the cached list and the selection and
                            // restores the default icon and hint; the listener is not called.
                            mTrumpetListData = null;
                            mTrumpetBean = null;
                            YRGlideUtil.displayImage(mContext,R.mipmap.agora_ic_trumpet_normal,mIvTrumpet);
                            mEtInputMessage.setHint("来说点啥...");
                        }
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {

                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }
                });
    }


    /** ****************************************************内置接口定义*********************************************** */
    private interface OnGetTrumpetDataListener{
        void onSuccess();
    }
}

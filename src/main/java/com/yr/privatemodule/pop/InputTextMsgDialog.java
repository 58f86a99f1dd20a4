/*
 * A bottom-anchored text-entry dialog that opens with the soft keyboard up and passes the typed
 * text to a listener. Each constructor stores the hint, builds the views in init(), then sizes the
 * window in setLayout(). A send or done key checks the length against maxNumber, then dismisses
 * and calls onTextSend. The dismiss() override resets the keyboard tracking and notifies the
 * listener. The dialog also closes when the keyboard hides or on back, and show() opens it only
 * when the user has a stored phone number.
 */
package com.yr.privatemodule.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.yr.base.pop.BindPhonePop;
import com.yr.privatemodule.R;
import com.yr.usermanager.UserManager;

public class InputTextMsgDialog extends AppCompatDialog {

    private Context mContext;
    private InputMethodManager imm;
    private OnTextSendListener mOnTextSendListener;
    private EditText messageTextView;
    /**
     * Keyboard-covered height from the previous layout pass. A drop from a positive value to zero
     * is read as the keyboard closing.
     */
    private int mLastDiff = 0;
    private String tips;
    /**
     * Character limit, 100 unless setMaxNumber changes it. It is checked only when a send or done
     * action fires.
     */
    private int maxNumber = 100;

    public InputTextMsgDialog(@NonNull Context context, int theme) {
        super(context, theme);
        mContext = context;
        init();
        setLayout();
    }

    /**
     * The hint is stored before init() runs, because init() applies it to the field only when it
     * is non-empty.
     */
    public InputTextMsgDialog(@NonNull Context context, int theme, String hint) {
        super(context, theme);
        mContext = context;
        tips = hint;
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.private_dialog_input_text_msg);

        messageTextView = findViewById(R.id.et_input_message);
        if (!TextUtils.isEmpty(tips)) {
            messageTextView.setHint(tips);
        }
        LinearLayout rlInput = findViewById(R.id.rl_inputdlg_view);
        messageTextView.requestFocus();

        //init()中获取InputMethodManager。提供屏幕软键盘的管理方法。来控制屏幕软键盘的出现与隐藏
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        //发送按钮点击监听
        messageTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_ACTION_SEND:
                        // With the default limit of 100, a 101-character entry shows a toast and
                        // returns true, so the dialog stays open with the text intact.
                        if (messageTextView.getText().length() > maxNumber) {
                            Toast.makeText(mContext, "超过最大字数限制", Toast.LENGTH_LONG).show();
                            return true;
                        }

                        // The keyboard is hidden and the dialog dismissed before onTextSend. As a
                        // result, the listener's dismiss() callback runs ahead of onTextSend for a
                        // sent message.
                        if (messageTextView.getText().length() > 0) {
                            imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                            dismiss();
                            if (InputTextMsgDialog.this.mOnTextSendListener != null) {
                                InputTextMsgDialog.this.mOnTextSendListener.onTextSend(messageTextView.getText().toString());
                            }
                        } else {
                            Toast.makeText(mContext, "请输入文字", Toast.LENGTH_LONG).show();
                        }
                        return true;
                    case EditorInfo.IME_ACTION_NONE:
                        InputTextMsgDialog.this.dismiss();
                        return false;
                }

                return false;
            }
        });

        messageTextView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        //当键盘弹出隐藏的时候会 调用此方法。
        rlInput.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                //计算被软键盘遮挡的高度
                int heightDiff = screenHeight - r.bottom;
                // heightDiff is the root view height minus the visible frame's bottom. With a
                // 2000px root and the keyboard ending the frame at 1200, it is 800. When the
                // keyboard closes, the frame reaches 2000 and heightDiff becomes 0; since the last
                // value was 800, the dialog dismisses.
                if (heightDiff <= 0 && mLastDiff > 0) {
                    //当高度不变，并且上一次的高度大于0的时候，说明键盘消失了
                    dismiss();
                }
                mLastDiff = heightDiff;
            }
        });
        //按返回键关闭对话框
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back event closes the dialog. Returning false still lets the
                // default back handling run.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    InputTextMsgDialog.this.dismiss();
                }
                return false;
            }
        });
    }

    private void setLayout() {
        //软键盘的显示，然后通过用户的确认键来出发mOnTextSendListener
        //设置dialog在屏幕底部
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //设置宽度充满全屏
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //设置高度为底部高度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        //设置可取消。dialog默认可取消，所以这个设置可以不用设置
        setCancelable(true);
        //设置软键盘的模式：SOFT_INPUT_STATE_VISIBLE
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resetting to zero stops a stale positive value from the previous showing from making the
        // next showing's first layout pass look like a keyboard close.
        mLastDiff = 0;
        if (mOnTextSendListener != null) mOnTextSendListener.dismiss();
    }

    public void setHint(String value) {
        messageTextView.setHint(value);
    }

    /**
     * Only the next send or done action sees the new limit; text already entered is not
     * re-checked.
     */
    @SuppressLint("SetTextI18n")
    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public void setOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    /**
     * 设置监听的回调接口。
     */
    public interface OnTextSendListener {
        void onTextSend(String msg);

        void dismiss();
    }

    @Override
    public void show() {
        // Without a stored phone number the dialog does not open. A phone-binding popup is shown
        // instead and this call returns.
        if (TextUtils.isEmpty(UserManager.getInstance(getContext()).getPhoneNumber())) {
            new BindPhonePop(getContext()).show();
            return;
        }
        if (messageTextView != null) {
            // Clearing on each show keeps text from an earlier showing from carrying over.
            messageTextView.setText("");
        }
        super.show();
    }
}

/*
 * Wraps a single numeric, masked EditText in a LinearLayout and reports its text changes to one
 * listener. A length filter caps the input, and the text watcher calls the listener after every
 * edit. It signals completion only when the text reaches exactly CODE_LENGTH characters. A
 * listener has to be set before typing, or the edits are not reported.
 */
package com.yr.userinfo.business.youngpeople;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 青少年模式的 4 位数字密码输入框：每输入一位回调 onInput，输满 4 位回调 onComplete
 */
public class VerificationCodeInputView extends LinearLayout {

    /**
     * Used both as the filter cap and as the completion length, so changing it moves both
     * together.
     */
    public static final int CODE_LENGTH = 4;

    private final EditText mEditText;
    private OnInputListener mOnInputListener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        // The number class with the password variation shows a digit keyboard and masks what is
        // typed.
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Text can never exceed CODE_LENGTH characters, so the equality check in afterTextChanged
        // covers every full entry.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.setGravity(Gravity.CENTER);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made while no listener is set are dropped, not queued for a later
                // listener.
                if (mOnInputListener == null) {
                    return;
                }
                // Fires on every change, deletions included. Typing the fourth digit calls onInput
                // and then onComplete, while deleting from 4 digits to 3 calls only onInput.
                mOnInputListener.onInput();
                if (s.length() == CODE_LENGTH) {
                    mOnInputListener.onComplete(s.toString());
                }
            }
        });
    }

    /**
     * Gives callers the inner field directly, for example to clear or focus it.
     */
    public EditText getEditText() {
        return mEditText;
    }

    public void setOnInputListener(OnInputListener listener) {
        mOnInputListener = listener;
    }

    public interface OnInputListener {
        void onInput();

        void onComplete(String content);
    }
}

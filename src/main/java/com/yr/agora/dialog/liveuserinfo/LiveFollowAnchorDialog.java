/*
 * Shows an anchor's avatar and nickname with a follow button and a close icon. The nickname and
 * avatar URL are fixed at construction and bound in onCreate. The follow button calls the optional
 * Callback and then dismisses. The close icon only dismisses.
 */
package com.yr.agora.dialog.liveuserinfo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.agora.R;
import com.yr.tool.YRGlideUtil;

/**
 * 看了一会儿还没关注时的提示：主播头像、昵称和“关注”按钮
 */
public class LiveFollowAnchorDialog extends Dialog {

    public interface Callback {
        void onClickConfirm();
    }

    private final String mNickname;
    private final String mAvatar;
    /**
     * This is optional; a follow tap with no callback set still closes the dialog.
     */
    private Callback mCallback;

    public LiveFollowAnchorDialog(Context context, String nickname, String avatar) {
        super(context, R.style.pop_base_dialog);
        mNickname = nickname;
        mAvatar = avatar;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.agora_dialog_follow_anchor);
        ImageView avatar = findViewById(R.id.civ_anchor_avatar);
        TextView nickname = findViewById(R.id.tv_anchor_nickname);
        nickname.setText(mNickname);
        // The avatar URL is handed to YRGlideUtil to load into the image view.
        YRGlideUtil.displayImage(getContext(), mAvatar, avatar);
        // The callback runs before dismiss, so it fires while the dialog is still showing.
        findViewById(R.id.tv_follow_confirm).setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onClickConfirm();
            }
            dismiss();
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}

/*
 * Shows a transparent dialog near the top of the screen with a title and the names and avatars of
 * an anchor and an MVP user. The data comes from a SweetBreakthroughInfoEvent. initUI is called
 * only from onCreate, so setSuccessBean must be called before the dialog is first shown for the
 * bean to be drawn. The click handlers read the field when tapped, so they use whatever bean is
 * current at that moment. Tapping either block opens that person's homepage when their ID is
 * non-empty.
 */
package com.yr.agora.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.usermanager.event.SweetBreakthroughInfoEvent;

public class SweetBreakthroughSuccessDialog extends Dialog {

    private TextView mTvAnchorName, mTvTitle, mTvUserName;
    private YRCircleImageView mCivAnchorPortrait, mCivUserPortrait;
    private SweetBreakthroughInfoEvent mSuccessBean;
    private Context mContext;
    private LinearLayout mLlAnchor, mLlUser;

    public SweetBreakthroughSuccessDialog(@NonNull Context context) {
        super(context, R.style.pop_transparent_dialog);
        mContext = context;
        // Window placement is set in the constructor, before onCreate, using the window that the
        // Dialog constructor created.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        params.x = 0;
        // Places the dialog 164 dp below the top edge, converted to pixels for the current device.
        params.y = DeviceUtils.dp2px(context, 164);
        getWindow().setAttributes(params);
    }

    private void initUI() {
        // With no bean set, every view keeps its layout default and no image is loaded.
        if (null == mSuccessBean) {
            return;
        }
        mTvTitle.setText(mSuccessBean.getTitle());
        mTvAnchorName.setText(mSuccessBean.getAnchor_nickname());
        mTvUserName.setText(mSuccessBean.getMvp_nickname());
        YRGlideUtil.displayImage(mContext, mSuccessBean.getAnchor_avatar(), mCivAnchorPortrait);
        YRGlideUtil.displayImage(mContext, mSuccessBean.getMvp_avatar(), mCivUserPortrait);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.agora_dialog_sweet_breakthrough);
        mTvTitle = findViewById(R.id.tv_title);
        mTvAnchorName = findViewById(R.id.tv_anchor_name);
        mTvUserName = findViewById(R.id.tv_user_name);
        mCivAnchorPortrait = findViewById(R.id.civ_anchor_portrait);
        mCivUserPortrait = findViewById(R.id.civ_user_portrait);
        mLlAnchor = findViewById(R.id.ll_anchor);
        mLlUser = findViewById(R.id.ll_user);
        initUI();

        mLlAnchor.setOnClickListener(v -> {
            // Does nothing when there is no bean or the anchor ID is null or empty.
            if (mSuccessBean == null || TextUtils.isEmpty(mSuccessBean.getAnchor_id())) return;
            NavigatorHelper.toUserHomepageActivity(mContext, mSuccessBean.getAnchor_id());
        });

        mLlUser.setOnClickListener(v -> {
            // Uses the same guard for the MVP user's ID.
            if (mSuccessBean == null || TextUtils.isEmpty(mSuccessBean.getMvp_uid())) return;
            NavigatorHelper.toUserHomepageActivity(mContext, mSuccessBean.getMvp_uid());
        });
    }

    /**
     * Only stores the reference; views already shown are not refreshed, because initUI runs only
     * from onCreate.
     */
    public void setSuccessBean(SweetBreakthroughInfoEvent mSuccessBean) {
        this.mSuccessBean = mSuccessBean;
    }
}

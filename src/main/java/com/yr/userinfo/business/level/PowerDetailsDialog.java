/*
 * Modal dialog with a header (icon, title, remark and level text) above a three-column grid of
 * PowerDetailsType items. The constructor only stores the values. Views are bound in onCreate,
 * which runs when the dialog is first shown. The confirm button dismisses the dialog, while
 * touches outside it are ignored.
 */
package com.yr.userinfo.business.level;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.tool.YRGlideUtil;
import com.yr.userinfo.R;
import com.yr.userinfo.dict.PowerDetailsType;

import java.util.ArrayList;
import java.util.List;

public class PowerDetailsDialog extends Dialog {

    private PowerDetailAdapter mPowerDetailAdapter;
    private List<PowerDetailsType> mList = new ArrayList<>();
    private int mIcon;
    private String mTitle;
    private String mRemark;
    private String mLevel;

    public PowerDetailsDialog(Context context, List<PowerDetailsType> list, int icon, String title, String remark, String level) {
        super(context, R.style.pop_base_dialog);
        // The field's initial empty list is replaced by the caller's list, which onCreate hands to
        // PowerDetailAdapter as its data.
        mList=list;
        mIcon = icon;
        mTitle = title;
        mRemark = remark;
        mLevel = level;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because window features cannot be requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.userinfo_dialog_power_details);
        RecyclerView rvPowerDetails = findViewById(R.id.rv_power_details);
        rvPowerDetails.setLayoutManager(new GridLayoutManager(getContext(),3));
        mPowerDetailAdapter = new PowerDetailAdapter(mList);
        rvPowerDetails.setAdapter(mPowerDetailAdapter);

        ImageView ivIcon = findViewById(R.id.iv_icon);
        // mIcon is an int passed straight to YRGlideUtil, so callers supply an image resource
        // rather than a URL here.
        YRGlideUtil.displayImage(getContext(), mIcon, ivIcon);

        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvRemark = findViewById(R.id.tv_remarks);
        TextView tvLevel = findViewById(R.id.tv_level);
        tvTitle.setText(mTitle);
        tvRemark.setText(mRemark);
        tvLevel.setText(mLevel);

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

/*
 * Dialog that lays the recommended users out in a three-column grid showing name and avatar, opens
 * the tapped user's personal page through the router, then closes. A close icon dismisses it
 * without navigating.
 */
package com.yr.main.business.index.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.R;
import com.yr.main.bean.WonderfulRecommendBean;
import com.yr.router.Router;
import com.yr.tool.YRGlideUtil;

import java.util.List;

/**
 * 精彩推荐弹框：点击用户进入其个人主页
 */
public class WonderfulRecommendDialog extends Dialog {
    /**
     * Kept by reference: the adapter and the click handler read the same list, so a position from
     * the adapter indexes it directly.
     */
    private List<WonderfulRecommendBean> mList;

    public WonderfulRecommendDialog(Context context, List<WonderfulRecommendBean> list) {
        super(context, R.style.UikitAlertDialogStyle);
        mList = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_dialog_wonderful_recommend);
        RecyclerView rvRecommend = findViewById(R.id.rv_recommend);
        // Three columns, so for example seven users fill three rows, the last holding one.
        rvRecommend.setLayoutManager(new GridLayoutManager(getContext(), 3));
        BaseQuickAdapter<WonderfulRecommendBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<WonderfulRecommendBean, BaseViewHolder>(R.layout.main_dialog_one_say_hello_list_item, mList) {
                    @Override
                    protected void convert(BaseViewHolder helper, WonderfulRecommendBean item) {
                        helper.setText(R.id.tv_name, item.getNickname());
                        helper.setVisible(R.id.iv_selected, false);
                        helper.setVisible(R.id.iv_state, false);
                        YRGlideUtil.displayImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_icon));
                    }
                };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The position comes from the adapter built on mList, so it picks the tapped
                // user's id for the uid parameter.
                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/user_info/personal_center")
                        .withString("uid", mList.get(position).getUser_id())
                        .navigation(getContext());
                // Dismissed after navigation starts so the dialog does not stay over the opened
                // page.
                dismiss();
            }
        });
        rvRecommend.setAdapter(adapter);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

/*
 * Shows the user's 米粉 balance and a grid of exchangeable reward items, and exchanges the selected
 * item on request. initEventAndData wires the back, exchange, banner and usage-detail clicks, sets
 * up a three-column grid whose first row is the header, then calls loadData. loadData fetches the
 * reward list and passes it to setData. setData fills the header, decides whether the banner
 * shows, attaches header and adapter, and loads items only when the exchange config status is 1.
 * The selection is kept in the adapter's selectPosition, which item clicks write and the exchange
 * button reads. The rewardInfo stored by setData is what the usage button forwards to
 * UseDesActivity.
 */
package com.yr.agora.business.task;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.PropExchangeBean;
import com.yr.agora.bean.RewardInfo;
import com.yr.agora.business.task.adapter.UseFanAdapter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRGlideUtil;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.UserInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 *   desc: 使用米粉
 */
public class UseMiFanActivity extends YRBaseActivity {

    private RecyclerView rv_task_list;
    private UseFanAdapter useFanAdapter;
    private View agora_header_use_mifan;
    private ImageView avatar;
    private TextView tv_name;
    private TextView tv_fun_num;
    /**
     * Stays null until setData receives a non-null response, so the usage button does nothing
     * before then.
     */
    private RewardInfo rewardInfo;
    /**
     * Kept so the banner click checks the same status that decided the banner's visibility.
     */
    private RewardInfo.TurntableInfo turntableInfo;
    private ImageView iv_banner;
    /**
     * Hidden by setData when exchanging is switched off.
     */
    private View rl_toot;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_use_mifan;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        rv_task_list = findViewById(R.id.rv_task_list);
        rl_toot = findViewById(R.id.rl_toot);
        findViewById(R.id.iv_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        findViewById(R.id.iv_btn_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 礼物兑换
                List<RewardInfo.RewardItemInfo> data = useFanAdapter.getData();
                // Item clicks store position + 1 in selectPosition, so subtracting 1 recovers the
                // clicked index: tapping the third item stores 3, and data.get(2) is read. The
                // size check keeps that index below the list length.
                if (data.size() > useFanAdapter.selectPosition - 1) {
                    RewardInfo.RewardItemInfo rewardItemInfo = data.get(useFanAdapter.selectPosition - 1);
                    if (rewardItemInfo != null) {
                        AgoraModuleApi.exchangePropExchange(rewardItemInfo.getId())
                                .subscribe(new Observer<BaseNewRespBean<PropExchangeBean>>() {
                                    @Override
                                    public void onError(Throwable throwable) {
                                        throwable.printStackTrace();
                                        toastMessage("兑换失败，请稍后重试");
                                    }

                                    @Override
                                    public void onSubscribe(Disposable disposable) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }

                                    @Override
                                    public void onNext(BaseNewRespBean<PropExchangeBean> propExchangeBeanBaseNewRespBean) {
                                        // Only code 200 counts as success; any other code shows
                                        // the server's message, while network failures go to
                                        // onError instead.
                                        if (propExchangeBeanBaseNewRespBean.getCode() == 200) {
                                            toastMessage("兑换成功，可在背包中查看该礼物道具");
                                        } else {
                                            toastMessage(propExchangeBeanBaseNewRespBean.getMessage());
                                        }

                                    }
                                });
                    }
                }
            }
        });

        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the header view added in setData, so it spans all three columns;
                // every reward item takes one column.
                if (position == 0) return 3;
                return 1;
            }
        });
        rv_task_list.setLayoutManager(manager);
        // Spreads the width left after three 102dp cells and two 16dp margins over the two gaps
        // between columns: a 1080px screen at density 3 gives (1080 - 918 - 96) / 2 = 33px.
        int space = (DeviceUtils.deviceWidth(mContext) - DeviceUtils.dp2px(mContext, 102) * 3 -
                DeviceUtils.dp2px(mContext, 16) * 2) / 2;
        rv_task_list.addItemDecoration(new SpacingDecoration(space,0,false));


        // Created with no data; items are supplied later by setData once the request answers.
        useFanAdapter = new UseFanAdapter(null);

        agora_header_use_mifan = View.inflate(mContext, R.layout.agora_header_use_mifan, null);
        avatar = agora_header_use_mifan.findViewById(R.id.avatar);
        tv_name = agora_header_use_mifan.findViewById(R.id.tv_name);
        tv_fun_num = agora_header_use_mifan.findViewById(R.id.tv_fun_num);
        iv_banner = agora_header_use_mifan.findViewById(R.id.iv_banner);
        iv_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner opens its H5 page only while the turntable status is 1, the same
                // condition under which setData makes it visible.
                if (turntableInfo != null && turntableInfo.getStatus() == 1) {
                    NavigatorHelper.toWebViewDialog(mContext, turntableInfo.getH5_url());
                }
            }
        });
        agora_header_use_mifan.findViewById(R.id.iv_btn_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the RewardInfo from the last successful load under the "rewardInfo" key
                // that UseDesActivity reads.
                if (rewardInfo != null) {
                    Intent intent = new Intent(mContext, UseDesActivity.class);
                    intent.putExtra("rewardInfo", rewardInfo);
                    mContext.startActivity(intent);
                }
            }
        });
        useFanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the one-based position the exchange button expects, then rebinds all
                // items so they reflect the new selection.
                useFanAdapter.selectPosition = position + 1;
                useFanAdapter.notifyDataSetChanged();
            }
        });

        loadData();
    }

    private void loadData() {
        AgoraModuleApi.getRewardList()
                .subscribe(new Observer<BaseNewRespBean<RewardInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseNewRespBean<RewardInfo> rewardListInfoBaseNewRespBean) {
                        // A null response is ignored here, and null data is ignored by setData, so
                        // the screen stays as it was.
                        if (rewardListInfoBaseNewRespBean != null) {
                            RewardInfo rewardInfo = rewardListInfoBaseNewRespBean.getData();
                            UseMiFanActivity.this.setData(rewardInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast is shown; the header and grid stay unfilled.
                        toastMessage("加载失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    private void setData(RewardInfo rewardInfo) {
        if (rewardInfo == null) {
            return;
        }
        // Stored so the usage button can pass the whole response on to the details screen.
        this.rewardInfo = rewardInfo;
        UserInfo user_info = rewardInfo.getUser_info();
        if (user_info != null) {
            YRGlideUtil.displayImage(mContext, user_info.getAvatar(), avatar);
            tv_name.setText(user_info.getNickname());
            SpannableString spannableString = new SpannableString("米粉：" + user_info.getProp_num());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF53A4"));
            // The span starts after the three-character prefix "米粉：", so only the number is
            // coloured: for 120, the text "米粉：120" has length 6 and indices 3 to 6 turn pink.
            spannableString.setSpan(colorSpan, 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_fun_num.setText(spannableString);
        }
        turntableInfo = rewardInfo.getTurntable_config();
        if (turntableInfo != null && turntableInfo.getStatus() == 1) {
            iv_banner.setVisibility(View.VISIBLE);
            YRGlideUtil.displayImage(mContext, turntableInfo.getBanner_url(), iv_banner);
        } else {
            iv_banner.setVisibility(View.GONE);
        }
        // The header is attached before the adapter is set on the list. loadData runs once from
        // initEventAndData, so this is reached once per screen.
        useFanAdapter.addHeaderView(agora_header_use_mifan);
        rv_task_list.setAdapter(useFanAdapter);
        //兑换礼物
        RewardInfo.TurntableInfo exchange_config = rewardInfo.getExchange_config();
        // Items are loaded only when exchange_config has status 1; otherwise rl_toot is hidden and
        // the grid shows just the header.
        if (exchange_config != null && exchange_config.getStatus() == 1) {
            List<RewardInfo.RewardItemInfo> list = rewardInfo.getList();
            useFanAdapter.setNewData(list);
        } else {
            rl_toot.setVisibility(View.GONE);
        }


    }

}

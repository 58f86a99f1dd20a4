/*
 * Shows a bottom-anchored, full-width dialog with no dim, which loads the user's reward info once.
 * It shows a header with avatar, nickname, fan count and an optional banner, then the exchangeable
 * items in a three-column grid. initView wires the buttons and the grid, then calls loadData,
 * whose response goes through setData; nothing is filled in until that response arrives. The
 * selection lives in the adapter's public selectPosition, which the item click handler writes and
 * the exchange button reads. The header view is inflated once and added as the adapter's header,
 * so grid position 0 is the header and items start at position 1.
 */
package com.yr.agora.business.task;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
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
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseDialogFragment;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRGlideUtil;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.UserInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class UseMiFanDialog extends YRBaseDialogFragment {
    private RecyclerView rv_task_list;
    private ImageView avatar;
    private ImageView iv_banner;
    private TextView tv_name;
    private TextView tv_fun_num;
    private View agora_header_use_mifan;
    private UseFanAdapter useFanAdapter;
    /**
     * Holds the last reward response, which is passed whole to the use-description screen; it
     * stays null until setData runs, so the use button does nothing before data arrives.
     */
    private RewardInfo rewardInfo;
    /**
     * Holds the turntable config from the last response; the banner click checks its status again
     * so a hidden banner never opens the web view.
     */
    private RewardInfo.TurntableInfo turntableInfo;
    /**
     * Hidden when the exchange config is absent or not enabled.
     */
    private View rl_toot;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_use_mifan;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected float getDimAmount() {
        return 0f;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected float getLayoutWidth() {
        return 1f;
    }

    private void initView() {
        // Views are looked up through getView(), so this must run after the layout exists, which
        // is when initEventAndData calls it.
        rv_task_list = getView().findViewById(R.id.rv_task_list);
        rl_toot = getView().findViewById(R.id.rl_toot);
        getView().findViewById(R.id.iv_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getView().findViewById(R.id.iv_btn_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectPosition counts the header row, so subtracting one turns it into a data
                // index. The size check skips the request when the list is shorter than the
                // selection, e.g. the default selection 1 with an empty list.
                List<RewardInfo.RewardItemInfo> data = useFanAdapter.getData();
                if (data.size() > useFanAdapter.selectPosition - 1) {
                    RewardInfo.RewardItemInfo rewardItemInfo = data.get(useFanAdapter.selectPosition - 1);
                    if (rewardItemInfo != null) {
                        AgoraModuleApi.exchangePropExchange(rewardItemInfo.getId()).subscribe(new Observer<BaseNewRespBean<PropExchangeBean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(BaseNewRespBean<PropExchangeBean> propExchangeBeanBaseNewRespBean) {
                                // Only code 200 counts as success. Any other code shows the
                                // server's message, and a transport error shows a failure toast.
                                if (propExchangeBeanBaseNewRespBean.getCode() == 200) {
                                    toastMessage("兑换成功，可在背包中查看该礼物道具");
                                } else {
                                    toastMessage(propExchangeBeanBaseNewRespBean.getMessage());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                toastMessage("兑换失败，请检查网络后重试");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                }
            }
        });
        // Three columns; the span lookup gives the header row all three.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //两种UI，根据position返回itemview所占的列数
                if (position == 0) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rv_task_list.setLayoutManager(layoutManager);
        // The gap passed to SpacingDecoration is half of the screen width left after three 102dp
        // cells and two 16dp margins. For example, a 1080px screen at 3x density gives (1080 - 918
        // - 96) / 2 = 33px.
        int left = (DeviceUtils.deviceWidth(mActivity) - DeviceUtils.dp2px(mActivity, 102) * 3 - DeviceUtils.dp2px(mActivity, 16) * 2) / 2;
        rv_task_list.addItemDecoration(new SpacingDecoration(left, 0, false));
        // Created empty; items arrive later through setNewData in setData.
        useFanAdapter = new UseFanAdapter(null);
        // Inflated without a parent; it only appears once setData adds it as the adapter header.
        agora_header_use_mifan = View.inflate(mActivity, R.layout.agora_header_use_mifan, null);
        avatar = agora_header_use_mifan.findViewById(R.id.avatar);
        tv_name = agora_header_use_mifan.findViewById(R.id.tv_name);
        tv_fun_num = agora_header_use_mifan.findViewById(R.id.tv_fun_num);
        iv_banner = agora_header_use_mifan.findViewById(R.id.iv_banner);
        iv_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 1 is the only value treated as enabled, the same test setData uses to
                // show the banner.
                if (turntableInfo != null && turntableInfo.getStatus() == 1) {
                    NavigatorHelper.toWebViewDialog(mActivity, turntableInfo.getH5_url());
                }
            }
        });
        agora_header_use_mifan.findViewById(R.id.iv_btn_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardInfo != null) {
                    Intent intent = new Intent(mActivity, UseDesPopActivity.class);
                    intent.putExtra("rewardInfo", rewardInfo);
                    mActivity.startActivity(intent);
                }
            }
        });
        useFanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is data-relative while convert compares adapter positions,
                // which include the header, so one is added. The full refresh repaints both the
                // old and the new selection.
                useFanAdapter.selectPosition = position + 1;
                useFanAdapter.notifyDataSetChanged();
            }
        });
        // Runs last so every view and listener exists before the response can reach setData.
        loadData();
    }

    private void loadData() {
        // Errors show a toast. After a failed load the header is never added and the grid stays
        // empty.
        AgoraModuleApi.getRewardList().subscribe(new Observer<BaseNewRespBean<RewardInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseNewRespBean<RewardInfo> rewardInfoBaseNewRespBean) {
                if (rewardInfoBaseNewRespBean != null) {
                    setData(rewardInfoBaseNewRespBean.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                toastMessage("加载失败，请检查网络后重试");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void setData(RewardInfo rewardInfo) {
        // A null payload leaves the dialog untouched, with no header and no grid adapter.
        if (rewardInfo == null) return;
        this.rewardInfo = rewardInfo;
        UserInfo userInfo = rewardInfo.getUser_info();
        if (userInfo != null) {
            YRGlideUtil.displayImage(mActivity, userInfo.getAvatar(), avatar);
            tv_name.setText(userInfo.getNickname());
            SpannableString ss = new SpannableString("米粉：" + userInfo.getProp_num());
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF53A4"));
            // Colors from index 3, right after the three-character label, to the end, so only the
            // count is highlighted; a count of 25 colors just those two digits.
            ss.setSpan(span, 3, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_fun_num.setText(ss);
        }
        turntableInfo = rewardInfo.getTurntable_config();
        if (turntableInfo != null && turntableInfo.getStatus() == 1) {
            iv_banner.setVisibility(View.VISIBLE);
            YRGlideUtil.displayImage(mActivity, turntableInfo.getBanner_url(), iv_banner);
        } else {
            iv_banner.setVisibility(View.GONE);
        }
        // The header is added before the adapter is attached; setData runs once per load, and
        // loadData is called only from initView.
        useFanAdapter.addHeaderView(agora_header_use_mifan);
        rv_task_list.setAdapter(useFanAdapter);
        // The exchange config reuses the turntable type. Only status 1 fills the grid; otherwise
        // the bottom area is hidden and the grid shows just the header.
        RewardInfo.TurntableInfo config = rewardInfo.getExchange_config();
        if (config != null && config.getStatus() == 1) {
            List<RewardInfo.RewardItemInfo> list = rewardInfo.getList();
            useFanAdapter.setNewData(list);
        } else {
            rl_toot.setVisibility(View.GONE);
        }

    }
}

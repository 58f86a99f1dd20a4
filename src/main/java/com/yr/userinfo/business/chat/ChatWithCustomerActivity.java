/*
 * Gives two contact routes for customer service: the service row opens an in-app chat session
 * through the router with a fixed session id, and the QQ row opens a QQ chat link.
 * initEventAndData wires both rows to onClick and builds qqChatUrl once from the QQ contact held
 * in the app's init data. onClick reads that URL only after isQQInstall finds the QQ package;
 * otherwise it shows a toast asking the user to install QQ.
 */
package com.yr.userinfo.business.chat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.yr.base.YRBaseBizAppLike;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.router.Router;
import com.yr.userinfo.R;

import java.util.List;

/**
 * 与客服聊天入口页面
 */
public class ChatWithCustomerActivity extends YRBaseActivity implements View.OnClickListener {

    /**
     * qq客服Url
     */
    String qqChatUrl;

    private void initView() {
        findViewById(R.id.ll_chat_services).setOnClickListener(this);
        findViewById(R.id.ll_chat_with_qq).setOnClickListener(this);
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_chat_with_customer;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initView();
        // Built once at init, so a contact value that changes later is not picked up until the
        // activity is created again.
        qqChatUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + YRBaseBizAppLike.getInstance().getAppInitDataBean().getContactInfoQQ() + "&version=1";

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_chat_services) {
            // The branch is chosen by the tapped view's id; a view id other than the two rows does
            // nothing.
            Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/message_center/p2p_session_chat").withString("user_im_id", "my_service_msg").navigation(mContext);
        } else if (id == R.id.ll_chat_with_qq) {
            // The link uses a QQ-only scheme, so it is launched only when the QQ package is
            // present; otherwise no installed app may handle the VIEW intent.
            if (isQQInstall(this)) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(qqChatUrl)));
            } else {
                toastMessage("请安装QQ客户端");
            }
        }
    }

    /**
     * 检查qq是否安装
     */
    public static boolean isQQInstall(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Scans every installed package and matches the name exactly; a null list or no match
        // gives false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
}

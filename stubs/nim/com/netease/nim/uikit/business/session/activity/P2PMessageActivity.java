/* Stand-in for the NetEase IM UIKit (com.netease.nim.uikit) over the in-process NIM stand-in. */
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StubInbound;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/** 点对点会话界面：标题、消息列表（按注册的 MsgViewHolderBase 显示）、操作按钮、文字输入 */
public class P2PMessageActivity extends FragmentActivity implements ModuleProxy {
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_TYPE = "type";

    private String account;
    private SessionTypeEnum sessionType;
    private final List<IMMessage> items = new ArrayList<>();
    private final List<BaseAction> actions = new ArrayList<>();
    private MsgAdapter adapter;
    private RecyclerView messageListView;
    private EditText input;

    public static void start(Context context, String account, SessionTypeEnum sessionType) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        intent.putExtra(EXTRA_TYPE, sessionType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private final Observer<List<IMMessage>> incomingObserver = messages -> {
        for (IMMessage m : messages) {
            show(m);
        }
    };

    private final Observer<IMMessage> statusObserver = this::show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_TYPE);
        if (sessionType == null) {
            sessionType = SessionTypeEnum.P2P;
        }
        // The screen is built in code from plain widgets, while the UIKit uses its own layouts
        // with an emoji and media input panel.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(this);
        UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(account);
        title.setText(user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : account);
        title.setTextSize(18);
        title.setTextColor(0xFF333333);
        title.setPadding(24, 24, 24, 24);
        root.addView(title);

        messageListView = new RecyclerView(this);
        messageListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MsgAdapter(messageListView, items);
        messageListView.setAdapter(adapter);
        root.addView(messageListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        SessionCustomization customization = NimUIKit.getSessionCustomization(account);
        LinearLayout actionBar = new LinearLayout(this);
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }
        Container container = new Container(this, account, sessionType, this);
        for (int i = 0; i < actions.size(); i++) {
            final BaseAction action = actions.get(i);
            action.setIndex(i);
            action.setContainer(container);
            Button button = new Button(this);
            button.setText(action.getTitleId());
            button.setOnClickListener(v -> action.onClick());
            actionBar.addView(button);
        }
        HorizontalScrollView actionScroll = new HorizontalScrollView(this);
        actionScroll.addView(actionBar);
        root.addView(actionScroll);

        LinearLayout inputRow = new LinearLayout(this);
        input = new EditText(this);
        input.setHint("说点什么吧");
        inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty()) {
                sendMessage(MessageBuilder.createTextMessage(account, sessionType, text));
                input.setText("");
            }
        });
        inputRow.addView(send);
        root.addView(inputRow);
        setContentView(root);

        // The latest 100 messages load once here, while the UIKit loads history in smaller pages
        // and fetches older messages as the list is pulled down.
        items.addAll(NIMClient.getService(MsgService.class).queryMessageListExBlock(
                MessageBuilder.createEmptyMessage(account, sessionType, Long.MAX_VALUE), QueryDirectionEnum.QUERY_OLD, 100, true));
        adapter.notifyDataSetChanged();
        scrollToBottom();
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(incomingObserver, true);
        observe.observeMsgStatus(statusObserver, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(account, sessionType);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    protected void onDestroy() {
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(incomingObserver, false);
        observe.observeMsgStatus(statusObserver, false);
        super.onDestroy();
    }

    /** 发消息；被服务端拒发时把错误码和提示交给各操作（InfoSendFailAction 等） */
    @Override
    public boolean sendMessage(IMMessage msg) {
        NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
                if (code == ResponseCode.RES_UNLOGIN) {
                    return;
                }
                for (BaseAction action : actions) {
                    action.onClick(code, StubInbound.rejectReason());
                }
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        return true;
    }

    /** 本会话的消息：已在列表里的刷新，新的加到末尾 */
    private void show(IMMessage m) {
        if (!account.equals(m.getSessionId()) || m.getSessionType() != sessionType) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isTheSame(m)) {
                items.set(i, m);
                adapter.notifyItemChanged(i);
                return;
            }
        }
        items.add(m);
        adapter.notifyItemInserted(items.size() - 1);
        scrollToBottom();
    }

    private void scrollToBottom() {
        if (!items.isEmpty()) {
            messageListView.scrollToPosition(items.size() - 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }
}

/*
 * Message sub-page with no presenter. initEventAndData wires the interaction entry and builds the
 * adapter. It then registers this fragment as a chat-list listener on the IMMessageHelper observer
 * and loads the list. Loading reads recent contacts straight from the NIM MsgService and converts
 * them with DataChangeUtil. Every change notification reloads the whole list, and onDestroy
 * unregisters the listener.
 */
package com.yr.messagecenter.business.session;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.messagecenter.R;
import com.yr.messagecenter.bean.IMChatMsgBean;
import com.yr.messagecenter.business.interaction.view.InteractionMessagesActivity;
import com.yr.messagecenter.im.IMMessageHelper;
import com.yr.messagecenter.msgreceive.interfaces.OnChatListChangeListener;
import com.yr.messagecenter.session.SessionHelper;
import com.yr.messagecenter.util.DataChangeUtil;
import com.yr.tool.YRGlideUtil;

import java.util.List;

/**
 * 消息子页：互动消息入口和云信最近联系人列表，会话变化时刷新，点击进入私聊
 */
public class RecentContactListFragment extends YRBaseFragment implements OnChatListChangeListener {

    private BaseQuickAdapter<IMChatMsgBean, BaseViewHolder> mAdapter;
    private View mTvEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.msgcenter_fragment_recent_contact;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        // No presenter; the IM SDK is read directly.
        return null;
    }

    @Override
    public CharSequence getTitle() {
        return "消息";
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTvEmpty = mContentView.findViewById(R.id.tv_empty);
        // 列表上方的入口：互动消息（点赞、评论）
        mContentView.findViewById(R.id.tv_interaction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, InteractionMessagesActivity.class));
            }
        });
        RecyclerView rvContact = mContentView.findViewById(R.id.rv_contact);
        rvContact.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new BaseQuickAdapter<IMChatMsgBean, BaseViewHolder>(R.layout.msgcenter_item_recent_contact) {
            @Override
            protected void convert(BaseViewHolder helper, IMChatMsgBean item) {
                // The unread count is written even when it is 0; the next line only hides the
                // view.
                helper.setText(R.id.tv_nickname, item.getNickname())
                        .setText(R.id.tv_content, item.getContent())
                        .setText(R.id.tv_time, DateFormat.format("MM-dd HH:mm", item.getTime()))
                        .setText(R.id.tv_unread_count, String.valueOf(item.getUnreadCount()));
                // Badge shown only for a count above 0.
                helper.setVisible(R.id.tv_unread_count, item.getUnreadCount() > 0);
                YRGlideUtil.displayImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the private chat with the row's contactId as the peer account.
                SessionHelper.startP2PSession(mActivity, mAdapter.getItem(position).getContactId());
            }
        });
        rvContact.setAdapter(mAdapter);
        // Paired with the removal in onDestroy, which uses the same helper and observer lookup.
        IMMessageHelper.getInstance(mActivity).getRecentContactListMessageObserver().addOnChatListChangeListener(this);
        loadRecentContacts();
    }

    private void loadRecentContacts() {
        List<IMChatMsgBean> list = DataChangeUtil.changeRecentContactToIMChatMsgBean(
                NIMClient.getService(MsgService.class).queryRecentContactsBlock());
        mAdapter.setNewData(list);
        // The empty view shows only when the converted list has no rows.
        mTvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 观察者只带变化的会话，这里重新读取完整列表
     */
    @Override
    public void onDataChange(List<IMChatMsgBean> chatMsgBeanList) {
        // The argument is ignored and the full list is read again.
        loadRecentContacts();
    }

    @Override
    public void onDestroy() {
        // Unregister before super.onDestroy so no change reaches this fragment after it is torn
        // down.
        IMMessageHelper.getInstance(mActivity).getRecentContactListMessageObserver().removeOnChatListChangeListener(this);
        super.onDestroy();
    }
}

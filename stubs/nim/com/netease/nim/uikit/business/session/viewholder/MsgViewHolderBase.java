/* Stand-in for the NetEase IM UIKit (com.netease.nim.uikit) over the in-process NIM stand-in. */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话列表的一行：上面一行发送者昵称和时间，下面是子类的内容布局（getContentResId）。
 * 收到的消息靠左，发出的靠右，isMiddleItem 的居中且不显示昵称。
 */
public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    /** 整行的 View */
    protected View view;
    protected IMMessage message;
    protected TextView nameTextView;
    protected FrameLayout contentContainer;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected boolean onItemLongClick() {
        return false;
    }

    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean shouldDisplayReceipt() {
        return true;
    }

    /** 收到的消息内容背景，0 为无 */
    protected int leftBackground() {
        return 0;
    }

    /** 发出的消息内容背景，0 为无 */
    protected int rightBackground() {
        return 0;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    public BaseMultiItemFetchLoadAdapter getAdapter() {
        return adapter;
    }

    public MsgAdapter getMsgAdapter() {
        return (MsgAdapter) adapter;
    }

    /** 第一次显示时由列表调用：message 已设好，建立整行并 inflateContentView */
    public final View create(Context context, ViewGroup parent, IMMessage message) {
        this.context = context;
        this.message = message;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        nameTextView = new TextView(context);
        nameTextView.setTextSize(12);
        nameTextView.setTextColor(0xFF888888);
        row.addView(nameTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentContainer = new FrameLayout(context);
        row.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        view = row;
        inflateContentView();
        return row;
    }

    public final void bind(final IMMessage message) {
        this.message = message;
        boolean middle = isMiddleItem();
        int gravity = middle ? Gravity.CENTER_HORIZONTAL : isReceivedMessage() ? Gravity.START : Gravity.END;
        ((LinearLayout.LayoutParams) nameTextView.getLayoutParams()).gravity = gravity;
        ((LinearLayout.LayoutParams) contentContainer.getLayoutParams()).gravity = gravity;
        nameTextView.setVisibility(middle ? View.GONE : View.VISIBLE);
        String name = message.getFromNick() == null ? "" : message.getFromNick();
        String failed = message.getStatus() == MsgStatusEnum.fail ? "  发送失败" : "";
        nameTextView.setText(name + "  " + TimeUtil.getTimeShowString(message.getTime()) + failed);
        nameTextView.setOnClickListener(v -> {
            SessionEventListener listener = NimUIKit.getSessionListener();
            if (listener != null) {
                listener.onAvatarClicked(context, message);
            }
        });
        int bg = isReceivedMessage() ? leftBackground() : rightBackground();
        if (bg != 0) {
            contentContainer.setBackgroundResource(bg);
        }
        contentContainer.setOnClickListener(v -> onItemClick());
        contentContainer.setOnLongClickListener(v -> onItemLongClick());
        contentContainer.requestLayout();
        bindContentView();
    }
}

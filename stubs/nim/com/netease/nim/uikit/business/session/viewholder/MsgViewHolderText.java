/* Stand-in for the NetEase IM UIKit (com.netease.nim.uikit) over the in-process NIM stand-in. */
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/** 文本、提示和没有注册显示方式的消息：显示为一段文字 */
public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView textView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    protected void inflateContentView() {
        textView = findViewById(android.R.id.text1);
    }

    @Override
    protected boolean isMiddleItem() {
        return message.getMsgType() == MsgTypeEnum.tip;
    }

    @Override
    protected void bindContentView() {
        String content = message.getContent();
        switch (message.getMsgType()) {
            case text:
            case tip:
                break;
            case image:
                content = "[图片]";
                break;
            case video:
                content = "[视频]";
                break;
            default:
                if (content == null || content.isEmpty()) {
                    content = "[暂不支持的消息]";
                }
        }
        textView.setText(content);
    }
}

/* Stand-in for the NetEase IM UIKit (com.netease.nim.uikit) over the in-process NIM stand-in. */
package com.netease.nim.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

/** 图片、视频消息：子类在 inflateContentView 里给出 thumbnail 和进度控件 */
public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {
    protected MsgThumbImageView thumbnail;
    protected ProgressBar progressBar;
    protected View progressCover;
    protected TextView progressLabel;

    public MsgViewHolderThumbBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /** 由原文件得到缩略图路径，没有时返回 null */
    protected abstract String thumbFromSourceFile(String path);

    @Override
    protected void bindContentView() {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String thumb = attachment.getThumbPath();
        if (TextUtils.isEmpty(thumb) && !TextUtils.isEmpty(attachment.getPath())) {
            thumb = thumbFromSourceFile(attachment.getPath());
        }
        if (!TextUtils.isEmpty(thumb)) {
            thumbnail.load(thumb);
        } else {
            downloadAttachment();
        }
        boolean busy = message.getStatus() == MsgStatusEnum.sending || message.getAttachStatus() == AttachStatusEnum.transferring;
        if (progressBar != null) {
            progressBar.setVisibility(busy ? View.VISIBLE : View.GONE);
        }
        if (progressCover != null) {
            progressCover.setVisibility(busy ? View.VISIBLE : View.GONE);
        }
        if (progressLabel != null) {
            progressLabel.setVisibility(busy ? View.VISIBLE : View.GONE);
            progressLabel.setText(StringUtil.getPercentString(getMsgAdapter().getProgress(message)));
        }
    }

    /** 附件不在本地时按下载地址显示（本进程 IM 没有文件服务器，地址即附件的 url） */
    protected void downloadAttachment() {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        if (!TextUtils.isEmpty(attachment.getUrl()) && thumbnail != null) {
            thumbnail.load(attachment.getUrl());
            message.setAttachStatus(AttachStatusEnum.transferred);
        }
    }
}

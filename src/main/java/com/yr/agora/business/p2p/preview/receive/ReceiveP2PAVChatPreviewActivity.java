/*
 * Pass-through screen with no layout and no presenter. It reads an AgoraCallInfoData and a type
 * from the intent and hands them to the video receive screen when the type is 1, or to the voice
 * receive screen otherwise. It then finishes at once. If the data is missing, it toasts and
 * finishes without opening anything.
 */
package com.yr.agora.business.p2p.preview.receive;

import android.os.Bundle;

import com.yr.agora.business.p2p.video.view.P2PVideoChatActivity;
import com.yr.agora.business.p2p.voice.view.P2PVoiceChatActivity;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.messagecenter.bean.AgoraCallInfoData;

public class ReceiveP2PAVChatPreviewActivity extends YRBaseActivity {

    public static final String EXTRA_RECEIVE_CALL_INFO_DATA = "receive_call_info_data";
    public static final String EXTRA_KEY_TYPE = "type";

    private int mReceiveType; //1视频通话，其他语音通话

    public AgoraCallInfoData mAgoraCallInfoData;

    @Override
    protected void initEventAndData(Bundle bundle) {
        // A missing type extra defaults to 1, so the video screen opens.
        mReceiveType = getIntent().getIntExtra(EXTRA_KEY_TYPE, 1);
        mAgoraCallInfoData = (AgoraCallInfoData) getIntent().getSerializableExtra(EXTRA_RECEIVE_CALL_INFO_DATA);
        if(null == mAgoraCallInfoData) {//如果传参问题
            toastMessage("参数异常");
            finish();
            return;
        }
        if(1 == mReceiveType) {
            //视频通话
            P2PVideoChatActivity.receivePhone(mContext, mAgoraCallInfoData);
        }else {
            //语音聊天
            P2PVoiceChatActivity.receivePhone(mContext, mAgoraCallInfoData);
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish(), this disables the exit transition, so the
        // pass-through closes without animation.
        overridePendingTransition(0,0);
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}

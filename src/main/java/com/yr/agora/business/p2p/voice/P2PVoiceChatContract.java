package com.yr.agora.business.p2p.voice;

import com.yr.agora.business.p2p.BaseAVChatContract;
import com.yr.agora.dict.P2PAVChatType;
import com.yr.messagecenter.bean.AgoraCallInfoData;

public interface P2PVoiceChatContract {

    interface Presenter extends BaseAVChatContract.Presenter{

        void init(int channelId,P2PAVChatType peerId,int token,String channelName,String nickName,String headImg);
    }

    interface View extends BaseAVChatContract.View{

        AgoraCallInfoData getAgoraCallInfoData();
    }
}

/* Stand-in for the Tencent LiteAV SDK (com.tencent.rtmp): live player callbacks. */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}

/* Stand-in for the Tencent LiteAV SDK (com.tencent.rtmp): live player settings, kept as given. */
package com.tencent.rtmp;

public class TXLivePlayConfig {
    private boolean mEnableMessage;
    /**
     * Cache settings start at false or 0 here, unlike the SDK's own defaults.
     */
    private boolean mAutoAdjustCacheTime;
    private float mMinAutoAdjustCacheTime;
    private float mMaxAutoAdjustCacheTime;
    private float mCacheTime;

    public void setEnableMessage(boolean enable) {
        mEnableMessage = enable;
    }

    public void setAutoAdjustCacheTime(boolean auto) {
        mAutoAdjustCacheTime = auto;
    }

    public void setMinAutoAdjustCacheTime(float time) {
        mMinAutoAdjustCacheTime = time;
    }

    public void setMaxAutoAdjustCacheTime(float time) {
        mMaxAutoAdjustCacheTime = time;
    }

    public void setCacheTime(float time) {
        mCacheTime = time;
    }
}

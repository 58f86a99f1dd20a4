/*
 * Lists bundled sound effects, each pairing a string name with the Android raw resource id holding
 * its audio, so callers pick a case and read getName or getResId to play it.
 */
package com.yr.base.dict;

import com.yr.base.R;

/**
 * 音效类型-本地定义
 */
public enum SoundMusicType {

    /**
     * 音视频拨打接听铃声
     */
    CALL_AV_CHAT_RING("basebiz_music_call_video_chat_ring", "音视频拨打接听铃声", R.raw.base_music_call_video_chat_ring),

    /**
     * 通知栏提示音乐
     */
    NOTIFICATION_TIP("basebiz_music_notification_tip", "通知栏提示音乐", R.raw.base_music_notification_tip),

    /**
     * PK进行倒计时，普通音效
     */
    PK_TIMER_SOUND_NORMAL("base_sound_normal", "PK倒计时普通音效", R.raw.base_sound_normal),

    /**
     * PK结束倒计时，结束音效
     */
    PK_TIMER_SOUND_FINISH("base_sound_finish", "PK倒计时结束音效", R.raw.base_sound_finish);

    SoundMusicType(String name, String desc, int resId) {
        this.name = name;
        this.desc = desc;
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    //*************************** 以下为内部定义 ***************************//

    private String name;
    /**
     * Raw resource id from the generated R class, fixed at build time; desc is only a readable
     * label and has no getter.
     */
    private int resId;
    private String desc;
}

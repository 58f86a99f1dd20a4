/*
 * Lazy singleton that plays bundled sound effects by name. On the first getInstance call it
 * registers every SoundMusicType with the shared SoundManager under that type's name, and
 * playMusic and stopMusic then address sounds by the same name. Each call looks up the
 * SoundManager again through the application context.
 */
package com.yr.base.util;

import com.yr.base.YRBaseBizAppLike;
import com.yr.base.dict.SoundMusicType;

/**
 * 播放本地音效：第一次使用时加载所有 SoundMusicType 音效
 */
public class SoundManagerUtil {
    private static SoundManagerUtil sInstance;

    /**
     * Synchronized so that two threads cannot both see null and register the whole set of sounds
     * twice.
     */
    public static synchronized SoundManagerUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SoundManagerUtil();
            SoundManager manager = manager();
            for (SoundMusicType type : SoundMusicType.values()) {
                manager.loadAudio(type.getName(), type.getResId());
            }
        }
        return sInstance;
    }

    private static SoundManager manager() {
        return SoundManager.getInstance(YRBaseBizAppLike.getInstance().getApplicationContext());
    }

    public void playMusic(SoundMusicType type, boolean loop) {
        manager().play(type.getName(), loop);
    }

    public void stopMusic(SoundMusicType type) {
        manager().stop(type.getName());
    }
}

/*
 * Package-private, lazily created singleton wrapping one SoundPool of up to 10 music streams, with
 * sounds keyed by caller-chosen strings. loadAudio must run before play, and play records the
 * stream id that stop uses. release frees the pool and clears the singleton, so the next
 * getInstance builds a fresh pool, while calls on the old instance return early.
 */
package com.yr.base.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

class SoundManager {

    private static SoundManager INSTANCE;
    private SoundPool mSoundPool;
    private Context mContext;

    /**
     * Sound id returned by load, per key; only positive ids are stored.
     */
    private Map<String, Integer> mSoundResIdMap = new HashMap<>();
    /**
     * Latest stream id started by play, per key.
     */
    private Map<String, Integer> mSoundStreamIdMap = new HashMap<>();

    public SoundManager(Context context) {
        this.mContext = context;
        // Uses the builder on API 21 and later, and the older constructor before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            builder.setMaxStreams(10);
            mSoundPool = builder.build();
        } else {
            mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
    }

    public static SoundManager getInstance(Context context) {
        if (INSTANCE == null) {
            // The application context is kept, so the singleton does not hold an activity.
            INSTANCE = new SoundManager(context.getApplicationContext());
        }
        return INSTANCE;
    }

    public void loadAudio(String soundKey, int soundResId){
        if(null == mSoundPool){
            return;
        }
        try {
            int soundId = mSoundPool.load(mContext, soundResId, 1);
            // load returns 0 on failure, so failed loads leave the key absent and play ignores it.
            if(soundId > 0){
                mSoundResIdMap.put(soundKey, soundId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void play(String soundKey, boolean loop){
        if(null == mContext){
            return;
        }
        if(null == mSoundPool){
            return;
        }
        if(!mSoundResIdMap.containsKey(soundKey)){
            return;
        }
        Integer soundResId = mSoundResIdMap.get(soundKey);
        if(null == soundResId || soundResId == 0){
            return;
        }

        // A loop value of -1 repeats until stopped; 0 plays once. Volume is full on both channels,
        // with priority 1 and rate 1.0.
        int streamId = mSoundPool.play(soundResId, 1.0f, 1.0f, 1, loop ? -1 : 0, 1.0f);
        // Overwrites any earlier stream id for the key, so stop only ends the most recent
        // playback.
        mSoundStreamIdMap.put(soundKey, streamId);
    }

    public void stop(String soundKey){
        if(null == mContext){
            return;
        }
        if(null == mSoundPool){
            return;
        }
        if(!mSoundResIdMap.containsKey(soundKey)){
            return;
        }

        Integer streamId = mSoundStreamIdMap.get(soundKey);
        // A zero stream id, which play stores when the play call fails, is skipped.
        if(null == streamId || streamId == 0){
            return;
        }
        mSoundPool.stop(streamId);
    }

    public void release(){
        if(null != mSoundPool){
            mSoundPool.release();
            // Nulled so that later load, play and stop calls on this instance return early.
            mSoundPool = null;
        }
        INSTANCE = null;
    }
}

/*
 * Wraps one on-demand player and one live player behind a single layout view that shares one video
 * surface between them. The constructor builds both players once, and playWithUrl stops whatever
 * is running, re-attaches the listeners, then routes RTMP addresses to the live player and
 * everything else to the on-demand player. Both players report events back to this view, which
 * updates an integer play state and then forwards each event to an optional outside listener.
 * pause, resume and the lifecycle hooks act only on the player chosen by the last playWithUrl
 * call.
 */
package com.yr.player.player;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yr.player.R;
import com.yr.player.utils.TCUrlUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;

/**
 * 超级播放界面
 */
public class SuperPlayerView extends RelativeLayout implements ITXVodPlayListener, ITXLivePlayListener {

    private static final String TAG = "SuperPlayer";

    /**
     * Optional outside listeners; each event is forwarded only after this view has updated its own
     * state, so a listener reading getPlayState sees the new value.
     */
    private ITXVodPlayListener mITXVodPlayListener;
    private ITXLivePlayListener mITXLivePlayListener;

    /**
     * Integer play state written by the event handlers, stopPlay and a successful start; stopPlay
     * writes 2 and a successful start writes 1.
     */
    private int mCurrentPlayState = 1;
    private int mCurrentPlayType;//当前播放视频的类型 1-点播 2-直播

    private ViewGroup mRootView;
    private TXCloudVideoView mTXCloudVideoView;
    private TXLivePlayer mLivePlayer;
    private TXLivePlayConfig mLivePlayConfig;
    private TXVodPlayer mVodPlayer;
    private TXVodPlayConfig mVodPlayConfig;
    private String mCurrentPlayVideoURL;//记录播放的url
    /**
     * Set only when startPlay returns 0 and never reset by stopPlay, so after a stop it still
     * names the last player that started; unlike mCurrentPlayType, it is not changed by a failed
     * start.
     */
    private PLAYER_TYPE mCurPlayType = PLAYER_TYPE.PLAYER_TYPE_NULL;
    public int mRenderMode;
    public boolean mAutoPlay = true;//是否自动播放
    private Context mContext;

    private enum PLAYER_TYPE {
        PLAYER_TYPE_NULL,
        PLAYER_TYPE_VOD,
        PLAYER_TYPE_LIVE
    }


    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before initView so that both players are created with render mode 0.
        mRenderMode = 0;
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        mRootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.video_super_player_view, this);
        mTXCloudVideoView = mRootView.findViewById(R.id.cloudVideoView);//创建视频播放区域控件 展示画面的
        initVodPlayer(context);//创建点播播放
        initLivePlayer(context);//创建直播播放
    }

    /**
     * 创建点播播放器 只创建一次的
     */
    private void initVodPlayer(final Context context) {
        // stopPlay clears the listener but keeps the player, so a later call through playWithUrl
        // only needs to re-attach this view as the listener.
        if (mVodPlayer != null) {
            mVodPlayer.setVodListener(this);
            return;
        }

        mVodPlayer = new TXVodPlayer(context);
        mVodPlayConfig = new TXVodPlayConfig();
        // Null when external storage is unavailable; in that case no cache folder is set and only
        // the item limit applies.
        File sdcardDir = context.getExternalFilesDir(null);

        if (sdcardDir != null) {
            String cacheDir = sdcardDir.getPath() + "/txcache";
            mVodPlayConfig.setCacheFolderPath(cacheDir);
        }

        //设置播放器缓存个数
        mVodPlayConfig.setMaxCacheItems(5);
        mVodPlayer.setConfig(mVodPlayConfig);
        mVodPlayer.setRenderMode(mRenderMode);
        mVodPlayer.setVodListener(this);
        mVodPlayer.enableHardwareDecode(true);
    }


    /**
     * 创建直播播放器 只创建一次的
     */
    private void initLivePlayer(Context context) {
        if (mLivePlayer != null) {
            mLivePlayer.setPlayListener(this);
            return;
        }

        mLivePlayer = new TXLivePlayer(context);
        mLivePlayConfig = new TXLivePlayConfig();
        mLivePlayConfig.setEnableMessage(true);
        // Both the config and the player exist by this point, so setLiveType's null guard passes
        // and the type 0 cache settings are applied to the player.
        setLiveType(0);//设置直播播放类型

        //设置填充模式
        mLivePlayer.setRenderMode(mRenderMode);
        //设置画面渲染的方向
        mLivePlayer.setRenderRotation(0);
        mLivePlayer.setPlayListener(this);
        // Hardware decoding is turned on for the on-demand player but off for the live player.
        mLivePlayer.enableHardwareDecode(false);
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle bundle) {

    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle bundle) {
        // 2005 为播放进度事件，单独打印
        if (event != 2005) {
            Log.e(TAG, "onPlayEvent event: " + event + ", " + bundle.getString("EVT_MSG"));
        }

        // The codes 2013, 2014 and 2004 all set state 1, while 2006 sets 4 and 2007 sets 3; the
        // state values are stored only as integers.
        if (event == 2013 || event == 2014) {
            updatePlayState(1);
        } else if (event == 2004) {
            updatePlayState(1);
        } else if (event == 2005) {
            int progress = bundle.getInt("EVT_PLAY_PROGRESS_MS");
            int duration = bundle.getInt("EVT_PLAY_DURATION_MS");
            Log.e(TAG, "progress:" + progress + "  duration:" + duration);
        } else if (event == 2006) {
            updatePlayState(4);
        } else if (event == 2007) {
            updatePlayState(3);
        }

        // Any negative event code stops the on-demand player with stopPlay(true) and sets state 2,
        // even if the event matched none of the branches above.
        if (event < 0) {
            mVodPlayer.stopPlay(true);
            updatePlayState(2);
        }

        if (mITXVodPlayListener != null) {
            mITXVodPlayListener.onPlayEvent(player, event, bundle);
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        if (event != 2005) {
            Log.e(TAG, "onPlayEvent event: " + event + ", " + bundle.getString("EVT_MSG"));
        }
        if (event == 2004) {
            updatePlayState(1);
        } else if (event == 2103) {
            updatePlayState(3);
        } else if (event == 2006) {
            // stopPlay writes state 2 and detaches both listeners, so this must come before
            // updatePlayState(4) or the final state would be 2 instead of 4.
            stopPlay();
            updatePlayState(4);
        } else if (event == 2007) {
            updatePlayState(3);
        } else if (event == 2012) {
            try {
                // Event 2012 carries a byte array under EVT_GET_MSG, which is decoded as UTF-8 and
                // passed to parseSeiInfo; the exception can only occur if the charset name is
                // unsupported.
                String seiInfo = new String(bundle.getByteArray("EVT_GET_MSG"), "UTF-8");
                parseSeiInfo(seiInfo);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (event == 2013) {
            updatePlayState(1);
        } else if (event == 2009) {
            // For event 2009, the width and height are read from EVT_PARAM1 and EVT_PARAM2 and
            // only logged.
            int w = bundle.getInt("EVT_PARAM1");
            int h = bundle.getInt("EVT_PARAM2");
            Log.e(TAG, "w：" + w + "  h：" + h);
        }

        if (mITXLivePlayListener != null) {
            mITXLivePlayListener.onPlayEvent(event, bundle);
        }
    }

    @Override
    public void onNetStatus(Bundle status) {

    }

    //解析sei消息
    private void parseSeiInfo(String strSeiInfo) {
    }


    /**
     * 更新播放状态
     */
    private void updatePlayState(int playState) {
        mCurrentPlayState = playState;
    }


    private void updatePlayType(int playType) {
        mCurrentPlayType = playType;
    }

    /**
     * 主要用于打印播放器的所有状态等信息
     */
    private void logPlayEventBundle(Bundle bundle) {
        // Looks up the private mMap field on Bundle's superclass by reflection, so it can log
        // every key and value without knowing the keys ahead of time.
        Field[] fields = bundle.getClass().getSuperclass().getDeclaredFields();
        int length = fields.length;

        for (int i = 0; i < length; i++) {
            Field field = fields[i];

            if ("mMap".equals(field.getName())) {
                field.setAccessible(true);

                try {
                    Object objectBulder = field.get(bundle);
                    // The method returns with no output when the map is null or empty; it also
                    // stops after the first field named mMap.
                    if (objectBulder == null) {
                        return;
                    }
                    ArrayMap<Object, Object> map = (ArrayMap<Object, Object>) objectBulder;

                    if (map.isEmpty()) {
                        return;
                    }

                    Object[] array = map.keySet().toArray();
                    int j = 0;

                    for (int arrayLength = array.length; j < arrayLength; ++j) {
                        Object key = array[j];

                        Log.e(TAG, key + ": " + (map.get(key) == null ? "空" : map.get(key).toString()));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                return;
            }
        }
    }


    public TXVodPlayer getVodPlayer() {
        return mVodPlayer;
    }

    public TXLivePlayer getLivePlayer() {
        return mLivePlayer;
    }

    public void setMute(boolean mute) {
        // Muting is applied to both players whatever the current type, so the setting carries over
        // when playback switches between live and on-demand.
        mLivePlayer.setMute(mute);
        mVodPlayer.setMute(mute);
    }

    //暂停
    private void pause() {
        // mCurrentPlayType is 0 until the first playWithUrl call with a non-empty URL, so pause
        // and resume do nothing before then.
        if (mCurrentPlayType == 1) {
            if (mVodPlayer != null) {
                mVodPlayer.pause();
            }
        } else if (mCurrentPlayType == 2) {
            if (mLivePlayer != null) {
                mLivePlayer.pause();
            }
        }

    }

    public int getPlayState() {
        return mCurrentPlayState;
    }

    //停止播放
    public void resetPlayer() {
        stopPlay();
    }


    public void onResume() {
        resume();
    }

    public void onPause() {
        pause();
    }

    //恢复播放
    private void resume() {
        if (mCurrentPlayType == 1) {
            if (mVodPlayer != null) {
                mVodPlayer.resume();
            }
        } else if (mCurrentPlayType == 2) {
            if (mLivePlayer != null) {
                mLivePlayer.resume();
            }
        }
    }

    /**
     * 利用视频URL，来播放视频
     */
    public void playWithUrl(String url) {
        // Stopping first clears both listeners and the surface; the two init calls then re-attach
        // this view as listener on the existing players, without creating new ones.
        stopPlay();
        initVodPlayer(mContext);
        initLivePlayer(mContext);

        // An empty URL still leaves playback stopped with state 2, and the previous play type is
        // kept.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (TCUrlUtil.isRTMPPlay(url)) {
            mLivePlayer.setPlayerView(mTXCloudVideoView);
            playLiveURL(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
        } else {
            mVodPlayer.setPlayerView(mTXCloudVideoView);
            playVodURL(url);
        }

        // The type is recorded even when startPlay fails; for example, an RTMP address whose start
        // returns nonzero still sets the type to 2, so pause and resume target the live player.
        updatePlayType(TCUrlUtil.isRTMPPlay(url) ? 2 : 1);
    }


    //播放点播视频
    private void playVodURL(String url) {
        if (url == null || "".equals(url)) {
            return;
        }

        mCurrentPlayVideoURL = url;

        if (mVodPlayer != null) {
            //是否自动播放
            mVodPlayer.setAutoPlay(mAutoPlay);
            mVodPlayer.setVodListener(this);
            int result = mVodPlayer.startPlay(url);

            // On a nonzero result, the state stays at 2 from the earlier stopPlay and mCurPlayType
            // is left unchanged.
            if (result == 0) {
                mCurrentPlayState = 1;
                mCurPlayType = PLAYER_TYPE.PLAYER_TYPE_VOD;
            }

            Log.e(TAG, "playVodURL videoURL:" + url + ",result:" + result);
        }
    }


    //播放直播视频
    private void playLiveURL(String url, int playType) {
        mCurrentPlayVideoURL = url;

        if (mLivePlayer != null) {
            int result = mLivePlayer.startPlay(url, playType);

            if (result == 0) {
                mCurrentPlayState = 1;
                mCurPlayType = PLAYER_TYPE.PLAYER_TYPE_LIVE;
            }

            Log.e(TAG, "playLiveURL videoURL:" + url + ",result:" + result);
        }
    }


    public String getCurURL() {
        return mCurrentPlayVideoURL;
    }

    //停止播放
    private void stopPlay() {
        if (mVodPlayer != null) {
            mVodPlayer.setVodListener(null);
            // stopPlay(false) on both players; the vod error path instead uses stopPlay(true).
            mVodPlayer.stopPlay(false);
        }

        if (mLivePlayer != null) {
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(false);
            // Frees the shared surface so the next player can bind to it with setPlayerView.
            mTXCloudVideoView.removeVideoView();
        }

        mCurrentPlayState = 2;
        Log.e(TAG, "stopPlay");
    }

    /**
     * 设置视频比例
     *
     * @param mode 视频显示模式。
     *             RENDER_MODE_FULL_FILL_SCREEN  充满全屏，画面填充满 View 为止，画面可能会被拉伸而铺满画面
     *             RENDER_MODE_ADJUST_RESOLUTION 根据视频分辨率调整大小，画面可能会有黑边。
     */
    public void setRenderMode(int mode) {
        // Stored so that players created later also get this mode, and applied right away to both
        // existing players.
        mRenderMode = mode;

        if (mVodPlayer != null) {
            mVodPlayer.setRenderMode(mRenderMode);
        }

        if (mLivePlayer != null) {
            mLivePlayer.setRenderMode(mRenderMode);
        }
    }

    /**
     * 是否自动播放 点播使用的
     */
    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    /**
     * LiveType 直播播放类型
     */
    public void setLiveType(int type) {
        // Type 0 adjusts the cache between 1 and 5, type 1 pins both bounds to 1, and type 2 turns
        // off auto-adjust with a fixed cache of 5; any other value changes nothing but the config
        // is still re-applied.
        if (mLivePlayConfig == null || mLivePlayer == null) {
            return;
        }

        switch (type) {
            case 0:
                mLivePlayConfig.setAutoAdjustCacheTime(true);
                mLivePlayConfig.setMinAutoAdjustCacheTime(1);
                mLivePlayConfig.setMaxAutoAdjustCacheTime(5);
                break;
            case 1:
                mLivePlayConfig.setAutoAdjustCacheTime(true);
                mLivePlayConfig.setMinAutoAdjustCacheTime(1);
                mLivePlayConfig.setMaxAutoAdjustCacheTime(1);
                break;
            case 2:
                mLivePlayConfig.setAutoAdjustCacheTime(false);
                mLivePlayConfig.setCacheTime(5);
                break;
        }

        // The config is applied to the player here, so it does not affect a stream that has
        // already started until the next startPlay.
        mLivePlayer.setConfig(mLivePlayConfig);
    }

    public void setITXVodPlayListener(ITXVodPlayListener ITXVodPlayListener) {
        mITXVodPlayListener = ITXVodPlayListener;
    }

    public void setITXLivePlayListener(ITXLivePlayListener ITXLivePlayListener) {
        mITXLivePlayListener = ITXLivePlayListener;
    }

    public PLAYER_TYPE getPlayType() {
        return mCurPlayType;
    }

}

/*
 * Custom Android view that shows a video surface with a controller overlay, plays a URL through
 * either a VOD player or a live RTMP player, keeps a numeric play state in step with player
 * events, and turns touch gestures into seek, volume and brightness changes. Construction inflates
 * the layout, creates the VOD player and requires an Activity context. playWithUrl stops both
 * players, makes sure both exist, picks one by whether the URL is RTMP, and records a play type
 * that pause and resume use to route calls. Player events land in the two onPlayEvent overloads,
 * which update state and UI before forwarding to any external listener. Touches go through
 * onTouchEvent to the GestureDetector; onDown takes snapshots, onScroll applies changes, and the
 * finger lifting ends the gesture.
 */
package com.yr.player.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yr.player.R;
import com.yr.player.bean.IVideoInfo;
import com.yr.player.listener.SimplePlayerCallback;
import com.yr.player.utils.TCUrlUtil;
import com.yr.player.view.VideoControllerView;
import com.yr.player.view.VideoProgressOverlay;
import com.yr.player.view.VideoSystemOverlay;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;

/**
 * Registers itself as the listener for both players and for the gesture detector, so every
 * playback and touch callback arrives at this one object.
 */
public class ControllerSuperPlayerView extends RelativeLayout implements ITXVodPlayListener, ITXLivePlayListener, GestureDetector.OnGestureListener {
    private static final String TAG = "SuperPlayer";

    /**
     * One of these is chosen once per gesture in onScroll; onDown resets the field to -1, which
     * means no behavior has been chosen yet.
     */
    public static final int FINGER_BEHAVIOR_PROGRESS = 1;
    public static final int FINGER_BEHAVIOR_VOLUME = 2;
    public static final int FINGER_BEHAVIOR_BRIGHTNESS = 3;

    private TXCloudVideoView mTXCloudVideoView;
    private ViewGroup mRootView;
    private View mLoading;
    private TXVodPlayer mVodPlayer;
    private TXVodPlayConfig mVodPlayConfig;
    private TXLivePlayer mLivePlayer;
    private TXLivePlayConfig mLivePlayConfig;
    /**
     * Takes the values 1 to 4 from player events and stopPlay, and is read only through
     * getPlayState.
     */
    private int mCurrentPlayState = 1;
    /**
     * Set to 1 for non-RTMP URLs and 2 for RTMP URLs by playWithUrl; while it is still 0, pause
     * and resume do nothing.
     */
    private int mCurrentPlayType;
    private Context mContext;
    /**
     * Holds the last URL passed to a start call, even when the player refused to start.
     */
    private String mCurrentPlayVideoURL;

    public VideoControllerView mediaController;
    private VideoSystemOverlay videoSystemOverlay;
    private VideoProgressOverlay videoProgressOverlay;
    protected AudioManager audioManager;
    private int mMaxVolume;
    /**
     * Matches the 0 to 255 range of the system SCREEN_BRIGHTNESS setting read in onDown, so both
     * sources share one scale.
     */
    private int mMaxBrightness;
    protected Activity activity;
    private GestureDetector mGestureDetector;
    /**
     * mCurrentVolume and mCurrentBrightness start from snapshots taken in onDown, and each scroll
     * step writes its result back so the next step builds on it.
     */
    private int mFingerBehavior;
    private float mCurrentVolume;
    private int mCurrentBrightness;

    /**
     * Passes the gesture's offset together with the player's current position and duration, each
     * truncated to int, so the overlay can work out a target that endGesture later reads back.
     */
    protected void showProgressOverlay(int target) {
        videoProgressOverlay.show(target, (int) mVodPlayer.getCurrentPlaybackTime(), (int) mVodPlayer.getDuration());
    }

    protected void showVolumeOverlay(int max, int target) {
        videoSystemOverlay.show(VideoSystemOverlay.SystemType.VOLUME, max, target);
    }

    protected void showBrightnessOverlay(int max, int target) {
        videoSystemOverlay.show(VideoSystemOverlay.SystemType.BRIGHTNESS, max, target);
    }


    /**
     * Runs from every constructor, so the layout and the VOD player exist before any public method
     * is called.
     */
    private void initView(Context context) {
        this.mContext = context;
        // With this view as the root, the layout's children attach to it and inflate returns this
        // view, so the findViewById calls on either object find the same children.
        mRootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.video_control_super_player_view, this);

        mTXCloudVideoView = mRootView.findViewById(R.id.cloudVideoView);
        mLoading = findViewById(R.id.video_loading);
        mediaController = findViewById(R.id.video_controller);
        videoSystemOverlay = findViewById(R.id.video_system_overlay);
        videoProgressOverlay = findViewById(R.id.video_progress_overlay);

        initVodPlayer(context);

        mediaController.setMediaPlayer(this);

        // The check runs after the player and controller are set up, so a non-Activity context
        // throws only after those objects were created; the gesture code needs the Activity for
        // its window.
        if (!(context instanceof Activity)) {
            throw new RuntimeException("VideoBehaviorView context must be Activity");
        }
        mGestureDetector = new GestureDetector(context.getApplicationContext(), this);

        activity = (Activity) context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mMaxBrightness = 255;
    }

    /**
     * Creates the player and its config only once; later calls just re-attach the listener, which
     * stopPlay detaches.
     */
    private void initVodPlayer(Context context) {
        if (mVodPlayer != null) {
            mVodPlayer.setVodListener(this);
            return;
        }
        mVodPlayer = new TXVodPlayer(context);

        mVodPlayConfig = new TXVodPlayConfig();
        // The cache folder is set only when app-specific external storage is available; otherwise
        // the config keeps its default.
        File sdcardDir = context.getExternalFilesDir(null);
        if (sdcardDir != null) {
            mVodPlayConfig.setCacheFolderPath(sdcardDir.getPath() + "/txcache");
        }
        mVodPlayConfig.setMaxCacheItems(5);
        mVodPlayer.setConfig(mVodPlayConfig);

        mVodPlayer.setRenderMode(mRenderMode);

        mVodPlayer.setVodListener(this);

        mVodPlayer.enableHardwareDecode(true);
    }

    /**
     * Same create-once pattern as the VOD player; hardware decoding is turned on for VOD but off
     * here.
     */
    private void initLivePlayer(Context context) {
        if (mLivePlayer != null) {
            mLivePlayer.setPlayListener(this);
            return;
        }
        mLivePlayer = new TXLivePlayer(context);

        mLivePlayConfig = new TXLivePlayConfig();
        mLivePlayConfig.setEnableMessage(true);
        // Must run after mLivePlayer and mLivePlayConfig are both assigned, because setLiveType
        // returns early while either is null.
        setLiveType(0);

        mLivePlayer.setRenderMode(mRenderMode);
        mLivePlayer.setRenderRotation(0);

        mLivePlayer.setPlayListener(this);

        mLivePlayer.enableHardwareDecode(false);
    }

    /**
     * Read when a player is created; setRenderMode also pushes new values to players that already
     * exist.
     */
    public int mRenderMode = 0;

    private void updatePlayType(int type) {
        mCurrentPlayType = type;
    }

    private void updatePlayState(int state) {
        mCurrentPlayState = state;
    }

    /**
     * Routes by mCurrentPlayType, so before the first playWithUrl call neither player is paused.
     */
    private void pause() {
        if (mCurrentPlayType == 1) {
            if (mVodPlayer != null) {
                mVodPlayer.pause();
            }
        }
        if (mCurrentPlayType == 2) {
            if (mLivePlayer != null) {
                mLivePlayer.pause();
            }
        }
    }

    private void resume() {
        if (mCurrentPlayType == 1) {
            if (mVodPlayer != null) {
                mVodPlayer.resume();
            }
        }
        if (mCurrentPlayType == 2) {
            if (mLivePlayer != null) {
                mLivePlayer.resume();
            }
        }
    }

    /**
     * Detaches both listeners before stopping, so events from the stopped stream no longer reach
     * this view; initVodPlayer, initLivePlayer and playVodURL attach them again.
     */
    private void stopPlay() {
        if (mVodPlayer != null) {
            mVodPlayer.setVodListener(null);
            mVodPlayer.stopPlay(false);
        }
        if (mLivePlayer != null) {
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(false);
            // The video view is removed only on the live path, which after the first playWithUrl
            // runs on every call, because the live player then always exists.
            mTXCloudVideoView.removeVideoView();
        }
        // Leaves state 2 in place, and that is what remains if the following start attempt fails.
        updatePlayState(2);
        Log.e(TAG, "stopPlay");
    }

    /**
     * A null or empty URL returns before anything is stored, so the previous URL and state stay as
     * they were.
     */
    private void playVodURL(String url) {
        if (url == null || "".equals(url)) {
            return;
        }
        mCurrentPlayVideoURL = url;
        if (mVodPlayer != null) {
            mVodPlayer.setAutoPlay(mAutoPlay);
            mVodPlayer.setVodListener(this);
            int result = mVodPlayer.startPlay(url);
            // Only a zero result shows the loading indicator and sets the state and enum type; any
            // other result leaves the values stopPlay set.
            if (result == 0) {
                showLoading();
                updatePlayState(1);
                mCurPlayType = PLAYER_TYPE.PLAYER_TYPE_VOD;
            }
            Log.e(TAG, "playVodURL videoURL:" + url + ",result:" + result);
        }
    }

    /**
     * Unlike the VOD path, this does not check the URL or show the loading indicator; live events
     * only change state.
     */
    private void playLiveURL(String url, int type) {
        mCurrentPlayVideoURL = url;

        if (mLivePlayer != null) {
            int result = mLivePlayer.startPlay(url, type);
            if (result == 0) {
                updatePlayState(1);
                mCurPlayType = PLAYER_TYPE.PLAYER_TYPE_LIVE;
            }
            Log.e(TAG, "playLiveURL videoURL:" + url + ",result:" + result);
        }
    }

    private void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }

    private void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // Progress events fire repeatedly during playback, so they are left out of the log.
        if (event != TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            Log.e(TAG, "onPlayEvent event: " + event + ", " + param.getString(TXLiveConstants.EVT_MSG));
        }
        switch (event) {
            case TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED:
                updatePlayState(1);
                mediaController.show();
                mediaController.hideErrorView();
                break;
            case 2014:
                updatePlayState(1);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                if (onSimplePlayerCallback != null) {
                    onSimplePlayerCallback.onFirstView();
                }
                updatePlayState(1);
                hideLoading();
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                // The bundle gives milliseconds and the controller gets whole seconds through
                // integer division, so 90500 ms becomes 90.
                int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);

                mediaController.refreshProgress((progress / 1000), (duration / 1000));
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                updatePlayState(4);
                mediaController.updatePausePlay();
                if (onSimplePlayerCallback != null) {
                    onSimplePlayerCallback.onCompletion();
                }
                break;
            case TXLiveConstants.PLAY_WARNING_RECONNECT:
                updatePlayState(3);
                showLoading();
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                updatePlayState(3);
                showLoading();
                break;
        }

        // Any negative event code is handled as an error after the switch: the player is stopped,
        // state becomes 2, and the controller decides whether to show its error view.
        if (event < 0) {
            mVodPlayer.stopPlay(true);
            updatePlayState(2);
            mediaController.checkShowError(false);
        }

        // Forwarding runs after the internal handling for every event, progress ones included, so
        // an outside listener sees the state this view already set.
        if (mITXVodPlayListener != null) {
            mITXVodPlayListener.onPlayEvent(player, event, param);
        }
    }

    /**
     * Uses reflection to read a private field named mMap from the Bundle's superclass, cast it to
     * an ArrayMap and log each key and value; null values are logged as a fixed placeholder text.
     */
    private void logPlayEventBundle(Bundle param) {
        Class mBundle = param.getClass();
        Class superclass = mBundle.getSuperclass();
        // Stops at the first field named mMap; if no field has that name, nothing is logged and no
        // error is raised.
        Field[] declaredFields = superclass.getDeclaredFields();
        int length = declaredFields.length;
        for (int i = 0; i < length; i++) {
            Field declaredField = declaredFields[i];
            if (!"mMap".equals(declaredField.getName())) {
                continue;
            }
            declaredField.setAccessible(true);
            try {
                Object o = declaredField.get(param);
                if (o == null) {
                    break;
                }
                ArrayMap<String, Object> arrayMap = (ArrayMap<String, Object>) o;
                if (arrayMap.isEmpty()) {
                    break;
                }
                Object[] objects = arrayMap.keySet().toArray();
                int objectsLength = objects.length;
                for (int index = 0; index < objectsLength; index++) {
                    Object object = objects[index];
                    String value = arrayMap.get(object) == null ? "空" : arrayMap.get(object).toString();
                    Log.e(TAG, object + ": " + value);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            break;
        }

    }

    /**
     * Live events only update the state number and log; the loading indicator and controller are
     * driven solely by the VOD handler.
     */
    @Override
    public void onPlayEvent(int event, Bundle param) {
        if (event != TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            Log.e(TAG, "onPlayEvent event: " + event + ", " + param.getString(TXLiveConstants.EVT_MSG));
        }

        switch (event) {
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                updatePlayState(1);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                updatePlayState(3);
                break;
            case TXLiveConstants.PLAY_WARNING_RECONNECT:
                updatePlayState(3);
                break;
            case TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION:
                int arg1 = param.getInt("EVT_PARAM1");
                int arg2 = param.getInt("EVT_PARAM2");
                Log.e(TAG, "w：" + arg1 + "  h：" + arg2);
                break;
            // The message payload is a byte array, decoded as UTF-8 before being handed to
            // parseSeiInfo.
            case TXLiveConstants.PLAY_EVT_GET_MESSAGE:
                try {
                    parseSeiInfo(new String(param.getByteArray(TXLiveConstants.EVT_GET_MSG), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            // stopPlay sets state 2 and detaches the listener, and the next line then overwrites
            // the state with 4, so a finished live stream reads as 4.
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                stopPlay();
                updatePlayState(4);
                break;
            case 2013:
                updatePlayState(1);
                break;
        }

        if (mITXLivePlayListener != null) {
            mITXLivePlayListener.onPlayEvent(event, param);
        }
    }

    private void parseSeiInfo(String msg) {
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle bundle) {

    }

    @Override
    public void onNetStatus(Bundle param) {

    }

    /**
     * Meant to be called from the host's lifecycle callbacks; both methods delegate to the player
     * picked by mCurrentPlayType.
     */
    public void onResume() {
        resume();
    }

    public void onPause() {
        pause();
    }

    private ITXVodPlayListener mITXVodPlayListener;
    private ITXLivePlayListener mITXLivePlayListener;

    public boolean isLock() {
        return mediaController.isLock();
    }

    /**
     * Tracks which player last started successfully, separate from mCurrentPlayType, which
     * playWithUrl sets whether or not the start succeeded.
     */
    private enum PLAYER_TYPE {
        PLAYER_TYPE_NULL,
        PLAYER_TYPE_VOD,
        PLAYER_TYPE_LIVE
    }

    private PLAYER_TYPE mCurPlayType = PLAYER_TYPE.PLAYER_TYPE_NULL;

    public TXVodPlayer getVodPlayer() {
        return mVodPlayer;
    }

    public TXLivePlayer getLivePlayer() {
        return mLivePlayer;
    }

    public int getPlayState() {
        return mCurrentPlayState;
    }

    public PLAYER_TYPE getPlayType() {
        return mCurPlayType;
    }

    private SimplePlayerCallback onSimplePlayerCallback;

    /**
     * Takes the starting volume and brightness for a new gesture; when the controller is locked,
     * nothing is reset, so these fields keep their earlier values.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        if (isLock()) {
            return false;
        }
        mFingerBehavior = -1;
        mCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        try {
            // When the window has no brightness override, screenBrightness is -1, so the system
            // brightness (0..255) is used as the starting value instead.
            float windowBrightness = this.activity.getWindow().getAttributes().screenBrightness;
            if (windowBrightness < 0) {
                mCurrentBrightness = android.provider.Settings.System.getInt(getContext().getContentResolver(),
                        android.provider.Settings.System.SCREEN_BRIGHTNESS);
            } else {
                // The window brightness is a 0 to 1 fraction scaled to 0 to 255, so 0.5 becomes
                // 127 after truncation.
                mCurrentBrightness = (int) (windowBrightness * mMaxBrightness);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * Toggles the controller with no lock check, so taps still show and hide it while locked.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mediaController.toggleDisplay();
        return false;
    }

    /**
     * Returns false in every case; the scroll only produces side effects on the overlays, the
     * volume stream and the window.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (isLock()) {
            return false;
        }

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        if (viewWidth <= 0 || viewHeight <= 0) {
            return false;
        }

        // The behavior is chosen on the first scroll step of a gesture from the total movement
        // since the finger went down, and then stays fixed until the next onDown.
        if (mFingerBehavior < 0) {
            // 根据手势滚动的位置，判断移动行为。

            float verticalMinDistance = e2.getX() - e1.getX();
            // verticalMinDistance holds the horizontal change and horizontalMinDistance the
            // vertical change; a mostly horizontal drag, ties included, means progress.
            float horizontalMinDistance = e2.getY() - e1.getY();

            // For vertical drags, the starting x decides: on a 1080-wide view, a start at x 400 is
            // within the left half (540), so brightness; x 700 means volume.
            if (Math.abs(verticalMinDistance) >= Math.abs(horizontalMinDistance)) {
                mFingerBehavior = FINGER_BEHAVIOR_PROGRESS;
            } else if (e1.getX() <= (viewWidth >> 1)) {
                mFingerBehavior = FINGER_BEHAVIOR_BRIGHTNESS;
            } else {
                mFingerBehavior = FINGER_BEHAVIOR_VOLUME;
            }
        }
        switch (mFingerBehavior) {
            case FINGER_BEHAVIOR_PROGRESS:
                // 计算屏幕长度代表多少毫秒。
                float maxProgress = 480.f;
                // A full view-width drag stands for 480 s, or 480000 ms.
                float screenMills = maxProgress * 1000;

                // 转换为进度，distance是正数则代表后退。
                int distanceProgress = (int) ((distanceX * 1.f / viewWidth) * screenMills);

                // distanceX is the movement since the previous callback, positive when the finger
                // moves left; on a 1080-wide view a 27 px step gives 27 / 1080 * 480000 = 12000.
                showProgressOverlay(distanceProgress);
                break;
            // distanceY is positive when the finger moves up, so upward drags add volume; with a
            // maximum of 15 and a 1000 px view, a 100 px step adds 1.5.
            case FINGER_BEHAVIOR_VOLUME:
                // 计算步长滚动。
                float volume = mCurrentVolume + (float) mMaxVolume * (distanceY / viewHeight);

                volume = (volume <= 0) ? 0 : volume;
                volume = (volume >= mMaxVolume) ? mMaxVolume : volume;
                // The clamped float is rounded only for the system call and the overlay; keeping
                // the float in mCurrentVolume lets small steps add up to a whole level. Flag 0
                // sets the volume without system UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(volume), 0);

                showVolumeOverlay(mMaxVolume, Math.round(volume));
                mCurrentVolume = volume;
                break;
            case FINGER_BEHAVIOR_BRIGHTNESS:
                try {
                    try {
                        // Automatic brightness mode is switched to manual first; writing this
                        // setting needs the write-settings permission, and a refusal is caught so
                        // the window change still runs.
                        if (android.provider.Settings.System.getInt(getContext().getContentResolver(),
                                android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE)
                                == android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                            // Writing system settings needs the write-settings permission. If it is
                            // refused, the window brightness change below still happens.
                            android.provider.Settings.System.putInt(getContext().getContentResolver(),
                                    android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                                    android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Integer truncation applies after the addition: 255 * (50 / 1000) = 12.75
                    // plus a current 100 gives 112, then clamped to 0..255.
                    int brightness = (int) ((float) mMaxBrightness * (distanceY / viewHeight) + mCurrentBrightness);

                    brightness = (brightness <= 0) ? 0 : brightness;
                    brightness = (brightness >= mMaxBrightness) ? mMaxBrightness : brightness;

                    Window mywindow = activity.getWindow();
                    WindowManager.LayoutParams lp = mywindow.getAttributes();
                    // Only this window's brightness changes: 112 becomes 112 / 255, about 0.44;
                    // the system brightness value is not written.
                    lp.screenBrightness = ((float) brightness) / mMaxBrightness;
                    mywindow.setAttributes(lp);

                    showBrightnessOverlay(mMaxBrightness, brightness);
                    mCurrentBrightness = brightness;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Runs when the finger lifts; a progress gesture seeks the VOD player to the overlay's target,
     * while the other two behaviors only hide their overlay.
     */
    protected void endGesture(int behavior) {
        switch (behavior) {
            case FINGER_BEHAVIOR_PROGRESS:
                // 手指离开屏幕时，seek到用户选择的位置。
                mVodPlayer.seek(videoProgressOverlay.getTargetProgress());

                videoProgressOverlay.hide();
                break;
            case FINGER_BEHAVIOR_VOLUME:
            case FINGER_BEHAVIOR_BRIGHTNESS:
                videoSystemOverlay.hide();
                break;
            default:
                break;
        }
    }

    /**
     * 释放播放器，并重置这个播放器。
     */
    public void resetPlayer() {
        stopPlay();
    }

    /**
     * Returns true for every event so this view keeps receiving the rest of a gesture after
     * ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first, so onDown and onScroll run before the lift is
        // handled below.
        mGestureDetector.onTouchEvent(event);

        // Detects the touch-up events and endscrolls the gesture.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                endGesture(mFingerBehavior);
                break;
            default:
                break;
        }

        // A tap without scrolling leaves mFingerBehavior at -1, so endGesture falls to its default
        // and does nothing.
        return true;
    }


    /**
     * Stops both players before anything else, so even an empty URL leaves playback stopped with
     * the players re-initialised.
     */
    public void playWithUrl(String url, String title) {
        stopPlay();
        initVodPlayer(mContext);
        initLivePlayer(mContext);

        // Both players are re-initialised before this check because stopPlay detached their
        // listeners.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // 播放
        if (TCUrlUtil.isRTMPPlay(url)) {
            mLivePlayer.setPlayerView(mTXCloudVideoView);
            playLiveURL(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
        } else {
            mVodPlayer.setPlayerView(mTXCloudVideoView);
            playVodURL(url);
        }

        // 更新界面控制
        updatePlayType(TCUrlUtil.isRTMPPlay(url) ? 2 : 1);

        // The title and URL are captured by this anonymous object, so the controller always shows
        // the values passed to this call.
        IVideoInfo videoInfo = new IVideoInfo() {
            @Override
            public String getVideoTitle() {
                return title;
            }

            @Override
            public String getVideoPath() {
                return url;
            }
        };
        mediaController.setVideoInfo(videoInfo);
    }

    public void setITXVodPlayListener(ITXVodPlayListener listener) {
        this.mITXVodPlayListener = listener;
    }

    public void setITXLivePlayListener(ITXLivePlayListener listener) {
        this.mITXLivePlayListener = listener;
    }

    // 设置直播流的缓存模式
    public void setLiveType(int liveType) {
        // Before the first playWithUrl the live player does not exist, so calls made then have no
        // effect; initLivePlayer applies type 0 when it creates the player.
        if (mLivePlayConfig == null || mLivePlayer == null)
            return;

        // Type 0 lets the cache time adjust between 1 and 5, type 1 pins the adjustable range to
        // 1, and type 2 turns adjustment off with a fixed cache time of 5; any other value
        // re-applies the config unchanged.
        switch (liveType) {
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
            default:
                break;
        }
        mLivePlayer.setConfig(mLivePlayConfig);
    }

    /**
     * Read only inside playVodURL, so a change applies to the next VOD start, not to one already
     * running.
     */
    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public boolean mAutoPlay = true;

    /**
     * Applies to players that already exist and is stored for players created later.
     */
    public void setRenderMode(int renderMode) {
        mRenderMode = renderMode;
        if (mVodPlayer != null)
            mVodPlayer.setRenderMode(mRenderMode);

        if (mLivePlayer != null)
            mLivePlayer.setRenderMode(mRenderMode);
    }

    /**
     * The three constructors cover code and XML inflation; each runs the same initView.
     */
    public ControllerSuperPlayerView(Context context) {
        super(context);
        initView(context);
    }

    public ControllerSuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ControllerSuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The callback receives first-frame and completion notices only from VOD events.
     */
    public void setOnSimplePlayerCallback(SimplePlayerCallback onSimplePlayerCallback) {
        this.onSimplePlayerCallback = onSimplePlayerCallback;
    }

    public String getCurURL() {
        return mCurrentPlayVideoURL;
    }

    /**
     * The VOD player always exists after construction, but the live player only exists after the
     * first playWithUrl, hence the null check on that one alone.
     */
    public void setMute(boolean isMute) {
        if (mLivePlayer != null) {
            mLivePlayer.setMute(isMute);
        }
        mVodPlayer.setMute(isMute);
    }

    /**
     * Same flow as the two-argument overload, except the controller is given an empty title.
     */
    public void playWithUrl(String url) {
        stopPlay();
        initVodPlayer(mContext);
        initLivePlayer(mContext);

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // 播放
        if (TCUrlUtil.isRTMPPlay(url)) {
            mLivePlayer.setPlayerView(mTXCloudVideoView);
            playLiveURL(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
        } else {
            mVodPlayer.setPlayerView(mTXCloudVideoView);
            playVodURL(url);
        }

        // 更新界面控制
        updatePlayType(TCUrlUtil.isRTMPPlay(url) ? 2 : 1);


        IVideoInfo videoInfo = new IVideoInfo() {
            @Override
            public String getVideoTitle() {
                return "";
            }

            @Override
            public String getVideoPath() {
                return url;
            }
        };
        mediaController.setVideoInfo(videoInfo);
    }
}

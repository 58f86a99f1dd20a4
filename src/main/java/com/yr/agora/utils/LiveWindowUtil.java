/*
 * Shows a live stream in a small draggable overlay window drawn above other apps. Static state
 * ensures that a new call replaces the previous window and player. initLive builds the overlay
 * layout params, tears down any attached window, and builds a rounded card holding the player and
 * a close button. It then adds the window, or updates it if one is still attached. A drag moves
 * the window, and a still tap releases the player, opens the live room and removes the window. The
 * close button releases the player and removes the window.
 */
package com.yr.agora.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.player.manage.SuperPlayerManager;
import com.yr.tool.YRLogger;

public class LiveWindowUtil {
    private static WindowManager windowManager;
    private static WindowManager.LayoutParams params;
    private static FrameLayout toucherLayout;
    private static ImageView imageViewClose;
    /**
     * Holds the player of the most recent window. It is released before a replacement is built,
     * and also on failure while no window is attached.
     */
    private static SuperPlayerManager livePlayer;
    //移动相关变量
    private static float lastX;
    private static float lastY;
    /**
     * The press position is kept apart from lastX/lastY so the tap test measures from where the
     * finger went down, not from the last move.
     */
    private static float start_X;
    private static float start_Y;
    private static boolean isMoved;
    /**
     * Tap tolerance in pixels, set to 2dp in initLive. An up event within this distance on both
     * axes counts as a tap.
     */
    private static int offset;
    /**
     * True while no overlay is attached: it starts true, is cleared after addView, and is set true
     * again by remove.
     */
    private static boolean isInit=true;
    /**
     * Filled from the platform status_bar_height dimension when that resource exists; otherwise it
     * stays at -1.
     */
    private static int statusBarHeight=-1;//状态栏的高度

    private static int getScreenWidth(Context context){
        return context.getResources().getDisplayMetrics().widthPixels;
    }
    private static int getScreenHeight(Context context){
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void initLive(Context context, String url, String roomId) {
        try {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            params = new WindowManager.LayoutParams();
            // Android 8.0 and later require TYPE_APPLICATION_OVERLAY, while older versions use
            // TYPE_SYSTEM_ALERT. Either type needs the draw-over-other-apps permission, and a
            // failing addView lands in the catch below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //8.0新特性
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY ;
            }else{
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            params.format = PixelFormat.RGBA_8888;
            //FLAG_NOT_FOCUSABLE  不可聚焦
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE ;
            // Top-left gravity makes params.x and params.y absolute screen offsets, which the drag
            // code adds to directly.
            params.gravity = Gravity.LEFT | Gravity.TOP;
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {   //根据资源ID获取响应的尺寸值
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
            offset = DensityUtil.dp2px(2);
            // Places the window near the bottom-right corner. For example, on a 1080x2340 screen
            // where dp2px multiplies by a density of 3, x = 1080 - 510 = 570 and y = 2340 - 516 =
            // 1824.
            params.x = getScreenWidth(context) - DensityUtil.dp2px(170);
            params.y = getScreenHeight(context) - DensityUtil.dp2px(172);
            //布局的大小，先写死
            params.width = DensityUtil.dp2px(110);
            params.height = DensityUtil.dp2px(190);
            //创建悬浮窗实例，用framelayout装载触摸部分
            if (!isInit){
                if (livePlayer != null){
                    livePlayer.release();
                }
                remove(context);
            }
            toucherLayout = new FrameLayout(context);
            //用container装载播放部分
            CardView cardView = new CardView(context);
            cardView.setRadius(DensityUtil.dp2px(8));
            toucherLayout.addView(cardView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            RelativeLayout container = new RelativeLayout(context);
            cardView.addView(container,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

            // The player is stored in livePlayer and also captured as player by the listeners
            // below. Those listeners therefore release this instance, not whatever livePlayer
            // holds later.
            SuperPlayerManager player = new SuperPlayerManager(context);
            livePlayer = player;
            player.setRenderMode(0);
            player.play(container, url);
            player.setPlayerListener(new SuperPlayerManager.SuperPlayerListener() {
                @Override
                public void onPlayEvent(int event, Bundle bundle) {
                   //视频分辨率改变
                   if (event== 2009){
                       int w = bundle.getInt("EVT_PARAM1");
                       int h = bundle.getInt("EVT_PARAM2");
                       YRLogger.d("w："+w+"  h："+h);
                       // A reported height of 640 widens the window to 240dp, and any other height
                       // gives 110dp; the height stays 190dp either way.
                       if (h==640){
                           params.width = DensityUtil.dp2px(240);
                           params.height = DensityUtil.dp2px(190);
                       }else{
                           params.width = DensityUtil.dp2px(110);
                           params.height = DensityUtil.dp2px(190);
                       }
                       // Resizes the live window in place while toucherLayout is attached.
                       if (!isInit){
                           windowManager.updateViewLayout(toucherLayout,params);
                       }
                   }

                }
            });
            //关闭按钮
            imageViewClose = new ImageView(context);
            imageViewClose.setImageResource(R.mipmap.agora_open_liveroom_ic_kb_closed);
            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(DensityUtil.dp2px(16), DensityUtil.dp2px(16));
            closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
            closeParams.rightMargin = DensityUtil.dp2px(3);
            closeParams.topMargin = DensityUtil.dp2px(3);
            imageViewClose.setLayoutParams(closeParams);
            cardView.addView(imageViewClose,closeParams);
            // The first window goes through addView. isInit is cleared once the window is added and
            // set back to true by remove().
            if (isInit){
                windowManager.addView(toucherLayout, params);
                isInit=false;
            }else{
                windowManager.updateViewLayout(toucherLayout, params);
            }
            toucherLayout.measure( View.MeasureSpec.UNSPECIFIED,//宽度不限制
                    View.MeasureSpec.UNSPECIFIED);
            toucherLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isMoved = false;
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                            start_X = event.getRawX();
                            start_Y = event.getRawY();
                            // The press is taken, so the move and up events that follow reach
                            // this listener.
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            // Any move event marks a drag, but the up handler recomputes isMoved
                            // from the total distance since the press.
                            isMoved = true;
                            float x = event.getRawX();
                            float y = event.getRawY();
                            float dx = x - lastX;
                            float dy = y - lastY;
                            // params.x and params.y are ints, so only the whole-pixel part of each
                            // delta is applied; lastX and lastY advance by the same amount so the
                            // fraction carries over.
                            params.x += (int) dx;
                            params.y += (int) dy;
                            if (toucherLayout != null) {
                                windowManager.updateViewLayout(toucherLayout, params);
                            }
                            lastX += (int) dx;
                            lastY += (int) dy;
                            break;
                        case MotionEvent.ACTION_UP:
                            float x1 = event.getRawX();
                            float y1 = event.getRawY();
                            // Tap test example: with an offset of 6px, a release 3px right and 4px
                            // down from the press is a tap, while 7px on either axis counts as a
                            // drag.
                            if (Math.abs(x1 - start_X) < offset && Math.abs(y1 - start_Y) < offset) {
                                isMoved = false;
                                // Releases the player captured for this window before navigating
                                // back to the room identified by roomId.
                                if (player!=null){
                                    player.release();
                                }
                                //点击回到直播间，小窗口就可以关闭啦~播放器同时释放
                                NavigatorHelper.toLiveRoom(context,roomId);
                                remove(context);
                            } else {
                                isMoved = true;
                            }
                            break;
                    }
                    // After the press, returns true only once the pointer has moved, so drags are
                    // consumed and a still release is not.
                    return isMoved;
                }
            });
            //点击关闭按钮
            imageViewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The close button follows the same order as a tap: release the captured
                    // player first, then detach the window.
                    if (player!=null){
                        player.release();
                    }
                    remove(context);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            // The exception may come from addView. When isInit is still true no window was
            // attached, so the newly built player is released and dropped.
            if (isInit && livePlayer != null){
                livePlayer.release();
                livePlayer = null;
            }
        }
    }
    //移除
    private static void remove(Context context) {
        // When both the window manager and layout exist, the view is detached and the player
        // reference is dropped without releasing it, since every caller releases first. isInit is
        // restored so the next initLive adds a fresh window.
        if (windowManager != null && toucherLayout != null) {
            windowManager.removeView(toucherLayout);
            livePlayer = null;
            isInit=true;
        }
    }



}

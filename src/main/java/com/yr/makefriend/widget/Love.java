/*
 * A RelativeLayout that floats an animated heart wherever two ACTION_DOWN events arrive less than
 * INTERVAL ms apart, and that can classify taps for a callback. dispatchTouchEvent spawns the
 * heart and then always passes the event on to super, so children and any touch listener still
 * receive it. The static helpers build the linear ObjectAnimators that the heart's AnimatorSet
 * combines. Each setter calls setOnTouchListener, so only one of DoubleClickListener or
 * OneClickListener is active at a time. Both listeners count downs and decide, 400 ms after a
 * down, on a Handler, what the taps meant.
 */
package com.yr.makefriend.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.yr.makefriend.R;
import com.yr.tool.YRLogger;

import java.util.Random;

public class Love extends RelativeLayout {

    /**
     * One of these angles is picked at random for each heart.
     */
    float[] rotationAngles = new float[]{-30, -20, 0, 20, 30};  //旋转角度
    /**
     * Starts at 0, so the very first down measures an interval of the whole current epoch time and
     * never spawns a heart.
     */
    private long lastClickTime = 0;             //点击的时间
    /**
     * Maximum gap in milliseconds between two downs for the second one to spawn a heart.
     */
    private long INTERVAL = 300;

    /**
     * Kept so getOneClickListener can return it to code that feeds scroll distances through
     * scrollData.
     */
    private OneClickListener mOneClickListener; //单击
    private Context mContext;

    public Love(Context context) {
        super(context);
        initView(context);
    }

    public Love(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Love(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
    }

    //透明度渐变
    public static ObjectAnimator alpha(View view, float start, float end, long duration, long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    //旋转
    public static ObjectAnimator rotation(View view, long duration, long startDelay, float... value) {
        // With a single value, as the heart uses, ObjectAnimator animates from the view's current
        // rotation to that value.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", value);
        rotation.setDuration(duration);
        rotation.setStartDelay(startDelay);
        // An identity interpolator, which gives the same linear timing as LinearInterpolator in
        // the other helpers.
        rotation.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return rotation;
    }

    //缩放
    public static ObjectAnimator scale(View view, String scale, float start, float end, long duration, long startDelay) {
        // The property name is passed in, so one helper serves both scaleX and scaleY.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, scale, start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    //x轴位移
    public static ObjectAnimator translationX(View view, float start, float end, long duration, long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    //y轴位移
    public static ObjectAnimator translationY(View view, float start, float end, long duration, long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * 分发touch事件的，双击的特效
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            long t = System.currentTimeMillis();
            long intervals = t - lastClickTime;
            // Updated on every down, so quick repeated taps chain. Downs at 1000, 1200 and 1450 ms
            // give gaps of 200 and 250, and each of the last two spawns a heart.
            lastClickTime = t;
            if (intervals < INTERVAL) {
                //----------用以保存每次生成出来的红心-----------
                final ImageView imageView = new ImageView(mContext);// 这里创建一个ImageView对象, 用以保存出现的红心

                // The heart is 300 by 300 px. Shifting left by 150 centers it horizontally on the
                // touch, and shifting up by 300 puts its bottom edge at the finger.
                RelativeLayout.LayoutParams params = new LayoutParams(300, 300);// 因为是动态布局,所以需要动态声明 LayoutParams
                params.leftMargin = (int) ev.getX() - 150; //这里控制浮现出的红心与双击屏幕产生的红心出现位置X一样即可
                params.topMargin = (int) ev.getY() - 300;  //这里控制浮现出的红心与双击屏幕所在的Y轴相差

                imageView.setImageDrawable(getResources().getDrawable(R.mipmap.makefriend_ic_love));  // 给这个红心imageView对象 设置图片
                imageView.setLayoutParams(params); // 设置 params
                // Added as the last child, so the heart draws above the existing children.
                addView(imageView); // addView
                // ++++++++++++++++++++++++++++++++以下是动画的实现++++++++++++++++++++++++++++++++
                // 用AnimatorSet 可以实现动画的合成
                AnimatorSet set = new AnimatorSet();//创建 set 动画合集
                // Timeline: from 0 to 100 ms the heart shrinks from 2.0 to 0.9 and fades in, and
                // it snaps at once to the random angle. From 150 to 200 ms it returns to 1.0. From
                // 400 ms it rises 600 px over 800 ms, fades out over 300 ms and grows to 3.0 over
                // 700 ms, so the set ends at 1200 ms.
                set.play(scale(imageView, "scaleX", 2.0f, 0.9f, 100, 0))//心形图标大小变化
                        .with(scale(imageView, "scaleY", 2.0f, 0.9f, 100, 0))
                        .with(rotation(imageView, 0, 0, rotationAngles[new Random().nextInt(rotationAngles.length)]))//心形图标旋转角度
                        .with(alpha(imageView, 0.0f, 1.0f, 100, 0))//透明度变化
                        .with(scale(imageView, "scaleX", 0.9f, 1.0f, 50, 150))//心形图标恢复正常大小
                        .with(scale(imageView, "scaleY", 0.9f, 1.0f, 50, 150))
                        .with(translationY(imageView, 0.0f, -600f, 800, 400))//动画位移变化
                        .with(alpha(imageView, 1.0f, 0.0f, 300, 400))//透明度变化
                        .with(scale(imageView, "scaleX", 1.0f, 3.0f, 700, 400))//心形图标放大
                        .with(scale(imageView, "scaleY", 1.0f, 3.0f, 700, 400));
                set.start(); //开始动画
                // Adding the listener after start still works, because the end callback comes on a
                // later frame once the 1200 ms have passed.
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // removeViewInLayout drops the child without the requestLayout and
                        // invalidate calls that removeView makes.
                        removeViewInLayout(imageView);// 请注意这里是removeViewInLayout 而不是removeView
                    }
                });
            }
        }

        // The heart logic never consumes the event; normal dispatch to children and to the active
        // touch listener still happens.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Null until setOnOneClickListener has been called.
     */
    public OneClickListener getOneClickListener() {
        return mOneClickListener;
    }

    /**
     * Replaces whatever touch listener was set before, including a OneClickListener, but leaves
     * mOneClickListener as it was.
     */
    public void setOnDoubleClickListener(DoubleClickCallBack callBack) {
        setOnTouchListener(new DoubleClickListener(callBack));
    }

    public void setOnOneClickListener(OneClickCallBack callBack) {
        mOneClickListener = new OneClickListener(callBack);
        setOnTouchListener(mOneClickListener);
    }

    public interface DoubleClickCallBack {
        void oneClick();

        void doubleClick();
    }

    public interface OneClickCallBack {
        void oneClick();
    }

    /**
     * 双击类
     */
    class DoubleClickListener implements OnTouchListener {

        /**
         * Milliseconds from each down until its posted check runs and decides between single and
         * double tap.
         */
        private int timeout = 400;//判断单击/双击的延迟时间
        private int clickCount = 0;
        private Handler handler;
        private DoubleClickCallBack doubleClickCallBack;
        /**
         * Time of the last reported double tap; a single tap is ignored if its check runs within
         * 600 ms of it.
         */
        private long currentMS = 0;
        private int startX, startY;
        private int movedX, movedY;//移动后的位置
        private int offsetX, offsetY;

        public DoubleClickListener(DoubleClickCallBack doubleClickCallBack) {
            super();
            this.doubleClickCallBack = doubleClickCallBack;
            // The no-argument Handler posts to the Looper of the thread that builds the listener.
            handler = new Handler();
        }

        @Override
        public boolean onTouch(View v, final MotionEvent event) {
            YRLogger.d("Love MotionEvent==" + event.getAction());
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    startX = (int) event.getRawX();
                    startY = (int) event.getRawY();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each down posts its own check. The first one to run, 400 ms after the first
                // down, sees the final count, clears the later posts and resets the count. Downs
                // at 0 and 150 ms give a count of 2 at 400 ms, so doubleClick fires once.
                clickCount++;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A lone tap counts only if more than 600 ms have passed since the last
                        // double tap; otherwise nothing is reported.
                        if (clickCount == 1 && System.currentTimeMillis() - currentMS > 600) {
                            doubleClickCallBack.oneClick();
                        } else if (clickCount >= 2) {
                            currentMS = System.currentTimeMillis();
                            doubleClickCallBack.doubleClick();

                        }
                        // A null token removes every pending runnable on this handler, so the
                        // checks posted by later downs never run.
                        handler.removeCallbacksAndMessages(null);
                        clickCount = 0;
                    }
                }, timeout);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                try {
                    movedX = (int) event.getRawX();
                    movedY = (int) event.getRawY();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                offsetX = startX - movedX;
                offsetY = startY - movedY;
                YRLogger.d("Love offsetX==" + offsetX);
                YRLogger.d("Love offsetY==" + offsetY);
                // Moving more than 20 px on either axis from the down point zeroes the count, so
                // the pending check reports neither a single nor a double tap.
                if (Math.abs(offsetX) > 20 || Math.abs(offsetY) > 20) {
                    clickCount = 0;
                }
            }
            // Returning false leaves the event to the view's own onTouchEvent.
            return false;
        }
    }

    /**
     * 单击点类
     */
    public static class OneClickListener implements OnTouchListener {

        /**
         * Signed sum of distances passed to scrollData since the last down, which resets it to 0.
         */
        private float scrollDistance = 0;
        private int clickCount = 0;
        private Handler handler;
        private OneClickCallBack oneClickCallBack;
        private long lastClickTime;
        private int startX, startY;
        private int movedX, movedY;//移动后的位置
        private int offsetX, offsetY;


        public OneClickListener(OneClickCallBack oneClickCallBack) {
            super();
            this.oneClickCallBack = oneClickCallBack;
            handler = new Handler();

        }

        @Override
        public boolean onTouch(View v, final MotionEvent event) {
            YRLogger.d("Love MotionEvent==" + event.getAction());
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    startX = (int) event.getRawX();
                    startY = (int) event.getRawY();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                scrollDistance = 0;
                clickCount++;//计算点击的次数
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        YRLogger.d("Love postDelayed_distance=======", scrollDistance + "");
                        YRLogger.d("Love postDelayed_clickCount=======", clickCount + "");
                        // The single tap fires only for exactly one down, a scroll sum below 0.1
                        // and more than 600 ms since the last multi-tap.
                        if (clickCount == 1 && scrollDistance < 0.1 && System.currentTimeMillis() - lastClickTime > 600) {
                            oneClickCallBack.oneClick();
                        } else if (clickCount >= 2) {
                            // A multi-tap calls nothing and only records its time, which blocks
                            // single taps for the next 600 ms.
                            lastClickTime = System.currentTimeMillis();
                        }
                        clickCount = 0;
                        handler.removeCallbacksAndMessages(null);
                    }
                }, 400);
            }
            return false;
        }

        /**
         * Must be fed between a down and its 400 ms check for scrolling to suppress the single
         * tap.
         */
        public void scrollData(float distance) {
            scrollDistance += distance;
            YRLogger.d("Love scrollData_distance==", distance + "");
        }
    }
}

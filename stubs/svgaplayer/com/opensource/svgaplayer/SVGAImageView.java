/* Stand-in for SVGAPlayer: an ImageView that "plays" an SVGA animation: no drawing, but the play state,
 * loops and callbacks (onRepeat after each loop, onFinished after the last) run on the main thread. */
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plays no frames: the current frame stays put during playback and onStep fires only from
 * stepToFrame, while the library's view advances frames and reports each one.
 */
public class SVGAImageView extends ImageView {

    public enum FillMode {
        Backward, Forward
    }

    private int loops;
    private int playedLoops;
    private boolean animating;
    private boolean clearsAfterStop = true;
    private boolean clearsAfterDetached = true;
    private FillMode fillMode = FillMode.Forward;
    private SVGACallback callback;

    /**
     * Fires once per loop rather than per frame, after frames*1000/fps ms: 20 frames at 20 fps
     * gives 1000 ms.
     */
    private final Runnable loopEnd = new Runnable() {
        @Override
        public void run() {
            if (!animating) {
                return;
            }
            playedLoops++;
            if (loops > 0 && playedLoops >= loops) {
                stopAnimation(clearsAfterStop);
                if (callback != null) {
                    callback.onFinished();
                }
                return;
            }
            if (callback != null) {
                callback.onRepeat();
            }
            postDelayed(this, loopDuration());
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    private SVGADrawable svgaDrawable() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
    }

    private long loopDuration() {
        SVGADrawable drawable = svgaDrawable();
        // With no drawable, or with fps at or below zero, a loop counts as 1000 ms.
        if (drawable == null || drawable.getVideoItem().getFPS() <= 0) {
            return 1000;
        }
        SVGAVideoEntity item = drawable.getVideoItem();
        return Math.max(1, item.getFrames() * 1000L / item.getFPS());
    }

    public void startAnimation() {
        if (svgaDrawable() == null) {
            return;
        }
        removeCallbacks(loopEnd);
        animating = true;
        playedLoops = 0;
        postDelayed(loopEnd, loopDuration());
    }

    public void pauseAnimation() {
        stopAnimation(false);
        if (callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        removeCallbacks(loopEnd);
        animating = false;
        SVGADrawable drawable = svgaDrawable();
        if (drawable != null) {
            drawable.setCurrentFrame(fillMode == FillMode.Backward ? 0 : Math.max(0, drawable.getVideoItem().getFrames() - 1));
        }
        if (clear) {
            setImageDrawable(null);
        }
    }

    public void stepToFrame(int frame, boolean andPlay) {
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        drawable.setCurrentFrame(frame);
        if (callback != null) {
            int frames = drawable.getVideoItem().getFrames();
            callback.onStep(frame, frames > 0 ? (frame + 1) / (double) frames : 0);
        }
        if (andPlay) {
            startAnimation();
        } else {
            removeCallbacks(loopEnd);
            animating = false;
        }
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        stopAnimation(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterDetached);
    }

    public boolean isAnimating() {
        return animating;
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }
}

/*
 * Plays one SVGA animation on a given SVGAImageView, from a URL or an assets file, and reports the
 * end through OnSvgaParseListener.onStop. initAnimator sets up the parser and the view callback;
 * startAnimator runs it for you if you skip it. The parse result goes straight to the view, and
 * onStop fires when playback finishes, when parsing reports an error, or when starting the decode
 * throws.
 */
package com.yr.base.util;

import android.content.Context;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;

/**
 * 在一个 SVGAImageView 上播放一次 SVGA 动画（网络地址或 assets 文件），结束或失败时回调 onStop
 */
public class YRSvgaUtils {
    private final Context mContext;
    private final SVGAImageView mImageView;
    private SVGAParser mParser;
    /**
     * Read only when a stop is reported, so setting it after startAnimator still works.
     */
    private OnSvgaParseListener mListener;

    public interface OnSvgaParseListener {
        void onStop();
    }

    public YRSvgaUtils(Context context, SVGAImageView imageView) {
        this.mContext = context;
        this.mImageView = imageView;
    }

    public void setOnSvgaParseListener(OnSvgaParseListener listener) {
        mListener = listener;
    }

    public void initAnimator() {
        mParser = new SVGAParser(mContext);
        // A loop count of 1 makes the animation run once, so onFinished and then onStop fire after
        // a single pass.
        mImageView.setLoops(1);
        mImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                notifyStop();
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
    }

    /**
     * A null or non-http path goes to decodeFromAssets. A path starting with "http" also matches
     * https and is decoded from the network.
     */
    public void startAnimator(String path) {
        // Lazy setup means the parser and callback are created once per instance, even across
        // repeated calls.
        if (mParser == null) {
            initAnimator();
        }
        SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                mImageView.setVideoItem(videoItem);
                mImageView.startAnimation();
            }

            @Override
            public void onError() {
                notifyStop();
            }
        };
        try {
            if (path != null && path.startsWith("http")) {
                mParser.decodeFromURL(new URL(path), completion);
            } else {
                mParser.decodeFromAssets(path, completion);
            }
        } catch (Exception e) {
            // Catches synchronous failures, such as a malformed URL thrown by new URL, and reports
            // them as a stop, the same as a parse error.
            notifyStop();
        }
    }

    private void notifyStop() {
        if (mListener != null) {
            mListener.onStop();
        }
    }
}

/*
 * Plays a short pop on a view, which is meant to mark each increase of a gift count: the view
 * shrinks from 1.6 times its size back to normal.
 */
package com.yr.agora.business.p2p.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public class NumAnim {

    private Animator lastAnimator = null;

    /*礼物数字增长动画 */
    public void start(final View view) {
        // A pop still running is stopped first, so rapid repeats restart from 1.6 instead of
        // stacking. Listeners are removed before end() so that none of them fire.
        if (null != lastAnimator) {
            lastAnimator.removeAllListeners();
            lastAnimator.end();
            lastAnimator.cancel();
        }

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.6f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.6f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        lastAnimator = animatorSet;
        animatorSet.setDuration(400);
        // Overshoot makes the scale dip slightly below 1 before it settles.
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
    }
}

/*
 * Loads the gift enter and exit view animations from XML resources.
 */
package com.yr.agora.business.p2p.anim;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.yr.agora.R;

public class AnimUtils {

    public static Animation getInAnimation(Context context){
        // Each cast throws ClassCastException unless the in resource is a single translate and the
        // out resource is an animation set.
        return (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.agora_gift_in);
    }

    public static AnimationSet getOutAnimation(Context context){
        return (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.agora_gift_out);
    }
}

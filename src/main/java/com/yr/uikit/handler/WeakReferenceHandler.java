/*
 * Handler that holds its host only weakly and is bound to the main looper unless a looper is
 * given; subclasses must handle get() returning null once the host is collected.
 */
package com.yr.uikit.handler;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * 弱引用持有宿主的主线程 Handler，避免延时消息拖住页面。
 */
public class WeakReferenceHandler<T> extends Handler {
    protected WeakReference<T> mWeakReferenceObject;

    public WeakReferenceHandler(T object) {
        this(Looper.getMainLooper(), object);
    }

    public WeakReferenceHandler(Looper looper, T object) {
        super(looper);
        mWeakReferenceObject = new WeakReference<>(object);
    }
}

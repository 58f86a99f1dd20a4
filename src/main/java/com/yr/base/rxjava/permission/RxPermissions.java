/*
 * Checks runtime permissions and asks for the missing ones. request returns true at once when all
 * are already granted, and false when the context is not a FragmentActivity. Otherwise it hands
 * the request to a hidden RxPermissionsFragment, found by tag or added now, whose result arrives
 * later through its subject.
 */
package com.yr.base.rxjava.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;

/**
 * 运行时权限申请：request 返回是否全部授权（通过一个不可见的 Fragment 接收系统回调）
 */
public class RxPermissions {
    private static final String TAG = "RxPermissionsFragment";
    private final Context mContext;

    public RxPermissions(Context context) {
        this.mContext = context;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 用户拒绝过一次（未勾选不再询问）时为 true，此时可以再次申请
     */
    public boolean shouldShowRequestPermissionRationaleImplementation(Context context, String permission) {
        // Uses the context passed in, not the one given to the constructor, and returns false for
        // any context that is not an Activity.
        return context instanceof Activity
                && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
    }

    public Observable<Boolean> request(final String... permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            // An empty permissions array leaves allGranted true, so the result is true.
            allGranted &= isGranted(permission);
        }
        if (allGranted) {
            return Observable.just(true);
        }
        if (!(mContext instanceof FragmentActivity)) {
            return Observable.just(false);
        }
        FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            // commitNowAllowingStateLoss attaches the fragment synchronously, so it can call
            // requestPermissions right after.
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment.request(permissions);
    }
}

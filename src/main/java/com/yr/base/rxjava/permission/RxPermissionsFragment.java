/*
 * Hidden fragment that turns one permission request into a subject: request creates a fresh
 * subject and asks the system, and the matching result emits one all-granted value, completes the
 * subject and drops it.
 */
package com.yr.base.rxjava.permission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * RxPermissions 使用的不可见 Fragment，把系统的权限结果转给订阅者
 */
public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;
    private PublishSubject<Boolean> mSubject;

    Observable<Boolean> request(String[] permissions) {
        mSubject = PublishSubject.create();
        requestPermissions(permissions, REQUEST_CODE);
        return mSubject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || mSubject == null) {
            return;
        }
        // Starting from length > 0 makes an empty result array, which the system returns when the
        // request is interrupted, count as not granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        mSubject.onNext(granted);
        mSubject.onComplete();
        mSubject = null;
    }
}

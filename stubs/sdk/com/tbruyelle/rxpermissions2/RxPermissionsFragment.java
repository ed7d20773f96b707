/*
 * Stand-in for the RxPermissions library, which no registry here serves: the headless fragment
 * that sends the permission request and receives onRequestPermissionsResult.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

/**
 * Unlike the library's fragment, which keeps a subject per permission, this keys one ReplaySubject
 * by request code and emits a single Boolean.
 */
public class RxPermissionsFragment extends Fragment {
    private final SparseArray<ReplaySubject<Boolean>> mSubjects = new SparseArray<>();
    private int mNextRequestCode = 1;

    Observable<Boolean> request(String[] permissions) {
        int requestCode = mNextRequestCode;
        mNextRequestCode = mNextRequestCode % 0xfff + 1;
        ReplaySubject<Boolean> subject = ReplaySubject.create();
        mSubjects.put(requestCode, subject);
        requestPermissions(permissions, requestCode);
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ReplaySubject<Boolean> subject = mSubjects.get(requestCode);
        if (subject == null) {
            return;
        }
        mSubjects.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        subject.onNext(granted);
        subject.onComplete();
    }
}

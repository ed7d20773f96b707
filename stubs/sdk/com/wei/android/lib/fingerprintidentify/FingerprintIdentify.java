/*
 * Stand-in for the FingerprintIdentify library, which no registry here serves: identifies a
 * finger through Android's FingerprintManager (hardware, enrolled fingers, matches and failures
 * all come from it), allowing as many failed matches as the caller gives.
 */
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

/**
 * Works only through the platform FingerprintManager; the library can also use device makers' own
 * fingerprint SDKs on phones that have them, which this stub never does.
 */
public class FingerprintIdentify {
    private final FingerprintManager mManager;
    private final BaseFingerprint.FingerprintIdentifyExceptionListener mExceptionListener;
    private BaseFingerprint.FingerprintIdentifyListener mIdentifyListener;
    private CancellationSignal mCancellationSignal;
    private int mMaxAvailableTimes;
    private int mFailedTimes;
    private boolean mFinished;

    public FingerprintIdentify(Context context, BaseFingerprint.FingerprintIdentifyExceptionListener exceptionListener) {
        mExceptionListener = exceptionListener;
        FingerprintManager manager = null;
        try {
            manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        } catch (Throwable e) {
            onException(e);
        }
        mManager = manager;
    }

    public boolean isHardwareEnable() {
        try {
            return mManager != null && mManager.isHardwareDetected();
        } catch (Throwable e) {
            onException(e);
            return false;
        }
    }

    public boolean isRegisteredFingerprint() {
        try {
            return mManager != null && mManager.hasEnrolledFingerprints();
        } catch (Throwable e) {
            onException(e);
            return false;
        }
    }

    public void startIdentify(int maxAvailableTimes, BaseFingerprint.FingerprintIdentifyListener listener) {
        cancelIdentify();
        mMaxAvailableTimes = maxAvailableTimes;
        mIdentifyListener = listener;
        mFailedTimes = 0;
        mFinished = false;
        authenticate();
    }

    /**
     * Starts listening again after cancelIdentify, unless identification already ended.
     */
    public void resumeIdentify() {
        if (mIdentifyListener != null && !mFinished && mCancellationSignal == null) {
            authenticate();
        }
    }

    public void cancelIdentify() {
        if (mCancellationSignal != null) {
            CancellationSignal signal = mCancellationSignal;
            mCancellationSignal = null;
            signal.cancel();
        }
    }

    private void authenticate() {
        if (!isHardwareEnable() || !isRegisteredFingerprint()) {
            finish();
            mIdentifyListener.onFailed(false);
            return;
        }
        final CancellationSignal signal = new CancellationSignal();
        mCancellationSignal = signal;
        try {
            mManager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    if (signal != mCancellationSignal) return;
                    finish();
                    mIdentifyListener.onSucceed();
                }

                @Override
                public void onAuthenticationFailed() {
                    if (signal != mCancellationSignal) return;
                    mFailedTimes++;
                    if (mFailedTimes >= mMaxAvailableTimes) {
                        finish();
                        mIdentifyListener.onFailed(false);
                    } else {
                        mIdentifyListener.onNotMatch(mMaxAvailableTimes - mFailedTimes);
                    }
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    if (signal != mCancellationSignal || errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) return;
                    boolean locked = errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                            || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT;
                    finish();
                    if (locked && mFailedTimes == 0) {
                        mIdentifyListener.onStartFailedByDeviceLocked();
                    } else {
                        mIdentifyListener.onFailed(locked);
                    }
                }
            }, null);
        } catch (Throwable e) {
            onException(e);
            finish();
            mIdentifyListener.onFailed(false);
        }
    }

    private void finish() {
        mFinished = true;
        cancelIdentify();
    }

    private void onException(Throwable e) {
        if (mExceptionListener != null) {
            mExceptionListener.onCatchException(e);
        }
    }
}

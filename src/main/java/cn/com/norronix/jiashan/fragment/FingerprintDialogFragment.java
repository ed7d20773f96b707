/*
 * Dialog fragment that asks for a fingerprint through the FingerprintIdentify library. start
 * checks that the device has a reader and enrolled fingerprints before showing. onCreateDialog
 * resets the prompt and begins identification each time the dialog is created. Callbacks update
 * promptTv and report success, failure or cancel to the optional listener. It does not dismiss
 * itself on any outcome.
 */
package cn.com.norronix.jiashan.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.dalnedex.android.library.tool.LogUtils;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

/**
 * Show this through start(), not show() alone: start() checks the reader before showing. A dialog
 * the system recreates was never started, so onCreateDialog creates mFingerprintIdentify when it
 * is missing.
 */
@Route(path = "/user/setting/fingerprint_gesture/fingerprint")
public class FingerprintDialogFragment extends DialogFragment {
    OnFingerprintDialogListener listener;
    TextView promptTv;
    /**
     * Shared by start, onCreateDialog, the cancel button and onCancel. Whichever runs first
     * creates it.
     */
    FingerprintIdentify mFingerprintIdentify;
    /**
     * Kept so a later show reuses the same dialog. createView, and so the assignment of promptTv,
     * runs only once.
     */
    AlertDialog dialog;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getActivity())
                    .setView(createView())
                    .create();
        }

        // The prompt is reset on every creation, so text from a previous success or failure does
        // not remain.
        promptTv.setText("请验证指纹");
        promptTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.title));
        if (mFingerprintIdentify == null)
            mFingerprintIdentify = new FingerprintIdentify(getActivity(), exception -> LogUtils.e(exception.getMessage(), exception));
        // The callbacks below run for this identification. Only onSucceed, onFailed and
        // onStartFailedByDeviceLocked call the listener.
        mFingerprintIdentify.startIdentify(3, new BaseFingerprint.FingerprintIdentifyListener() {
            @Override
            public void onSucceed() {
                promptTv.setText("指纹检验成功！");
                promptTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                if (listener != null) {
                    // On success the listener receives a string built from the ANDROID_ID setting
                    // lookup followed by Build.SERIAL.
                    listener.onSucceed(Settings.System.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID) + Build.SERIAL);
                }
            }

            @Override
            public void onNotMatch(int availableTimes) {
                promptTv.setText("指纹检验失败，请重试");
                promptTv.setTextColor(Color.RED);
            }

            @Override
            public void onFailed(boolean isDeviceLocked) {
                // Identification is cancelled before the listener hears of the failure. The dialog
                // itself stays open for the caller to close.
                mFingerprintIdentify.cancelIdentify();
                if (listener != null) {
                    listener.onFailed("指纹检验失败，请稍后重试!");
                }
            }

            @Override
            public void onStartFailedByDeviceLocked() {
                mFingerprintIdentify.cancelIdentify();
                if (listener != null) {
                    listener.onFailed("设备暂时被锁定，请稍后重试!");
                }
            }
        });
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        // Back or an outside tap closes the dialog: the reader stops listening with it.
        mFingerprintIdentify.cancelIdentify();
    }

    /**
     * The cancel button stops identification and reports onCancel but does not dismiss the dialog.
     */
    private View createView() {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_frag_fingerprint, null);
        promptTv = view.findViewById(R.id.promptTv);
        view.findViewById(R.id.submitBtn).setOnClickListener(v -> {
            mFingerprintIdentify.cancelIdentify();
            if (listener != null) {
                listener.onCancel();
            }
        });
        return view;
    }

    /**
     * The library is created with the given Activity because the fragment may not be attached yet,
     * so getActivity could still be null here.
     */
    public void start(Activity act) {
        if (mFingerprintIdentify == null)
            mFingerprintIdentify = new FingerprintIdentify(act, exception -> LogUtils.e(exception.getMessage(), exception));

        // If either check fails, a toast is shown and the dialog is not shown at all.
        if (!mFingerprintIdentify.isHardwareEnable()) {
            ToastUtils.showLong("当前设备不支持指纹识别");
            return;
        }

        if (!mFingerprintIdentify.isRegisteredFingerprint()) {
            ToastUtils.showLong("请先去系统设置中录入指纹");
            return;
        }
        show(act.getFragmentManager(), "payKeyboardDialog");
    }

    public void setOnFingerprintDialogListener(OnFingerprintDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Requires start() or onCreateDialog to have run first, because mFingerprintIdentify is only
     * created there.
     */
    public void resumeIdentify() {
        mFingerprintIdentify.resumeIdentify();
    }

    /**
     * Like resumeIdentify, this needs mFingerprintIdentify to exist already.
     */
    public void cancelIdentify() {
        mFingerprintIdentify.cancelIdentify();
    }

    public interface OnFingerprintDialogListener {
        void onCancel();

        void onSucceed(String msg);

        void onFailed(String msg);
    }
}

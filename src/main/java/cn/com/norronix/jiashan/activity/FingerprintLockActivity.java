/*
 * Guards the app behind a fingerprint check shown in a FingerprintDialogFragment, which onCreate
 * creates, gives a listener and starts. On success the App is unlocked, then either the route App
 * remembered as its history Postcard or the navigation screen opens, and this screen backs out. On
 * failure or cancel, control passes to the gesture lock screen when its preference switch is on;
 * otherwise the user tag is cleared and login opens. onPause dismisses the dialog and onRestart
 * starts it again, so one fragment instance and one listener serve the whole life of the activity.
 */
package cn.com.norronix.jiashan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.fragment.FingerprintDialogFragment;
import cn.dalnedex.android.library.BaseActivity;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.ToastUtils;
import cn.dalnedex.android.library.tool.objectify.BooleanPreferenceLoader;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Desc：指纹锁
 */
@Route(path = "/public/fingerprint")
public class FingerprintLockActivity extends BaseActivity {
    FingerprintDialogFragment fingerprintDialogFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is attached to this instance before start(this), and onPause and onRestart
        // reuse this same instance.
        fingerprintDialogFragment = new FingerprintDialogFragment();
        fingerprintDialogFragment.setOnFingerprintDialogListener(new FingerprintDialogFragment.OnFingerprintDialogListener() {
            @Override
            public void onSucceed(String param) {
                // The app is unlocked before any navigation; only the remembered Postcard's URI is
                // reused to build a new route.
                App.getInstance().unlockApp();
                Postcard historyPostcard = App.getInstance().getHistoryPostcard();
                if (historyPostcard != null) {
                    ARouter.getInstance().build(historyPostcard.getUri()).navigation(FingerprintLockActivity.this);
                } else {
                    ARouter.getInstance().build("/public/navigation").navigation(FingerprintLockActivity.this);
                }
                // Backs out of the lock screen after the target screen has been launched.
                FingerprintLockActivity.this.onBackPressed();
            }

            @Override
            public void onFailed(String errorMsg) {
                // When the gesture lock is enabled, a failed fingerprint falls back to it and this
                // screen closes. Otherwise the user is cleared and sent to login.
                if (isGestureOpen()){
                    ARouter.getInstance().build("/public/gesture")
                            .withBoolean("fingerprint_failed", true)
                            .navigation();
                    FingerprintLockActivity.this.onBackPressed();
                }else {
                    ToastUtils.showLong(errorMsg);
                    fingerprintDialogFragment.dismiss();
                    App.getInstance().setTag("user", null);
                    ARouter.getInstance().build(RouteUtil.builderWithFragment("/public/login")).navigation(FingerprintLockActivity.this);
                    FingerprintLockActivity.this.onBackPressed();
                }
            }

            @Override
            public void onCancel() {
                if (isGestureOpen()){
                    ARouter.getInstance().build("/public/gesture")
                            .withBoolean("fingerprint_failed", true)
                            .navigation();
                    FingerprintLockActivity.this.onBackPressed();
                }else {
                    fingerprintDialogFragment.dismiss();
                    // Same fallback as onFailed, except no toast is shown, and after login opens
                    // every activity tracked by ActivitiesManager is finished instead of only
                    // backing out of this one.
                    App.getInstance().setTag("user", null);
                    ARouter.getInstance().build(RouteUtil.builderWithFragment("/public/login")).navigation(FingerprintLockActivity.this);
                    ActivitiesManager.getInstance().finishAllActivity();
                }
            }
        });
        fingerprintDialogFragment.start(this);
    }

    private boolean isGestureOpen(){
        // Read fresh on each call with a default of false, so a missing switch preference counts
        // as the gesture lock being off; GestureLockActivity reads the same key.
        return new BooleanPreferenceLoader(this, "gesture_password_switch").load(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The prompt is dismissed on pause and started again in onRestart, so it reappears when
        // the user comes back. It is not shown when start() found no reader or no finger.
        if (fingerprintDialogFragment != null && fingerprintDialogFragment.isAdded()) {
            fingerprintDialogFragment.dismiss();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts the prompt on the same fragment instance that onPause dismissed, with its
        // listener still attached.
        if (fingerprintDialogFragment != null) {
            fingerprintDialogFragment.start(this);
        }
    }
}

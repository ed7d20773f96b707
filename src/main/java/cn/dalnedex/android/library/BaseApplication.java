/*
 * onCreate sets the static instance and initialises Utils before any activity is created, so
 * activity code can rely on getInstance. It then mirrors activity lifecycles into
 * ActivitiesManager. A subclass that overrides onCreate must call super for any of this to happen.
 */
package cn.dalnedex.android.library;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.dalnedex.android.library.store.AppTagStore;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.Utils;

public abstract class BaseApplication extends Application implements AppTagStore {

    public static boolean debug;

    /**
     * Null until onCreate runs.
     */
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this, getPackageName());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Each activity is added when created and removed when destroyed, so
                // ActivitiesManager holds the activities currently alive in the process.
                ActivitiesManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivitiesManager.getInstance().removeActivity(activity);
            }
        });
    }
}

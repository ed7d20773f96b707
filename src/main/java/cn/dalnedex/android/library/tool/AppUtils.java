/*
 * Reads this app's package name, version and manifest meta-data, and checks whether another
 * package is installed, all through the PackageManager. A lookup that fails with
 * NameNotFoundException returns null, -1 or false instead of throwing. getAppVersionCode and
 * getAppVersionName each query the package manager again through getAppInfo.
 */
package cn.dalnedex.android.library.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class AppUtils {

    private AppUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * @return 本应用的信息，取不到时为 null
     */
    public static AppInfo getAppInfo() {
        Context context = Utils.getContext();
        try {
            // Flag 0 requests no extra sections; only the name, version name and version code are
            // read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new AppInfo(info.packageName, info.versionName, info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * @return 取不到时为 -1
     */
    public static int getAppVersionCode() {
        AppInfo info = getAppInfo();
        return info != null ? info.getVersionCode() : -1;
    }

    public static String getAppVersionName() {
        AppInfo info = getAppInfo();
        return info != null ? info.getVersionName() : null;
    }

    /**
     * 读取 AndroidManifest 中 application 的 meta-data
     */
    public static String getMetaDataByName(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A missing entry and a missing meta-data block both give null.
            Object value = metaData != null ? metaData.get(name) : null;
            // Non-string values are converted with toString, so an integer meta-data value of 10
            // returns "10".
            return value != null ? value.toString() : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isInstallApp(String packageName) {
        try {
            // Only a NameNotFoundException counts as not installed.
            Utils.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Immutable value holder, filled once from PackageInfo by getAppInfo.
     */
    public static class AppInfo {
        private final String packageName;
        private final String versionName;
        private final int versionCode;

        public AppInfo(String packageName, String versionName, int versionCode) {
            this.packageName = packageName;
            this.versionName = versionName;
            this.versionCode = versionCode;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }
}

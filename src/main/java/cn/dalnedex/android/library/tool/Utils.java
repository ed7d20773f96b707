/*
 * Static holder for the application Context and a package name, both set by init before other use.
 * getContext throws if init has not run.
 */
package cn.dalnedex.android.library.tool;

import android.content.Context;

public final class Utils {

    private static Context context;

    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 初始化工具类
     * @param context 上下文
     */
    public static void init(Context context, String packageName) {
        // Keeps only the application context, so passing an Activity does not hold that Activity
        // in a static field.
        Utils.context = context.getApplicationContext();
        Utils.packageName = packageName;
    }

    /**
     * 获取ApplicationContext
     * @return ApplicationContext
     */
    public static Context getContext() {
        if (context != null) return context;
        throw new NullPointerException("u should init first");
    }

    private static String packageName;
    public static String getPackageName(){
        // Returns null before init, with no check like the one in getContext.
        return packageName;
    }

}

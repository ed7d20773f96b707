/*
 * Stand-in for the JPush SDK, which no registry here serves and whose push service cannot be
 * rebuilt: it keeps what the app gives it in static fields the app and its tests can read.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static boolean initialized;
    public static int aliasSequence;
    public static String alias;

    public static void init(Context context) {
        initialized = true;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        aliasSequence = sequence;
        JPushInterface.alias = alias;
    }
}

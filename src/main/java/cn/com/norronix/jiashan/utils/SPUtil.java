/*
 * Stores, reads and removes string values in a single private SharedPreferences file, opening the
 * file again on each call. MOBILE and GUIDE are key names kept for callers.
 */
package cn.com.norronix.jiashan.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private static final String DATABASE = "SHAREDPREFERENCES";
    public static String MOBILE="mobile";

    public static String GUIDE="guide";


    public static void saveSp(Context context,String key,String valueStr){
        SharedPreferences sp = context.getSharedPreferences(DATABASE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, valueStr);
        // commit() writes synchronously on the calling thread before returning.
        editor.commit();
    }

    public static String getSp(Context context,String key){
        SharedPreferences sp = context.getSharedPreferences(DATABASE,
                Context.MODE_PRIVATE);
        // Returns null when the key has never been saved or has been removed.
        return sp.getString(key,null);
    }


    public static void removeSp(Context context,String key){
        SharedPreferences sp = context.getSharedPreferences(DATABASE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }


}

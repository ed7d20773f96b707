/*
 * Static string checks for length bounds and URL kinds. isValidMenuUrl accepts http or https URLs,
 * or trimmed paths that start with appUri or "/app/".
 */
package cn.dalnedex.android.library.tool;

import android.text.TextUtils;

public class ValidateUtils {

    /**
     * 验证 String 是否在[minLength, maxLength]
     */
    public static boolean isValidateString(String txt, int minLength, int maxLength){
        // A null or empty string always fails, even with minLength 0. "abc" with bounds [3, 5]
        // passes.
        return !TextUtils.isEmpty(txt) && txt.length() >= minLength && txt.length() <= maxLength;
    }

    /**
     * 是否是菜单/接口地址
     *
     * @param appUri 现在的接口地址
     * @param url    需要判断的地址
     */
    public static boolean isValidMenuUrl(String appUri, String url) {
        return isWebUrl(url) || (url != null && (url.trim().startsWith(appUri) || url.trim().startsWith("/app/")));
    }

    // 以 http:// 或者 https:// 开头都属于网络地址
    public static boolean isWebUrl(String url) {
        return isHttpUrl(url) || isHttpsUrl(url);
    }

    public static boolean isHttpUrl(String url) {
        return (url != null && url.trim().length() > 6 && url.trim().substring(0, 7).equalsIgnoreCase("http://"));
    }


    public static boolean isHttpsUrl(String url) {
        return (url != null && url.trim().length() > 7 && url.trim().substring(0, 8).equalsIgnoreCase("https://"));
    }
}

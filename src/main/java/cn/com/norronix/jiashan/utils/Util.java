/*
 * Static helpers used across pages: hex and date formatting, version lookup, dp to pixel
 * conversion, opening the face-verification URL, and wiring the switch-insured-person click and
 * dialog. The private constructor means the class is never instantiated. Each date helper goes
 * through the private format method.
 */
package cn.com.norronix.jiashan.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.fragment.real.others.OnSwitchOther;
import cn.com.norronix.jiashan.fragment.real.others.Other;
import cn.com.norronix.jiashan.fragment.real.others.OtherSwitchDialog;
import cn.dalnedex.android.library.tool.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class Util {

    private Util() {
    }

    /**
     * 两位（不足补 0）大写十六进制，如 10 -> "0A"。
     */
    public static String intToHex(int n) {
        // Values above 255 get more digits, such as 256 giving "100", and a negative value prints
        // its 32-bit form, such as -1 giving "FFFFFFFF".
        return String.format("%02X", n);
    }

    public static String getVersionName(Context context) {
        try {
            // Returns an empty string when the package cannot be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 打开人脸认证地址，认证结束后由 jiashan://auth/user/realPersonAuth 回到 RealPersonAuthActivity。
     */
    public static void doVerify(Context context, String url) {
        try {
            // Any app that handles ACTION_VIEW for this URL may open it; if none exists the user
            // gets a toast instead of a crash.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("无法打开认证页面");
        }
    }

    public static String getTimeNow() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String getDateNow() {
        return format(new Date(), "yyyy-MM-dd");
    }

    /**
     * 毫秒时间戳 -> yyyy-MM-dd HH:mm
     */
    public static String getDateToString(long milliseconds) {
        return format(new Date(milliseconds), "yyyy-MM-dd HH:mm");
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 点击页面中的“切换参保人”（R.id.tv_switch）时让页面去加载其他参保人列表。
     */
    public static void bindOtherView1(View root, OnSwitchOther listener) {
        // The root must contain R.id.tv_switch; each click asks the listener to load the list, and
        // the dialog comes later from bindOtherView2.
        root.findViewById(R.id.tv_switch).setOnClickListener(v -> listener.getOtherList());
    }

    /**
     * 列表加载完成后弹出参保人选择框，选定后通知页面。
     */
    public static void bindOtherView2(View root, Context context, List<Other> others, OnSwitchOther listener) {
        // The dialog is built and shown at once, and the chosen person is passed to
        // onChooseFinish.
        new OtherSwitchDialog.Builder()
                .setContext(context)
                .setOtherList(others)
                .setOnChooseOther(listener::onChooseFinish)
                .create()
                .show();
    }

    private static String format(Date date, String pattern) {
        // A new SimpleDateFormat is made on every call because the class is not thread-safe; the
        // locale is fixed so output does not follow device settings.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}

/*
 * Caches the display size and density on first use and converts dp and design-draft sizes to
 * pixels. The values come from the context in Utils, and they are captured once and never
 * refreshed.
 */
package cn.dalnedex.android.library.tool;

import android.util.DisplayMetrics;

/**
 * 屏幕尺寸；percent 尺寸按 750 x 1334 的设计稿等比换算到当前屏幕
 */
public class ScreenInfo {

    private static final int DESIGN_WIDTH = 750;

    private static final int DESIGN_HEIGHT = 1334;

    private static ScreenInfo instance;

    public final int screenWidth;

    public final int screenHeight;

    private final float density;

    private ScreenInfo(DisplayMetrics metrics) {
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }

    public static synchronized ScreenInfo getInstance() {
        if (instance == null) {
            instance = new ScreenInfo(Utils.getContext().getResources().getDisplayMetrics());
        }
        return instance;
    }

    public static int dip2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which
        // truncates to 28 px.
        return (int) (dp * getInstance().density + 0.5f);
    }

    public static int getPercentWidthSize(int size) {
        // Multiplies before dividing to keep precision: 375 on a 1080 px wide screen gives 375 ×
        // 1080 / 750 = 540.
        return size * getInstance().screenWidth / DESIGN_WIDTH;
    }

    public static int getPercentHeightSize(int size) {
        // Same for height: 667 on a 1920 px tall screen gives 667 × 1920 / 1334 = 960.
        return size * getInstance().screenHeight / DESIGN_HEIGHT;
    }
}

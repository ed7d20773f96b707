/*
 * Builds styled text by replacing the first {0} in a template with an argument and applying spans
 * to the inserted text only. Also masks a range of characters with asterisks.
 */
package cn.dalnedex.android.library.tool;

import android.support.annotation.ColorInt;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public final class StringUtils {

    private static final String PLACEHOLDER = "{0}";

    private StringUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 用 arg 替换 template 中的 {0}，arg 显示为 color 颜色
     */
    public static CharSequence formatTextStyle1(@ColorInt int color, String template, String arg) {
        // The span covers only the replaced text, so the rest of the template keeps the view's own
        // color.
        return format(template, arg, new ForegroundColorSpan(color));
    }

    /**
     * 用 arg 替换 template 中的 {0}，arg 显示为 color 颜色、textSize 像素大小
     */
    public static CharSequence formatTextStyle(@ColorInt int color, String template, int textSize, String arg) {
        // AbsoluteSizeSpan with a single int takes pixels, not dp.
        return format(template, arg, new ForegroundColorSpan(color), new AbsoluteSizeSpan(textSize));
    }

    /**
     * 把 [start, end) 位置的字符替换为 *，如 getEncrypStr("13812345678", 3, 7) 为 138****5678
     */
    public static String getEncrypStr(String str, int start, int end) {
        StringBuilder builder = new StringBuilder(str);
        // Indexes past the end are ignored, so an end beyond the length masks up to the end; a
        // negative start throws.
        for (int i = start; i < end && i < builder.length(); i++) {
            builder.setCharAt(i, '*');
        }
        return builder.toString();
    }

    private static CharSequence format(String template, String arg, Object... spans) {
        SpannableStringBuilder builder = new SpannableStringBuilder(template);
        int start = template.indexOf(PLACEHOLDER);
        // A template without {0} comes back as plain text with no spans.
        if (start < 0) {
            return builder;
        }
        // A null arg inserts nothing, and the spans then cover an empty range.
        String value = arg != null ? arg : "";
        builder.replace(start, start + PLACEHOLDER.length(), value);
        for (Object span : spans) {
            // Example: template "Total {0} items" with arg "12" puts the spans on indexes 6 to 8.
            builder.setSpan(span, start, start + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}

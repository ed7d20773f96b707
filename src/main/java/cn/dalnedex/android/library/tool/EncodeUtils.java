/*
 * URL-decoding helper that returns its input unchanged instead of throwing on malformed text.
 */
package cn.dalnedex.android.library.tool;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class EncodeUtils {

    private EncodeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * UTF-8 URL 解码；无法解码时返回原文
     */
    public static String urlDecode(String input) {
        try {
            // "+" becomes a space and %XX sequences become UTF-8 bytes; a broken escape such as
            // "%zz" throws IllegalArgumentException.
            return URLDecoder.decode(input, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return input;
        }
    }
}

/*
 * Builds intents that the caller must start itself.
 */
package cn.dalnedex.android.library.tool;

import android.content.Intent;
import android.net.Uri;

public final class IntentUtils {

    private IntentUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 打开拨号界面（不直接拨出）
     */
    public static Intent getDialIntent(String phoneNumber) {
        // ACTION_DIAL only fills in the dialer, so no call permission is required.
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
    }
}

/*
 * Reads and writes one boolean under its key in the shared loader preferences file.
 */
package cn.dalnedex.android.library.tool.objectify;

import android.content.Context;

public class BooleanPreferenceLoader extends PreferenceLoader {

    public BooleanPreferenceLoader(Context context, String key) {
        super(context, key);
    }

    public boolean load(boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void save(boolean value) {
        // apply writes to disk in the background, but later reads in this process already see the
        // new value.
        preferences.edit().putBoolean(key, value).apply();
    }
}

/*
 * Base for typed loaders: each holds the private preferences file shared by all loaders and one
 * key within it. remove deletes only that key.
 */
package cn.dalnedex.android.library.tool.objectify;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 所有 Loader 共用同一个 SharedPreferences 文件，一个 Loader 对应其中一个 key
 */
public abstract class PreferenceLoader {

    private static final String PREFERENCES_NAME = "objectify";

    protected final SharedPreferences preferences;

    protected final String key;

    protected PreferenceLoader(Context context, String key) {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        this.key = key;
    }

    public void remove() {
        // After removal, ObjectPreferenceLoader.load throws again and BooleanPreferenceLoader.load
        // returns its default.
        preferences.edit().remove(key).apply();
    }
}

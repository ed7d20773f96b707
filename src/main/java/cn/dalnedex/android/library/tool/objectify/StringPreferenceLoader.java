/*
 * Stores one string preference under the key passed in, through the preferences object inherited
 * from PreferenceLoader.
 */
package cn.dalnedex.android.library.tool.objectify;

import android.content.Context;

public class StringPreferenceLoader extends PreferenceLoader {

    public StringPreferenceLoader(Context context, String key) {
        super(context, key);
    }

    /**
     * @return 未保存时为 null
     */
    public String load() {
        return preferences.getString(key, null);
    }

    public void save(String value) {
        // apply() updates the in-memory value at once and writes it to disk in the background.
        preferences.edit().putString(key, value).apply();
    }
}

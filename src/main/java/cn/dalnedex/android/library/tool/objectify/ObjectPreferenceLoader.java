/*
 * Stores an object as a JSON string under the loader's key and reads it back as the given class or
 * as a TypeToken type. Both loads throw NoSuchPreferenceFoundException when nothing is stored.
 */
package cn.dalnedex.android.library.tool.objectify;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 以 JSON（Gson）保存对象
 */
public class ObjectPreferenceLoader<T> extends PreferenceLoader {

    /**
     * One Gson without custom adapters is shared by all instances, so default field mapping
     * applies.
     */
    private static final Gson GSON = new Gson();

    private final Class<T> cls;

    public ObjectPreferenceLoader(Context context, String key, Class<T> cls) {
        super(context, key);
        this.cls = cls;
    }

    public T load() throws NoSuchPreferenceFoundException {
        return GSON.fromJson(json(), cls);
    }

    /**
     * 按 typeToken 的类型读取，用于泛型类型
     */
    public <E> E load(TypeToken<E> typeToken) throws NoSuchPreferenceFoundException {
        // Needed for generic types such as a List of some element type, which a plain Class cannot
        // carry.
        return GSON.fromJson(json(), typeToken.getType());
    }

    public void save(Object value) {
        // Saving null stores the JSON text null, which a later load turns into a null result
        // rather than the exception.
        preferences.edit().putString(key, GSON.toJson(value)).apply();
    }

    private String json() throws NoSuchPreferenceFoundException {
        String json = preferences.getString(key, null);
        if (json == null) {
            throw new NoSuchPreferenceFoundException(key);
        }
        return json;
    }
}

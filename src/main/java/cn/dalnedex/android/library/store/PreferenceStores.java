/*
 * Factories for preference loaders bound to the context from Utils.getContext. Every loader opens
 * the same preferences file, so a loader made here and one built directly with another context
 * read and write the same key.
 */
package cn.dalnedex.android.library.store;

import cn.dalnedex.android.library.tool.Utils;
import cn.dalnedex.android.library.tool.objectify.BooleanPreferenceLoader;
import cn.dalnedex.android.library.tool.objectify.ObjectPreferenceLoader;

/**
 * 以 ApplicationContext 创建的偏好存取器，与直接 new 的 Loader 读写同一份数据
 */
public final class PreferenceStores {

    private PreferenceStores() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static BooleanPreferenceLoader booleanPreference(String key) {
        return new BooleanPreferenceLoader(Utils.getContext(), key);
    }

    public static <T> ObjectPreferenceLoader<T> objectPreference(String key, Class<T> cls) {
        return new ObjectPreferenceLoader<>(Utils.getContext(), key, cls);
    }
}

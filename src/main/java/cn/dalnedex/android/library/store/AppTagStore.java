/*
 * Key-to-object storage contract with one getter and one setter.
 */
package cn.dalnedex.android.library.store;

/**
 * 全局共享数据，以 Key-Value 存取
 */
public interface AppTagStore {
    Object getTag(String key);

    void setTag(String key, Object value);
}

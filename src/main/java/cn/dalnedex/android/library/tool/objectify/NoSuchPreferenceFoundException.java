/*
 * Checked exception thrown when a loader finds no stored value; the message names the key.
 */
package cn.dalnedex.android.library.tool.objectify;

/**
 * 读取的偏好不存在
 */
public class NoSuchPreferenceFoundException extends Exception {

    public NoSuchPreferenceFoundException(String key) {
        super("No preference found for key: " + key);
    }
}

/*
 * Preference keys for app start state, gesture and fingerprint protection, and encrypted login.
 */
package cn.com.norronix.jiashan.constant;

public interface PreferencesConstant {
    /**
     * APP启动信息
     */
    String KEY_FROM_START = "from_start";

    /**
     * 手势密码相关
     */
    String KEY_START_PROTECT = "start_protect";
    String KEY_NO_PROTECT = "no_protect";
    String KEY_MEDICAL_INSURANCE_PROTECT = "medical_insurance_protect";
    String KEY_PROTECT_TYPE = "protect_type";
    /**
     * This switch and the gesture password key below are read by GestureDialogFragment. The switch
     * is a boolean, and the password is a List<Integer> stored as an object.
     */
    String KEY_GESTURE_PASSWORD_SWITCH = "gesture_password_switch";
    String KEY_GESTURE_PASSWORD = "gesture_password";
    String KEY_FINGERPRINT_SWITCH = "gesture_fingerprint_switch";

    /**
     * 记录指纹验证失败
     */
    String KEY_FINGERPRINT_FAILED = "fingerprint_failed";

    String KEY_ENCRYPTED_LOGIN = "encrypted_login";
}

/*
 * String keys for the data passed when starting an Activity.
 */
package cn.com.norronix.jiashan.constant;

public interface Constants {

    String START_VOICE_SEARCH = "start_voice_search"; // 是否立即开启语音搜索
    /**
     * Activity 启动信息
     */
    String DATA = "data";
    String FROM_LOGIN = "from_login";

    /**
     * 进入手势模式
     */
    String GESTURE_MODE = "gesture_mode";

    String HOSPITAL_CODE = "hospital_code";
}

/*
 * Three callbacks: start validation, start an update with a phone string, and completion.
 */
package cn.com.norronix.jiashan.utils.interf;

public interface OnUpdatePhoneListener {

    void startValid();

    void startUpdatePhone(String phone);

    void onComplete();
}

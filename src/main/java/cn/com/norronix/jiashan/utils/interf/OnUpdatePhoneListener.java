package cn.com.norronix.jiashan.utils.interf;

public interface OnUpdatePhoneListener {

    /**
     * startUpdatePhone carries the new phone number to the receiving side.
     */
    void startValid();

    void startUpdatePhone(String phone);

    void onComplete();
}

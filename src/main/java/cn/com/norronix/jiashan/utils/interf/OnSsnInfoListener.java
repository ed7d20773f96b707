package cn.com.norronix.jiashan.utils.interf;

public interface OnSsnInfoListener {

    /**
     * Callbacks: toUpdate asks for the update step, onComplete signals the end.
     */
    void toUpdate();

    void onComplete();
}

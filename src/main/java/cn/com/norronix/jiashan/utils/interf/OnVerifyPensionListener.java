package cn.com.norronix.jiashan.utils.interf;

public interface OnVerifyPensionListener {

    /**
     * One callback each for the face, config and completion steps.
     */
    void toVerifyFace();

    void toConfig();

    void onComplete();
}

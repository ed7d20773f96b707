/*
 * Three no-argument callbacks, toVerifyFace, toConfig and onComplete, for implementers to handle.
 */
package cn.com.norronix.jiashan.utils.interf;

public interface OnVerifyPensionListener {

    void toVerifyFace();

    void toConfig();

    void onComplete();
}

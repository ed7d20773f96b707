/*
 * Declares one no-argument callback, toSuccess, for implementers to handle.
 */
package cn.com.norronix.jiashan.utils.interf;

public interface OnSsnLossListener {

    void toSuccess();
}

/*
 * Two no-argument callbacks for one flow: toUpdate and onComplete.
 */
package cn.com.norronix.jiashan.utils.interf;

public interface OnSsnInfoListener {

    void toUpdate();

    void onComplete();
}

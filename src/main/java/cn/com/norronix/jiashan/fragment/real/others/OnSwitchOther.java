/*
 * Callback pair for reporting that a choice of other person is finished and for asking to load the
 * list of others.
 */
package cn.com.norronix.jiashan.fragment.real.others;

public interface OnSwitchOther {
    void onChooseFinish();

    void getOtherList();
}

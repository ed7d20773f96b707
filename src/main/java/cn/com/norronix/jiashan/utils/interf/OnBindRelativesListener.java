/*
 * Callbacks for one flow: ask to validate a phone for a RelationForm, then signal completion.
 */
package cn.com.norronix.jiashan.utils.interf;

import cn.com.norronix.jiashan.multitype.model.RelationForm;

public interface OnBindRelativesListener {

    void startValidPhone(RelationForm form);

    void onComplete();
}

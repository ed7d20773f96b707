package cn.com.norronix.jiashan.utils.interf;

import cn.com.norronix.jiashan.multitype.model.RelationForm;

public interface OnBindRelativesListener {

    void startValidPhone(RelationForm form);

    /**
     * Callbacks for the bind flow; startValidPhone passes along the form.
     */
    void onComplete();
}

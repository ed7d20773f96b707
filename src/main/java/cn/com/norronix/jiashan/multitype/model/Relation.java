/*
 * A relationship option for a wheel picker, which shows name and uses id as the code. The int
 * constants use spouse 1, parent 2 and children 3, which differs from the string codes in
 * RelationForm.
 */
package cn.com.norronix.jiashan.multitype.model;

import cn.com.norronix.widget.multitype.view.WheelValueViewBinder;

public class Relation implements WheelValueViewBinder.WheelValue {

    /**
     * 配偶id
     */
    public static final int RELATIVE_SPOUSE = 1;

    /**
     * 父母
     */
    public static final int RELATIVE_PARENT = 2;

    /**
     * 子女
     */
    public static final int RELATIVE_CHILDREN = 3;

    /**
     * 其他
     */
    public static final int RELATIVE_ANCESTOR = 4;

    public String name;
    // 1 配偶，2 父母，3 子女
    public String id;


    public Relation() {
    }

    /**
     * Argument order is id then name, the reverse of the field order above.
     */
    public Relation(String id, String name) {
        this.name = name;
        this.id = id;
    }

    /**
     * 获取wheel的文字内容
     *
     * @return
     */
    @Override
    public String getWheelText() {
        return name;
    }

    /**
     * id is a String, so matching it against the int constants needs a conversion.
     */
    @Override
    public String getWheelCode() {
        return id;
    }
}

/*
 * Carries one text value for a footer row, set once through the constructor.
 */
package cn.com.norronix.jiashan.multitype.model;

/**
 * 底部分割线
 */

public class Footer {

    public String value;

    public Footer(String value) {
        this.value = value;
    }

}

/*
 * Carries one text value; its own class lets a list treat it as a distinct kind of row.
 */
package cn.com.norronix.jiashan.multitype.model;

public class NoMoreData {
    public String value;

    public NoMoreData(String value) {
        this.value = value;
    }
}

/*
 * Immutable holder of the label for that trailing item.
 */
package cn.com.norronix.jiashan.api.model;

/**
 * 列表末尾的“查看更多”。
 */
public class ReadMore {
    private String text;

    public ReadMore(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

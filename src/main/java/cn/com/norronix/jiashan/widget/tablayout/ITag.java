/*
 * A tag view that fills itself from one bean of type E.
 */
package cn.com.norronix.jiashan.widget.tablayout;

public interface ITag<E> {
    void setValue(E bean);
}

package cn.com.norronix.jiashan.widget.tablayout;

/**
 * Callback that receives the bean behind a tapped tag item.
 */
public interface OnTagItemClickListener<E> {
    void onItemClick(E bean);
}

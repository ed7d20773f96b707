package cn.com.norronix.jiashan.fragment.user.message;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Row click listener for AdapterMessagePrivate. Position and drawables are fixed at construction,
 * so a holder rebound to another row needs a new listener.
 */
public final class MessagePrivateClickListener implements View.OnClickListener {
    private final AdapterMessagePrivate adapter;
    private final AdapterMessagePrivate.ViewHolder holder;
    private final Drawable drawable;
    private final int position;
    private final Drawable altDrawable;

    public MessagePrivateClickListener(AdapterMessagePrivate adapter, AdapterMessagePrivate.ViewHolder holder, Drawable drawable, int position, Drawable altDrawable) {
        this.adapter = adapter;
        this.holder = holder;
        this.drawable = drawable;
        this.position = position;
        this.altDrawable = altDrawable;
    }

    @Override
    public final void onClick(View it) {
        // The clicked view is forwarded together with the captured values.
        AdapterMessagePrivate._lambda$getView$1(this.adapter, this.holder, this.drawable, this.position, this.altDrawable, it);
    }
}

/*
 * Click listener that holds an adapter, a row holder, two drawables and a position, and hands them
 * on to the static AdapterMessagePrivate.onTitleClick.
 */
package cn.com.norronix.jiashan.fragment.user.message;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class MessagePrivateClickListener implements View.OnClickListener {
    private final AdapterMessagePrivate adapter;
    private final AdapterMessagePrivate.ViewHolder holder;
    private final Drawable drawableDown;
    private final int position;
    private final Drawable drawableUp;

    public MessagePrivateClickListener(AdapterMessagePrivate adapter, AdapterMessagePrivate.ViewHolder holder, Drawable drawableDown, int position, Drawable drawableUp) {
        this.adapter = adapter;
        this.holder = holder;
        this.drawableDown = drawableDown;
        this.position = position;
        this.drawableUp = drawableUp;
    }

    @Override
    public final void onClick(View v) {
        // The values are fixed when the listener is built, so the position passed is the one
        // captured then, followed by the clicked view.
        AdapterMessagePrivate.onTitleClick(this.adapter, this.holder, this.drawableDown, this.position, this.drawableUp, v);
    }
}

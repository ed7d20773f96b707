/*
 * A coloured spacer row whose width defaults to MATCH_PARENT; the constructor sets the colour and
 * replaces the WRAP_CONTENT height default.
 */
package cn.com.norronix.jiashan.multitype.model;

import android.support.annotation.ColorInt;
import android.view.ViewGroup;

public class Filler {
    public int width = ViewGroup.LayoutParams.MATCH_PARENT;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    public @ColorInt
    int color;

    public Filler(@ColorInt int color, int height) {
        this.color = color;
        this.height = height;
    }
}

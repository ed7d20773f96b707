/*
 * Holds a heading text with an optional id, colour resource and top-margin resource; each
 * constructor sets a different subset and leaves the rest at 0 or null.
 */
package cn.com.norronix.jiashan.multitype.model;

import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;

public class Title {
    public String title;
    public @ColorRes
    int textColor;

    public @DimenRes
    int marginTop;
    public String id;

    public Title(String title) {
        this.title = title;
    }

    /**
     * The overload is chosen by the first argument's type: a String here is an id, while an int in
     * the next constructor is a colour resource.
     */
    public Title(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public Title(@ColorRes int textColor, String title) {
        this.textColor = textColor;
        this.title = title;
    }

    public Title(@ColorRes int textColor, String title, @DimenRes int marginTop) {
        this.textColor = textColor;
        this.title = title;
        this.marginTop = marginTop;
    }
}

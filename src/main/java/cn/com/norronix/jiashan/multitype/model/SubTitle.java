/*
 * Carries a drawable resource id with a title and subtitle, all assigned once by the single
 * constructor.
 */
package cn.com.norronix.jiashan.multitype.model;

import android.support.annotation.DrawableRes;

public class SubTitle {
    public @DrawableRes int picture;
    public String title;
    public String subTitle;

    public SubTitle(@DrawableRes int picture, String title, String subTitle) {
        this.picture = picture;
        this.title = title;
        this.subTitle = subTitle;
    }
}

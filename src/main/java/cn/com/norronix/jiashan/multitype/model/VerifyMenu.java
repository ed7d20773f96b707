/*
 * Describes one verification menu row: which kind of verification it is, its title and subtitle,
 * and whether it is certified.
 */
package cn.com.norronix.jiashan.multitype.model;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VerifyMenu {
    public static final int STATUS_NOT_CERTIFIED = 0;
    public static final int STATUS_CERTIFIED = 1;


    /**
     * Type values start at 1 while status values start at 0, and 1 appears in both sets, so a bare
     * int does not say which kind it is.
     */
    public static final int TYPE_REAL_NAME = 1;
    public static final int TYPE_REAL_PEOPLE = 2;

    @IntDef({
            TYPE_REAL_NAME,
            TYPE_REAL_PEOPLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VerifyType {
    }

    @IntDef({
            STATUS_CERTIFIED,
            STATUS_NOT_CERTIFIED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VerifyStatus {
    }

    public int type;

    public String title;

    public String subTitle;

    public int status;

    public VerifyMenu(int type, String title, String subTitle, int status) {
        this.type = type;
        this.title = title;
        this.subTitle = subTitle;
        this.status = status;
    }
}

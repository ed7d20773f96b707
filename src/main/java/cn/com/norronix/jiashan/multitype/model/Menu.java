/*
 * A menu entry with title, optional subtitle, picture and uri. Its display type is either given
 * explicitly through the four-argument type constructor or worked out by type() from whether a
 * subtitle is present. MenuType lists the four accepted values, checked only at source level.
 */
package cn.com.norronix.jiashan.multitype.model;

import android.support.annotation.IntDef;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 菜单
 */
public class Menu {
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            TYPE_SIMPLE_SMALL,
            TYPE_SIMPLE_MIDDLE,
            TYPE_SIMPLE_LARGE,
            TYPE_BRIEF,
    })
    public @interface MenuType {
    }

    /*
     * 小图标
     */
    public static final int TYPE_SIMPLE_SMALL = 1;

    /*
     * 中等图标
     */
    public static final int TYPE_SIMPLE_MIDDLE = 2;

    /*
     * 大图标
     */
    public static final int TYPE_SIMPLE_LARGE = 3;

    /*
     * 有副标题（摘要）
     */
    public static final int TYPE_BRIEF = 4;


    public String title;
    /**
     * Field name kept as spelled; the subtitle constructor is the only one that sets it, and an
     * empty string counts as no subtitle.
     */
    public String subTiltle;
    public String picture;
    public String uri;

    /**
     * 0 until a constructor or subclass sets it, and 0 or any negative value means type() derives
     * the type.
     */
    protected int type;

    /**
     * Menu("A","p","u") has type 0 and no subtitle, so it gives 3 (TYPE_SIMPLE_LARGE);
     * Menu("A","s","p","u") gives 4 (TYPE_BRIEF); Menu("A","p","u",1) returns its stored 1.
     */
    public int type() {
        if (type > 0) return type;
        return TextUtils.isEmpty(subTiltle) ? TYPE_SIMPLE_LARGE : TYPE_BRIEF;
    }

    public Menu() {
    }

    public Menu(String title, String picture, String uri) {
        this.title = title;
        this.picture = picture;
        this.uri = uri;
    }

    public Menu(String title, String picture, String uri, int type) {
        this.title = title;
        this.picture = picture;
        this.uri = uri;
        this.type = type;
    }

    public Menu(String title, String subTiltle, String picture, String uri) {
        this.title = title;
        this.subTiltle = subTiltle;
        this.picture = picture;
        this.uri = uri;
    }
}

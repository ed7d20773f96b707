/*
 * Describes an action row by a type string (more info, loading or load failed), an optional value
 * and an optional route. The shorter constructors pass nulls down to the three-argument one, so an
 * omitted value or route stays null.
 */
package cn.com.norronix.jiashan.multitype.model;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 新闻中心更多或其他需要跳转的情况
 */
public class ModuleAction {


    /**
     * Source-only lint check on constructor arguments; the public type field and the no-argument
     * constructor accept any string.
     */
    @StringDef(value = {
            MORE_INFO,
            LOADING,
            LOAD_FAILED
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public static final String MORE_INFO = "more_info";
    public static final String LOADING = "loading";
    public static final String LOAD_FAILED = "load_failed";

    public String route;
    public String value;
    public String type;

    public ModuleAction() {

    }

    public ModuleAction(@Type String type) {
        this(type, null);
    }

    public ModuleAction(@Type String type, String value) {
        this(type, value, null);
    }


    public ModuleAction(@Type String type, String value, String route) {
        this.type = type;
        this.value = value;
        this.route = route;
    }


}

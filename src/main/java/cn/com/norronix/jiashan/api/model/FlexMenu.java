/*
 * Gson model for a configurable menu item. Items nest through subList, and the type constants name
 * the kinds of home sections.
 */
package cn.com.norronix.jiashan.api.model;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class FlexMenu {

    @Retention(RetentionPolicy.SOURCE)
    public @interface HomeType {
    }

    public static final String TYPE_BLANK = "blank";
    public static final String TYPE_BANNERS = "slide";
    public static final String TYPE_NEWS = "news";
    public static final String TYPE_MENU_FOUR = "fouricon";

    public String id;
    public String name;
    public String description;
    public String imgUrl; // 图片地址
    public String type;
    public String url;

    @SerializedName("sts")
    public int status;

    public List<FlexMenu> subList;

    /**
     * Statuses 2 and 3 overwrite the url field with a not-found route whose title says the item is
     * under construction or under maintenance. Any other status returns the stored url unchanged.
     */
    public String getUrl() {
        switch (status) {
            case 2: // 建设中: 跳转到404页面
                url = "ep-rs://public/notFound?title=建设中";
                break;
            case 3: // 维护中: 跳转到404页面
                url = "ep-rs://public/notFound?title=维护中";
                break;
        }
        return url;
    }
}

/*
 * Read-only menu node holding a name, icon URL, type and link; subList nests child items of the
 * same type, which forms a menu tree.
 */
package cn.com.norronix.jiashan.api.model;

import java.util.List;

/**
 * 首页/服务页菜单。type 取值同 {@link FlexMenu} 的 TYPE_*。
 */
public class HomeMenu {
    private String name;
    private String imgUrl;
    private String type;
    private String url;
    private List<HomeMenu> subList;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public List<HomeMenu> getSubList() {
        return subList;
    }
}

/*
 * Immutable service item whose name, icon URL and link are set once in the constructor and read
 * through getters.
 */
package cn.com.norronix.jiashan.api.model;

/**
 * 推荐服务/服务页中的一项。
 */
public class Unit_2 {
    private String name;
    private String imgUrl;
    private String url;

    public Unit_2(String name, String imgUrl, String url) {
        this.name = name;
        this.imgUrl = imgUrl;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }
}

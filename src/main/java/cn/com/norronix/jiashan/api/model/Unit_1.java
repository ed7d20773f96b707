/*
 * Immutable core-entry item whose name, icon URL and link are fixed in the constructor; only the
 * name and icon URL have getters.
 */
package cn.com.norronix.jiashan.api.model;

/**
 * 首页核心入口中的一项。
 */
public class Unit_1 {
    private String name;
    private String imgUrl;
    private String url;

    public Unit_1(String name, String imgUrl, String url) {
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
}

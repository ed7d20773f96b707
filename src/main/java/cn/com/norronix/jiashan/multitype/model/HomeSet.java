/*
 * A named home-setting item; the constructor sets only name and leaves id null until assigned.
 */
package cn.com.norronix.jiashan.multitype.model;

public class HomeSet {
    public String name;
    public String id;

    public HomeSet(String name) {
        this.name = name;
    }
}

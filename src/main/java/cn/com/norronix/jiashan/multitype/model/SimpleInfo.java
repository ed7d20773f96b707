/*
 * Holds one display item with its id, value, image, date, route and selection flag; equality and
 * hashing look at value alone.
 */
package cn.com.norronix.jiashan.multitype.model;

public class SimpleInfo {
    public String id;
    public String value;
    public String imgUrl;
    public String date;
    public String router;

    /**
     * 标记此项是否选中
     */
    public boolean checked;

    /**
     * Takes value before id, the reverse of the other constructors, and swaps them back when
     * forwarding.
     */
    public SimpleInfo(String value, String id) {
        this(id, value, null);
    }

    public SimpleInfo(String id, String value, String imgUrl) {
        this(id, value, imgUrl, null);
    }

    public SimpleInfo(String id,String value, String imgUrl, String date) {
        this.id = id;
        this.value = value;
        this.date = date;
        this.imgUrl = imgUrl;
    }

    /**
     * Derives the hash from value only, which matches equals; a null value throws here.
     */
    @Override
    public int hashCode() {
        int result = 1111;
        result = result * 29 + value.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SimpleInfo) {
            SimpleInfo temp = (SimpleInfo) o;
            return temp.value.equals(value);
        }
        return false;
    }

    @Override
    public String toString() {
        return value;
    }
}

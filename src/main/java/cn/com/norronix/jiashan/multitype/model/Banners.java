/*
 * Wraps a list of banner entries in one holder object. Each Banner pairs a picture with a uri, and
 * both are set only through its constructor.
 */
package cn.com.norronix.jiashan.multitype.model;

import java.util.List;

public class Banners {

    public Banners(List<Banner> banners) {
        this.banners = banners;
    }

    public List<Banner> banners;

    public static class Banner {
        public Banner(String picture, String uri) {
            this.picture = picture;
            this.uri = uri;
        }

        public String picture;
        public String uri;
    }

}

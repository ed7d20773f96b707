/*
 * Holds one news entry in private fields that have getters only, so values can be set only by code
 * that writes the fields directly, such as reflection.
 */
package cn.com.norronix.jiashan.multitype.model;

/**
 * 首页资讯（site/post/indexList）
 */
public class NewsBean {
    private String postId;
    private String title;
    private String publishTime;
    private String imageUrl;

    public String getPostId() {
        return postId;
    }

    public String getTitle() {
        return title;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

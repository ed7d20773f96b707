/*
 * One news item read by Gson, where picture accepts two JSON keys and isTop is converted by the
 * library's boolean adapter. getNewsDetail builds the detail page address from WEB_HOST and
 * postId.
 */
package cn.com.norronix.jiashan.multitype.model;

import cn.com.norronix.jiashan.api.MainRetrofit;
import cn.dalnedex.android.library.api.BooleanTypeAdapter;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

public class News {

    /**
     * title : 依法“围剿”：判刑标准重罪化
     * picture : https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1501460352646&di=bb4cb8209cf85d55caa298693d491c91&imgtype=0&src=http%3A%2F%2Fwww.liuxue86.com%2Fuploadfile%2F2016%2F0809%2F2016080909123023.jpg
     * source : true
     * uri : url/news/7
     */

    public String title;
    /**
     * Gson reads either "picture" or "imageUrl" into this field and writes it out as "picture".
     */
    @SerializedName(value = "picture", alternate = "imageUrl")
    public String picture;
    /**
     * Converted through BooleanTypeAdapter instead of Gson's default boolean handling.
     */
    @JsonAdapter(BooleanTypeAdapter.class)
    public boolean isTop;
    public String source;
    public String postId;

    /**
     * No constructor sets uri; Gson can still fill it from the "uri" key.
     */
    protected String uri;

    public News(String title, String picture, boolean isTop, String source) {
        this.title = title;
        this.picture = picture;
        this.isTop = isTop;
        this.source = source;
    }

    /**
     * Plain concatenation: postId "7" gives WEB_HOST + "newsDetail?postId=7", and a null postId
     * puts the text "null" in the address.
     */
    public String getNewsDetail() {
        return MainRetrofit.WEB_HOST + "newsDetail?postId=" + postId;
    }

    public News() {
    }
}

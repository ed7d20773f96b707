/*
 * Generic Gson model for one page of search results, typed by element, with bean name, type and
 * page size.
 */
package cn.com.norronix.jiashan.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResult<E> {
    @SerializedName("beanName")
    public String beanName;
    @SerializedName("beanType")
    public int beanType;
    @SerializedName("dataList")
    public List<E> dataList;
    @SerializedName("pageSize")
    public int pageSize;
}

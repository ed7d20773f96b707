/*
 * Gson model for a search reply: a page of service results and a page of news results.
 */
package cn.com.norronix.jiashan.api.model;

import cn.com.norronix.jiashan.multitype.model.News;
import cn.com.norronix.jiashan.multitype.model.ServiceInfo;

import com.google.gson.annotations.SerializedName;

public class SearchResponse {

    @SerializedName("serviceResult")
    public SearchResult<ServiceInfo> serviceMenus;

    @SerializedName("newsResult")
    public SearchResult<News> informations;
}

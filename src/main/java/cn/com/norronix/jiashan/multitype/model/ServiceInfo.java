/*
 * One service or app entry read by Gson: id, name, url, image path, a version number and update
 * and create times held as longs.
 */
package cn.com.norronix.jiashan.multitype.model;

import com.google.gson.annotations.SerializedName;

public class ServiceInfo {

    /**
     * updateTime : 0
     * versionno : 90
     * imgUrl : /opt/mms/uploadfiles/applogo/20160120_64051853602.png
     * url :
     * id : f6c8f8a1187ad0f090b1803c1bf9a8f6
     * name : 超市菜租金缓缴减免管理系统
     * createTime : 0
     */

    @SerializedName("updateTime")
    public long updateTime;
    /**
     * Gson maps the lowercase key versionno onto this field, which is a String even though the
     * sample value is numeric.
     */
    @SerializedName("versionno")
    public String versionNo;
    @SerializedName("imgUrl")
    public String imgUrl;
    public String url;
    public String id;
    public String name;
    /**
     * Read as a long; the sample gives 0 for both times, and no unit is defined here.
     */
    @SerializedName("createTime")
    public long createTime;
}

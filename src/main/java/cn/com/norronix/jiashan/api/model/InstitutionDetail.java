/*
 * Gson model for an institution's details. The JSON keys unitName and unitLogo fill hiname and
 * imageUrl.
 */
package cn.com.norronix.jiashan.api.model;

import com.google.gson.annotations.SerializedName;

public class InstitutionDetail {
    public String addr;
    @SerializedName("unitName")
    public String hiname;
    @SerializedName("unitLogo")
    public String imageUrl;
    public String info;
    public String lat;
    public String lng;
    public String tags;
    public String tel;
    public String yydj;
}

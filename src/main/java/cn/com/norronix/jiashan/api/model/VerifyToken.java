/*
 * Gson model that maps the JSON field verifyToken to value.
 */
package cn.com.norronix.jiashan.api.model;

import com.google.gson.annotations.SerializedName;

public class VerifyToken {
    @SerializedName("verifyToken")
    public String value;
}

/*
 * Gson model for app update data: change notes, download link, version name and codes.
 * IntegerDefaultAdapter reads the two int codes.
 */
package cn.com.norronix.jiashan.api.model;

import cn.dalnedex.android.library.api.IntegerDefaultAdapter;

import com.google.gson.annotations.JsonAdapter;

public class AppVersion {
    public String content;
    public String downUrl;
    @JsonAdapter(IntegerDefaultAdapter.class)
    public int forceVersionCode;
    @JsonAdapter(IntegerDefaultAdapter.class)
    public int versionCode;
    public String versionName;
}

/*
 * Stand-in for the Baidu Map SDK, which no registry here serves: hands the route to the
 * installed Baidu Map app through its baidumap:// URI.
 */
package com.baidu.mapapi.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {
    public static void openBaiduMapNavi(NaviParaOption para, Context context) {
        Uri uri = Uri.parse("baidumap://map/direction").buildUpon()
                .appendQueryParameter("origin", "name:" + para.startName)
                .appendQueryParameter("destination", "latlng:" + para.endPoint.latitude + ","
                        + para.endPoint.longitude + "|name:" + para.endName)
                .appendQueryParameter("mode", "driving")
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

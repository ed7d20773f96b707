/*
 * Opens navigation to an AddressInfo in the first map app found: Baidu Map, then Amap, then any
 * app that handles geo: URIs. Addresses carry BD-09 coordinates. The Baidu branch passes them
 * unchanged, the Amap branch converts them with bd_decrypt, and the fallback converts them to
 * WGS84 with convertBaiduToGPS. Both converters return {longitude, latitude}, so callers read
 * index 1 as latitude. The two-argument overload first fills latLng from the location array when
 * latLng is missing.
 */
package cn.com.norronix.jiashan.widget.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.AddressInfo;
import cn.dalnedex.android.library.tool.AppUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.math.BigDecimal;

public class MapUtil {

    public static void toMapApplication(Context context, LatLng myLatlng, AddressInfo addressInfo) throws Exception {
        // The checks run in order, so when several map apps are installed, Baidu Map wins.
        if (AppUtils.isInstallApp("com.baidu.BaiduMap")) {
            // Only the end point is set; the start is labelled with the my-location string.
            final NaviParaOption para = new NaviParaOption()
                    .endPoint(addressInfo.latLng)
                    .startName(context.getString(R.string.txt_my_location)).endName(addressInfo.address);
            BaiduMapNavigation.openBaiduMapNavi(para, context);
        } else if (AppUtils.isInstallApp("com.autonavi.minimap")) {
            // bd_decrypt returns {lon, lat}, so dlat takes index 1 and dlon takes index 0.
            double[] location = bd_decrypt(addressInfo.latLng.latitude, addressInfo.latLng.longitude);
            String uriString = "amapuri://route/plan/?dlat=" + location[1] + "&dlon=" + location[0]
                    + "&dname=" + addressInfo.title + "&dev=0&t=0";

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
            context.startActivity(intent);
        } else {
            double[] location = convertBaiduToGPS(addressInfo.latLng);
            // geo: URIs put latitude first, so index 1 comes before index 0.
            Uri uri = Uri.parse("geo:" + location[1] + "," + location[0] + "?q=" + addressInfo.address);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    public static void toMapApplication(Context context, AddressInfo addressInfo) throws Exception {
        if (addressInfo.latLng == null) {
            // location is read as [lon, lat]: {120.0, 30.0} becomes LatLng(30.0, 120.0).
            addressInfo.latLng = new LatLng(addressInfo.location[1], addressInfo.location[0]);
        }
        if (AppUtils.isInstallApp("com.baidu.BaiduMap")) {
            final NaviParaOption para = new NaviParaOption()
                    .endPoint(addressInfo.latLng)
                    .startName(context.getString(R.string.txt_my_location)).endName(addressInfo.address);
            BaiduMapNavigation.openBaiduMapNavi(para, context);
        } else if (AppUtils.isInstallApp("com.autonavi.minimap")) {
            double[] location = bd_decrypt(addressInfo.latLng.latitude, addressInfo.latLng.longitude);
            String uriString = "amapuri://route/plan/?dlat=" + location[1] + "&dlon=" + location[0]
                    + "&dname=" + addressInfo.address + "&dev=0&t=0";

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
            context.startActivity(intent);
        } else {
            double[] location = convertBaiduToGPS(addressInfo.latLng);
            Uri uri = Uri.parse("geo:" + location[1] + "," + location[0] + "?q=" + addressInfo.address);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    /**
     * 百度转高德
     */
    public static double[] bd_decrypt(double bd_lat, double bd_lon) {
        double gg_lat;
        double gg_lon;
        // Removes the fixed BD-09 shifts of 0.0065 in longitude and 0.006 in latitude, then
        // converts to radius z and angle theta, each with a small sine or cosine correction, and
        // back to x and y.
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * (52.35987755982988));
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * (52.35987755982988));
        gg_lon = z * Math.cos(theta);
        gg_lat = z * Math.sin(theta);
        // Longitude comes first, matching the order that convertBaiduToGPS returns.
        return new double[]{gg_lon, gg_lat};
    }

    /**
     * 百度坐标系 (BD-09) 转 WGS84坐标系
     *
     * @param bd09LatLng 百度坐标
     * @return WGS84坐标 结果
     */
    public static double[] convertBaiduToGPS(LatLng bd09LatLng) {
        /* 原理：
          百度地图SDK中的android.jar包中定义了一个CoordinateConverter类，
          该类是从坐标系XXX（不一定是国测局坐标系）进行坐标系转换 到百度坐标系bd09ll的过程，
          即 把XXX coordinate转换到bd09坐标系。 CoordType.GPS 的含义是【原始坐标系为GPS坐标系】。
        */
        CoordinateConverter converter = new CoordinateConverter();
        // The input is declared as GPS, so convert() applies the forward shift to the BD-09 point
        // itself.
        converter.from(CoordinateConverter.CoordType.GPS);

        // bd09LatLng待转换坐标
        converter.coord(bd09LatLng);

        LatLng gpsCoor = converter.convert();

        double wgsLat;
        double wgsLng;

        // 用正向转换的偏移量反推：原坐标 * 2 - 正向转换结果
        wgsLat = bd09LatLng.latitude * 2 - gpsCoor.latitude;
        wgsLng = bd09LatLng.longitude * 2 - gpsCoor.longitude;

        //保留6位小数
        BigDecimal wgsJingBD = new BigDecimal(wgsLat);
        // new BigDecimal(double) keeps the exact binary value before HALF_UP rounding, so
        // 29.9969994 becomes 29.996999.
        wgsJingBD = wgsJingBD.setScale(6, BigDecimal.ROUND_HALF_UP);

        BigDecimal wgsWeiBD = new BigDecimal(wgsLng);
        wgsWeiBD = wgsWeiBD.setScale(6, BigDecimal.ROUND_HALF_UP);
        // Returned as {longitude, latitude}, so callers read index 1 as latitude.
        return new double[]{wgsWeiBD.doubleValue(), wgsJingBD.doubleValue()};
    }
}

/*
 * Rewrites and inspects web page URLs. It builds a javascript: URL that removes page elements,
 * checks the permissions query parameter for an exact name, and replaces the deploy parameter with
 * values from a caller's map. Values marked deployExist are reported through a callback instead of
 * being added. Both the permissions and deploy parameters are dropped from the rebuilt URL.
 */
package cn.com.norronix.jiashan.utils;

import android.net.Uri;
import android.text.TextUtils;

import cn.dalnedex.android.library.tool.LogUtils;
import cn.dalnedex.android.library.tool.ValidateUtils;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * 处理URL工具类
 */
public class UrlTools {
    /**
     * Query parameter names read by the checks below and removed when getDeployUrl rebuilds a URL.
     */
    private static final String URI_PARAMETER_PERMISSIONS = "permissions";
    private static final String URI_PARAMETER_DEPLOY = "deploy";

    public static final String URL_PERMISSIONS_LOGIN = "login";
    public static final String URL_PERMISSIONS_LOCATION = "location";
    public static final String URL_PERMISSIONS_REALNAME = "realName";
    public static final String URL_PERMISSIONS_FACEAUTH = "faceAuth";
    public static final String URL_PERMISSIONS_PAYCLAUSE = "payClause";


    /**
     * A map value equal to this (ignoring case) makes getDeployUrl call the consumer with the URL
     * key instead of adding a parameter.
     */
    public static final String URI_KEY_VALUE_EXIST = "deployExist";


    /**
     * 生成H5删除指定Class元素的JS脚本
     *
     * @param removeCls 要删除的元素的Class，多个使用','分隔
     * @return 返回JS
     */
    public static String getRemoveElementJs(String removeCls) {
        // Each comma-separated name removes at most one element matched by that name as a class
        // and one matched as a tag name, always the first match of each. An empty input returns
        // null. The names are placed inside the quotes unescaped.
        if (!TextUtils.isEmpty(removeCls)) {
            StringBuilder removeClses = new StringBuilder("javascript:(function() { ");
            String[] splits = removeCls.split(",");
            for (String ele : splits) {
                removeClses.append("var child=document.getElementsByClassName('" + ele + "')[0];var hobby = document.getElementsByTagName('"+ ele +"')[0];");
                removeClses.append("if('undefined' != typeof child)child.parentNode.removeChild(child);if('undefined' != typeof hobby)hobby.parentNode.removeChild(hobby);");
            }
            removeClses.append("})()");
            return removeClses.toString();
        }
        return null;
    }

    /**
     * 查询URL中是否包含需要改变权限的参数
     *
     * @param url    网页地址
     * @param deploy 逗号分隔的字符串
     * @return
     */
    public static boolean isExistPermissions(String url, @UrlPermission String deploy) {
        if (TextUtils.isEmpty(url) || !ValidateUtils.isWebUrl(url) || url.indexOf("?") < 0) {
            return false;
        }


        String value = Uri.parse(url.substring(url.indexOf("?"))).getQueryParameter(URI_PARAMETER_PERMISSIONS);
        if (!TextUtils.isEmpty(value)) {
            String[] pars = value.split(",");
            if (pars != null && pars.length > 0) {
                for (String p : pars) {
                    if (deploy.equals(p)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * 处理URL中的deploy参数，每项为 mapKey-urlKey 的格式，只有一项时两者相同
     */
    public static String getDeployUrl(Map<String, String> deployMap, String url){
        // Passes no consumer, so deployExist items add nothing and no callback is made.
        return getDeployUrl(deployMap,url,null);
    }


    /**
     * 处理URL中的deploy参数，每项为 mapKey-urlKey 的格式，只有一项时两者相同
     *
     * @param url 网页地址
     * @param deployMap 有默认的value取默认的value
     * @param consumer 值为deployExist时，以URL参数的key回调
     * @return
     */
    public static String getDeployUrl(Map<String,String> deployMap,String url,Consumer<String> consumer) {
        // Requires "deploy=" to appear as a query parameter after "?" or "&", and a non-empty map;
        // otherwise the URL is returned unchanged.
        if ((url.indexOf("?" + URI_PARAMETER_DEPLOY + "=") > 0 || url.indexOf("&" + URI_PARAMETER_DEPLOY + "=") > 0) && deployMap != null && !deployMap.isEmpty()) {
            // Parsing from "?" onward makes the query readable even when it follows a "#" route,
            // where a full parse would treat it as part of the fragment.
            String eHalf = url.substring(url.indexOf("?"));
            String value = Uri.parse(eHalf).getQueryParameter(URI_PARAMETER_DEPLOY);
            if (!TextUtils.isEmpty(value)) {
                String[] preSplits = value.split(",");
                if (preSplits != null && preSplits.length > 0) {
                    int deployIndex=url.indexOf("?");
                    String fHalf=url.substring(0, deployIndex);
                    //去掉host
                    eHalf=url.substring(deployIndex);
                    Uri.Builder uriBuilder = Uri.parse(eHalf).buildUpon();

                    String realKey;
                    String defaultValue;
                    for (String item : preSplits) {
                        // An item such as "uid-userId" takes its value from map key "uid" and
                        // writes it as URL key "userId". A plain "token" uses "token" for both.
                        String[] splits = item.split("-");
                        if (splits.length > 1) { //获取key-value的形式
                            defaultValue = deployMap.get(splits[0]); //默认Map中取值的key：splits[0]
                            realKey = splits[1]; //URL中参数的key:splits[1]
                        } else {
                            defaultValue = deployMap.get(item);
                            realKey=item;
                        }
                        // A missing or empty map value skips the item. A failing consumer is only
                        // logged, and the loop goes on to the next item.
                        if (!TextUtils.isEmpty(defaultValue)) {
                            if (URI_KEY_VALUE_EXIST.equalsIgnoreCase(defaultValue)) {
                                try {
                                    if (consumer != null) {
                                        consumer.accept(realKey);
                                    }
                                } catch (Exception e) {
                                    LogUtils.e(e.getMessage(), e);
                                }
                            } else {
                                // This appends even if the URL already has realKey. The rebuild
                                // below keeps only the first value of each name, so an existing
                                // value wins.
                                uriBuilder.appendQueryParameter(realKey, defaultValue);
                            }

                        }
                    }

                    Uri.Builder newUrlBuilder = new Uri.Builder();
                    Uri oldUri=uriBuilder.build();
                    for (String p : oldUri.getQueryParameterNames()) {
                        if (!p.equals(URI_PARAMETER_DEPLOY)&&!p.equals(URI_PARAMETER_PERMISSIONS)) {
                            newUrlBuilder.appendQueryParameter(p, oldUri.getQueryParameter(p));
                        }
                    }

                    // fHalf is everything before the first "?", so any path or "#" route there is
                    // kept as written.
                    return fHalf + newUrlBuilder.build().toString();
                }
            }
        }
        return url;
    }

    /**
     * URL权限字符串注解
     */
    public @interface UrlPermission {
    }
}

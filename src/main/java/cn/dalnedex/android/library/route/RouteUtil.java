/*
 * Builds ARouter Uris whose path is the route and whose query carries the parameters. A fragment
 * route is wrapped in SimpleActivity's path, with the fragment path held in a parameter.
 * extractPath reads the real target route back from a Postcard. appendQuery merges query strings
 * in encoded form, so values are not encoded twice.
 */
package cn.dalnedex.android.library.route;

import android.net.Uri;
import android.text.TextUtils;

import cn.dalnedex.android.library.SimpleActivity;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * 生成路由 Uri（无 scheme，path 即路由地址）。
 * Fragment 页面由 {@link SimpleActivity} 承载，Fragment 的路由地址放在参数 {@link #KEY_FRAGMENT_PATH} 中。
 */
public final class RouteUtil {

    public static final String KEY_FRAGMENT_PATH = "fragment_path";

    private RouteUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static Uri builder(String activityPath) {
        return Uri.parse(activityPath);
    }

    /**
     * @param originalUri 原地址，其参数附加到结果上
     */
    public static Uri builder(String activityPath, String originalUri) {
        // Example: builder("/a/b", "/old?id=3") gives /a/b?id=3.
        return appendQuery(builder(activityPath), Uri.parse(originalUri));
    }

    /**
     * @param fragmentPath Fragment 路由地址，可带参数（如 /public/notFound?title=x）
     */
    public static Uri builderWithFragment(String fragmentPath) {
        Uri fragmentUri = Uri.parse(fragmentPath);
        // Example: "/public/notFound?title=x" gives
        // /library/fragment?fragment_path=%2Fpublic%2FnotFound&title=x, with the fragment's own
        // query copied as is.
        Uri uri = Uri.parse(SimpleActivity.PATH).buildUpon()
                .appendQueryParameter(KEY_FRAGMENT_PATH, fragmentUri.getPath())
                .build();
        return appendQuery(uri, fragmentUri);
    }

    public static Uri builderWithFragment(String fragmentPath, String originalUri) {
        // The original Uri's parameters come after the fragment's own, so a name present in both
        // appears twice.
        return appendQuery(builderWithFragment(fragmentPath), Uri.parse(originalUri));
    }

    /**
     * 目标页面的路由地址：Fragment 页面返回 Fragment 的地址
     */
    public static String extractPath(Postcard postcard) {
        // Only SimpleActivity routes carry a fragment path; if that parameter is missing, the
        // SimpleActivity path itself is returned.
        if (SimpleActivity.PATH.equals(postcard.getPath())) {
            String fragmentPath = extractQueryParameterNames(postcard, KEY_FRAGMENT_PATH);
            if (fragmentPath != null) {
                return fragmentPath;
            }
        }
        return postcard.getPath();
    }

    /**
     * 参数 name 的值：先取 Uri 中的参数，没有时取 extras
     */
    public static String extractQueryParameterNames(Postcard postcard, String name) {
        Uri uri = postcard.getUri();
        String value = uri != null ? uri.getQueryParameter(name) : null;
        // A Uri parameter wins over an extra with the same name.
        return value != null ? value : postcard.getExtras().getString(name);
    }

    private static Uri appendQuery(Uri uri, Uri source) {
        String query = source.getEncodedQuery();
        // An empty or absent source query leaves uri untouched.
        if (TextUtils.isEmpty(query)) {
            return uri;
        }
        String own = uri.getEncodedQuery();
        // Example: uri /p?a=1 with source ?b=2 gives /p?a=1&b=2; with no query of its own, uri
        // becomes /p?b=2.
        return uri.buildUpon().encodedQuery(TextUtils.isEmpty(own) ? query : own + "&" + query).build();
    }
}

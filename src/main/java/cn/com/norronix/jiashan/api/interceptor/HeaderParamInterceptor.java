/*
 * OkHttp interceptor that copies each outgoing request, adds headers for the platform, the app's
 * package and version, and the device maker, model and SDK level, then passes the copy down the
 * chain.
 */
package cn.com.norronix.jiashan.api.interceptor;

import android.net.Uri;

import cn.dalnedex.android.library.tool.AppUtils;
import cn.dalnedex.android.library.tool.DeviceUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加公共请求头参数拦截器
 */

public class HeaderParamInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();

        // app信息
        requestBuilder.addHeader("source", "Android");
        AppUtils.AppInfo app = AppUtils.getAppInfo();
        // App headers are skipped when no app info is available. Appending "" turns each value
        // into a String, so a null field is sent as the text null.
        if (app != null) {
            requestBuilder.addHeader("packageName", app.getPackageName() + "");
            requestBuilder.addHeader("versionName", app.getVersionName() + "");
            requestBuilder.addHeader("versionCode", app.getVersionCode() + "");
        }

        // 设备信息 (percent-encoded as UTF-8, since a header value must be ASCII)
        requestBuilder.addHeader("manufacturer", Uri.encode(DeviceUtils.getManufacturer() + "", " "));
        requestBuilder.addHeader("model", Uri.encode(DeviceUtils.getModel() + "", " "));
        requestBuilder.addHeader("sdkVersion", DeviceUtils.getSDKVersion() + "");

        return chain.proceed(requestBuilder.build());
    }
}

/*
 * Builds two Retrofit service proxies. One is for the main backend at ENDPOINT and uses the
 * project's own converter. The other is for the map API at BDENDPOINT and uses Gson. Both clients
 * come from one shared OkHttpClient.Builder, so they get the same header interceptor, the debug
 * body logging and the connect timeout. Every call adapter subscribes on the io scheduler.
 */
package cn.com.norronix.jiashan.api;

import cn.com.norronix.jiashan.BuildConfig;
import cn.com.norronix.jiashan.api.interceptor.HeaderParamInterceptor;
import cn.dalnedex.android.library.BaseApplication;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainRetrofit {

    public static final String ENDPOINT = "http://www.portal.example:8386/jsrs/";
    private static final String BDENDPOINT = "http://api.map.baidu.com/";
    /**
     * Debug builds point at the demo_rs page and release builds at demo_rs_normal.
     */
    public static final String WEB_HOST = BuildConfig.DEBUG ? "http://203.0.113.10:17613/demo_rs/#/" : "http://203.0.113.10:17613/demo_rs_normal/#/";

    public static final String H5 = "http://www.portal.example:8386/jiashan/";

    private final int DEFAULT_LONG_TIMEOUT = 60;

    final Rs.IMain main;
    final Rs.BDApi bdApi;

    MainRetrofit() {
        // This interceptor is added before any other, so logging sees requests after it has
        // changed them.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().addInterceptor(new HeaderParamInterceptor());
        if (BaseApplication.debug) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // BODY logs full headers and bodies, and is added only when BaseApplication.debug is
            // set.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(loggingInterceptor);
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ENDPOINT)
                .addConverterFactory(RsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));

        // Only the connect timeout is set to 15 s; read and write timeouts keep OkHttp's defaults.
        Retrofit retrofit = builder.client(clientBuilder
                .connectTimeout(15L, TimeUnit.SECONDS)
                .build()).build();
        main = retrofit.create(Rs.IMain.class);


        Retrofit.Builder builderBD = new Retrofit.Builder()
                .baseUrl(HttpUrl.parse(BDENDPOINT))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));

        // Building the same builder again gives a second client with the same interceptors and
        // timeout as the main one.
        Retrofit retrofitBD = builderBD.client(clientBuilder
                .connectTimeout(15L, TimeUnit.SECONDS)
                .build()).build();
        bdApi = retrofitBD.create(Rs.BDApi.class);
    }
}

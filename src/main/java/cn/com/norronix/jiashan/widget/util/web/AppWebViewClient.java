/*
 * WebView client middleware that decides where links go and how load errors are reported. Both
 * shouldOverrideUrlLoading overloads pass the URL to handleUrl. handleUrl routes app-scheme,
 * http(s) and tel links itself and returns true so the WebView does not load them, while other
 * URLs fall through to the parent. Both onReceivedError overloads log through handleError, which
 * may also show a toast. An optional callback runs after each finished page load.
 */
package cn.com.norronix.jiashan.widget.util.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.LogUtils;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.just.agentweb.MiddlewareWebClientBase;

public class AppWebViewClient extends MiddlewareWebClientBase {

    /**
     * Notified after the parent's onPageFinished has run.
     */
    public interface PageFinishedCallBack {
        void onPageFinished();
    }
    PageFinishedCallBack mPageFinishedCallBack;
    Activity mActivity;
    /**
     * Builds the client with no page-finished callback.
     */
    public AppWebViewClient(Activity activity) {
        this(activity, null);
    }

    public AppWebViewClient(Activity activity, PageFinishedCallBack pageFinishedCallBack) {

        mPageFinishedCallBack=pageFinishedCallBack;
        mActivity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mPageFinishedCallBack != null) {
            mPageFinishedCallBack.onPageFinished();
        }

    }

    /**
     * 此处是webview内部跳转逻辑
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(url)||super.shouldOverrideUrlLoading(view, url);
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        return handleUrl(url)||super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        handleError(errorCode, description, failingUrl);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // On API 23 and up this overload is also called for sub-resources, not only the main page,
        // so a failing image or script reaches handleError too.
        handleError(error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书校验失败时不继续加载
        handler.cancel();
    }


    private boolean handleUrl(String url) {
        if (url.startsWith("ep-rs:/")) {
            ARouter.getInstance()
                    .build(Uri.parse(url))
                    .navigation(ActivitiesManager.getInstance().currentActivity());
            return true;
        }

        if(url.startsWith("http")){
            ARouter.getInstance().
                    build("/public/web").
                    withString("url",url).
                    navigation(ActivitiesManager.getInstance().currentActivity());
            return  true;
        }

        if(url.startsWith("tel")){
            Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                mActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app on the device dials, so the link does nothing.
            }
            // Returns true even when no dialer exists, so the WebView never tries to load the tel
            // link itself.
            return true;

        }

        return false;
    }
    private void handleError(int errorCode, String message, String url) {
        LogUtils.e("http code:" + errorCode + ",message:" + message + ",url:" + url);
        if (errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME && !TextUtils.isEmpty(url)) {
            if (url.startsWith("alipays://")) {
                ToastUtils.showLong(mActivity.getString(R.string.format_fail_please_install_app,"支付宝"));
            }
        } else if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            // 域名解析失败时不提示
        } else {
            // All remaining errors show their description as a toast only when App.debug is set.
            if(App.debug){
                ToastUtils.showLong(message);
            }
        }
    }
}

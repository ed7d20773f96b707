/*
 * Bridge object whose @JavascriptInterface methods are the calls a page's JavaScript can make into
 * the app. WebView delivers these calls on a background thread. Most methods therefore wrap their
 * work in an empty Observable, and its doFinally action runs on the Android main thread, which is
 * where activities must be started and the WebView touched. The activity, AgentWeb instance and
 * presenter view come in through the constructor and are shared by every method.
 */
package cn.com.norronix.jiashan.widget.util.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.activity.RsWebActivity;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.fragment.real.others.OtherPrester;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.just.agentweb.AgentWeb;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 和js交互类
 */
public class AndroidInterface {
    Activity mActivity; //当前处于的页面
    AgentWeb mAgentWeb;
    OtherPrester.View otherPresterView;

    public AndroidInterface(Activity activity, AgentWeb agentWeb,OtherPrester.View otherPresterView) {
        this.mActivity = activity;
        this.mAgentWeb = agentWeb;
        this.otherPresterView = otherPresterView;
    }

    @JavascriptInterface
    public void changeUser(){
        // Builds a new presenter on each call. It passes the id of the User stored in the App tag
        // store under "user", together with 1, and the presenter reports its results to the view
        // given at construction.
        OtherPrester otherPrester=new OtherPrester(otherPresterView);
        User user= (User)App.getInstance().getTag("user");
        otherPrester.list(user.getId(),1);
    }

    @JavascriptInterface
    public void requestPermissions(String permissions) {
    }

    @JavascriptInterface
    public void newHtml(String url) {

        // Observable.empty completes at once, so the doFinally action is the only work done.
        // subscribeOn(mainThread) moves it onto the main thread, where it runs after this method
        // has already returned to JavaScript.
        Observable.empty().observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).doFinally(() -> {

            ARouter.getInstance().
                    build(RouteUtil.builder("/public/web")).
                    withString("url", url).navigation(mActivity);

        }).subscribe();
    }

    @JavascriptInterface
    public void newHtmlRemoveCls(String url, String removeCls) {
        Observable.empty().observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                    // Starts RsWebActivity directly instead of going through a route, passing the
                    // URL and the removeCls string as extras.
                    Intent intent = new Intent(mActivity, RsWebActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("removeCls", removeCls);
                    mActivity.startActivity(intent);
                }).subscribe();

    }

    @JavascriptInterface
    public void close() {
        Observable.empty().observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    ActivitiesManager.getInstance().finishActivity(mActivity);
                }).subscribe();

    }

    @JavascriptInterface
    public void toLogin() {
        Observable.empty().
                observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Opens the login route and then finishes the current page, so going back does
                    // not return to it.
                    ARouter.getInstance().
                            build(RouteUtil.builderWithFragment("/public/login"))
                            .navigation(mActivity);
                    ActivitiesManager.getInstance().finishActivity(mActivity);
                }).subscribe();

    }

    @JavascriptInterface
    /**
     * 用能处理该链接的外部应用打开，找不到应用时返回false
     */

    public boolean openOtherApp(String url){
        // The lookup for a handling app runs synchronously so its result can be returned to
        // JavaScript. The activity start is posted to the main thread, so true means an app was
        // found, not that it has already opened.
        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if(intent.resolveActivity(mActivity.getPackageManager())!=null){
            Observable.empty().
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeOn(AndroidSchedulers.mainThread()).
                    doFinally(() -> {
                        mActivity.startActivity(intent);
                    }).subscribe();

            return  true;
        }else {
            return false;
        }
    }

    @JavascriptInterface
    public void cleanWebCache() {
        // With no AgentWeb this call does nothing.
        if (mAgentWeb != null) {
            Observable.empty().
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeOn(AndroidSchedulers.mainThread()).
                    doFinally(() -> {
                        mAgentWeb.clearWebCache();
                    }).subscribe();



        }
    }
}

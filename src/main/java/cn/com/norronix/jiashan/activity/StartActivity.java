package cn.com.norronix.jiashan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.com.norronix.jiashan.utils.SPUtil;
import cn.dalnedex.android.library.BaseActivity;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // The link must match the whole string exactly. A count above one means the app already
        // has other screens, so the splash backs out to them instead of restarting the flow.
        if (uri != null
                && "ep-rs://app".equals(uri.toString())
                && ActivitiesManager.getInstance().holdActivityCount() > 1) {
            onBackPressed();
        } else {
            // The timer emits once after 1500 ms. Results are moved to the main thread before
            // navigating. bindToLifecycle ends the subscription with the activity, so leaving
            // early cancels the redirect.
            Observable.timer(1500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(aLong -> {
                        // A null value means the guide flag was never stored.
                        if (SPUtil.getSp(this, SPUtil.GUIDE) == null) {
                            ARouter.getInstance().build(RouteUtil.builderWithFragment("/public/guide")).navigation(this);
                        } else {
                            ARouter.getInstance().build(RouteUtil.builder("/public/navigation"))
                                    .withBoolean("from_start", true)
                                    .navigation(this);
                        }
                        // Runs after either route starts, so the splash is left behind the new
                        // screen.
                        onBackPressed();
                    }, throwable -> {
                        ToastUtils.showShort(throwable.getMessage());
                    });
        }
    }
}
